/*
 * Butter Knife binder for CheckinPlaceGridFragment. The constructor finds the address text, the
 * icon and two containers in the source view, stores them in the fragment's fields, and gives each
 * container a debounced click listener that calls the fragment's handler. The two containers are
 * also kept here, so unbind can remove their listeners after clearing the fragment's fields.
 */
package com.draladex.app.checkin.placepick;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Binds CheckinPlaceGridFragment's header views by id and their click handlers (the newer generation of
 * CheckinPlaceGridFragment$$ViewBinder); unbind clears the fields and the listeners.
 */
public class CheckinPlaceGridFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws rather than clearing twice.
   */
  private CheckinPlaceGridFragment target;

  /**
   * Held so unbind can still reach the view after target.mConEmpty has been nulled.
   */
  private View viewConEmpty;

  private View viewConCurrentLocation;

  public CheckinPlaceGridFragment_ViewBinding(final CheckinPlaceGridFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
    target.mCivIcon = Utils.findRequiredViewAsType(source, R.id.civIcon, "field 'mCivIcon'", IconView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.conEmpty, "field 'mConEmpty' and method 'onEmptyClicked'");
    target.mConEmpty = view;
    viewConEmpty = view;
    // A debounced listener ignores a click that follows another one too quickly, so a rapid double
    // tap calls onEmptyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.conCurrentLocation, "field 'mConCurrentLocation' and method 'onCurrentLocationClicked'");
    target.mConCurrentLocation = view;
    viewConCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinPlaceGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAddress = null;
    target.mCivIcon = null;
    target.mConEmpty = null;
    target.mConCurrentLocation = null;

    // The anonymous listeners hold the fragment, so leaving them on the views would keep it
    // reachable after unbinding.
    viewConEmpty.setOnClickListener(null);
    viewConEmpty = null;
    viewConCurrentLocation.setOnClickListener(null);
    viewConCurrentLocation = null;
  }
}
