/*
 * Looks up each view of the place edit layout in the given source, stores it in the matching field
 * of the fragment and wires its click handlers, and unbind later clears those fields. bind must
 * run before the fragment touches any of these fields, and after unbind they read as null.
 */
package com.draladex.app.place.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draladex.R;

public class PlaceEditFragment$$ViewBinder<T extends PlaceEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field and method for that error; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.imgPicture, "field 'mImgPicture' and method 'onPictureClick'");
    target.mImgPicture = finder.castView(view, R.id.imgPicture, "field 'mImgPicture'");
    // The debouncing listener drops clicks fired in quick succession, so one burst of taps reaches
    // onPictureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPictureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edtName, "field 'mEdtName'");
    target.mEdtName = finder.castView(view, R.id.edtName, "field 'mEdtName'");
    view = finder.findRequiredView(source, R.id.btnPickAddress, "field 'mBtnPickAddress' and method 'onMapClicked'");
    // mBtnPickAddress and mConMap are declared as plain View, so they are stored without a cast.
    target.mBtnPickAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMapClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edtAddress, "field 'mEdtAddress'");
    target.mEdtAddress = finder.castView(view, R.id.edtAddress, "field 'mEdtAddress'");
    view = finder.findRequiredView(source, R.id.conMap, "field 'mConMap'");
    target.mConMap = view;
    // The address button and the map image both call onMapClicked, so either one opens the address
    // picker.
    view = finder.findRequiredView(source, R.id.imgMap, "field 'mImgMap' and method 'onMapClicked'");
    target.mImgMap = finder.castView(view, R.id.imgMap, "field 'mImgMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMapClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMarker, "field 'mImgMarker'");
    target.mImgMarker = finder.castView(view, R.id.imgMarker, "field 'mImgMarker'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'mTxtType' and method 'onTypeClicked'");
    target.mTxtType = finder.castView(view, R.id.txtType, "field 'mTxtType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTypeClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImgPicture = null;
    target.mEdtName = null;
    target.mBtnPickAddress = null;
    target.mEdtAddress = null;
    target.mConMap = null;
    target.mImgMap = null;
    target.mImgMarker = null;
    target.mTxtType = null;
  }
}
