/*
 * Connects a CheckinPlaceGridFragment to its inflated header views. bind looks up four views by id
 * in the source, stores them in the fragment's fields and routes clicks on the empty and
 * current-location containers to the fragment's handlers. unbind clears those fields again.
 */
package com.draladex.app.checkin.placepick;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

public class CheckinPlaceGridFragment$$ViewBinder<T extends com.draladex.app.checkin.placepick.CheckinPlaceGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every
    // header layout passed here must contain all four ids.
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'mTxtAddress'");
    target.mTxtAddress = finder.castView(view, R.id.txtAddress, "field 'mTxtAddress'");
    view = finder.findRequiredView(source, R.id.civIcon, "field 'mCivIcon'");
    target.mCivIcon = finder.castView(view, R.id.civIcon, "field 'mCivIcon'");
    view = finder.findRequiredView(source, R.id.conEmpty, "field 'mConEmpty' and method 'onEmptyClicked'");
    target.mConEmpty = view;
    // The debouncing listener drops rapid repeat taps, so one tap on the empty view starts one
    // place editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmptyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.conCurrentLocation, "field 'mConCurrentLocation' and method 'onCurrentLocationClicked'");
    target.mConCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCurrentLocationClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTxtAddress = null;
    target.mCivIcon = null;
    target.mConEmpty = null;
    target.mConCurrentLocation = null;
  }
}
