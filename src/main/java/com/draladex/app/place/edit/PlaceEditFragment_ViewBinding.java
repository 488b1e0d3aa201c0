/*
 * Wires PlaceEditFragment's view fields and click handlers from an inflated layout using
 * ButterKnife's helpers, and undoes this in unbind. The constructor looks up each id in the source
 * view and assigns the fragment's field. It also keeps its own reference to every clickable view,
 * so unbind can detach their listeners after the fragment's fields are cleared. unbind may run
 * once per binding.
 */
package com.draladex.app.place.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draladex.R;
import com.draladex.widget.IconView;

/**
 * Binds PlaceEditFragment's views by id and their click handlers (the newer generation of
 * PlaceEditFragment$$ViewBinder); unbind clears the fields and the listeners.
 */
public class PlaceEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the guard against a second unbind.
   */
  private PlaceEditFragment target;

  /**
   * The clickable views are held here as well as in the fragment, because unbind clears the
   * fragment's fields before removing the listeners.
   */
  private View viewImgPicture;

  private View viewBtnPickAddress;

  private View viewImgMap;

  private View viewTxtType;

  public PlaceEditFragment_ViewBinding(final PlaceEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.imgPicture, "field 'mImgPicture' and method 'onPictureClick'");
    target.mImgPicture = Utils.castView(view, R.id.imgPicture, "field 'mImgPicture'", ImageView.class);
    viewImgPicture = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so a double
    // tap calls onPictureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'mEdtName'", EditText.class);
    // the pick button and the map image both route to onMapClicked
    view = Utils.findRequiredView(source, R.id.btnPickAddress, "field 'mBtnPickAddress' and method 'onMapClicked'");
    // The field is a plain View, so no cast is needed.
    target.mBtnPickAddress = view;
    viewBtnPickAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    // Only assigned: the map container gets no click handler.
    target.mConMap = Utils.findRequiredView(source, R.id.conMap, "field 'mConMap'");
    // The map image is the second view wired to onMapClicked.
    view = Utils.findRequiredView(source, R.id.imgMap, "field 'mImgMap' and method 'onMapClicked'");
    target.mImgMap = Utils.castView(view, R.id.imgMap, "field 'mImgMap'", ImageView.class);
    viewImgMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    // The marker icon is bound without a listener, so unbind only clears its field.
    target.mImgMarker = Utils.findRequiredViewAsType(source, R.id.imgMarker, "field 'mImgMarker'", IconView.class);
    view = Utils.findRequiredView(source, R.id.txtType, "field 'mTxtType' and method 'onTypeClicked'");
    target.mTxtType = Utils.castView(view, R.id.txtType, "field 'mTxtType'", TextView.class);
    viewTxtType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceEditFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPicture = null;
    target.mEdtName = null;
    target.mBtnPickAddress = null;
    target.mEdtAddress = null;
    target.mConMap = null;
    target.mImgMap = null;
    target.mImgMarker = null;
    target.mTxtType = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners, which capture target.
    viewImgPicture.setOnClickListener(null);
    viewImgPicture = null;
    viewBtnPickAddress.setOnClickListener(null);
    viewBtnPickAddress = null;
    viewImgMap.setOnClickListener(null);
    viewImgMap = null;
    viewTxtType.setOnClickListener(null);
    viewTxtType = null;
  }
}
