/*
 * Typed view holder for the checkin_detail layout, exposing the included header, the map and
 * marker images, the picture and the content text as final fields that the constructor sets once.
 * Static inflate overloads without a component argument fill in DataBindingUtil's default
 * component and forward to the variants that hand R.layout.checkin_detail to ViewDataBinding. The
 * bind pair does the same for a view that is already inflated.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class CheckinDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.databinding.WallListItemHeaderBinding conHeader;

  @NonNull
  public final android.widget.ImageView imgMap;

  /**
   * Typed as the app's IconView, so the view in that slot of the layout must be that class or the
   * cast during construction fails.
   */
  @NonNull
  public final com.draladex.widget.IconView imgMarker;

  @NonNull
  public final android.widget.ImageView imgPicture;

  @NonNull
  public final android.widget.TextView txtContentText;

  protected CheckinDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.databinding.WallListItemHeaderBinding conHeader,
      android.widget.ImageView imgMap,
      com.draladex.widget.IconView imgMarker,
      android.widget.ImageView imgPicture,
      android.widget.TextView txtContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conHeader = conHeader;
    this.imgMap = imgMap;
    this.imgMarker = imgMarker;
    this.imgPicture = imgPicture;
    this.txtContentText = txtContentText;
  }

  @NonNull
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, its layout params shape the new tree; attachToRoot true also adds the
    // tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckinDetailBinding>inflateInternal(inflater, R.layout.checkin_detail, root, attachToRoot, component);
  }

  @NonNull
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckinDetailBinding>inflateInternal(inflater, R.layout.checkin_detail, null, false, component);
  }

  public static CheckinDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CheckinDetailBinding)bind(component, view, R.layout.checkin_detail);
  }
}
