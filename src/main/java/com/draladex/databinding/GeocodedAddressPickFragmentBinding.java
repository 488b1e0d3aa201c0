/*
 * Holds typed references to the views of geocoded_address_pick_fragment, a map overlay with
 * location and satellite buttons, a marker container with a pin, avatar and place-type icon, a
 * touch-intercepting frame and a center anchor view, plus one bindable controller of type
 * GeocodedAddressPickFragment. The static inflate and bind methods pass
 * R.layout.geocoded_address_pick_fragment to ViewDataBinding, which builds the concrete subclass
 * that resolves the views. The controller is set through an abstract setter, so the subclass
 * decides how a new controller reaches the layout's expressions, while getController only reads
 * the stored field.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class GeocodedAddressPickFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnMyLocation;

  @NonNull
  public final android.widget.ImageButton btnSatellite;

  @NonNull
  public final android.widget.RelativeLayout conMarker;

  @NonNull
  public final com.draladex.widget.TouchInterceptFrameLayout conTouchIntercept;

  @NonNull
  public final com.draladex.widget.IconView icoPlaceTypeMap;

  @NonNull
  public final com.draladex.widget.AvatarView imgAvatarView;

  @NonNull
  public final android.widget.ImageView imgPin;

  @NonNull
  public final android.view.View vieCenterAnchor;

  @Bindable
  protected com.draladex.app.location.pick.GeocodedAddressPickFragment mController;

  /**
   * Keeps each resolved view in a final field; the two ImageButtons share a type, so swapping them
   * would compile but give the location button's field the satellite button's view.
   */
  protected GeocodedAddressPickFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnMyLocation,
      android.widget.ImageButton btnSatellite,
      android.widget.RelativeLayout conMarker,
      com.draladex.widget.TouchInterceptFrameLayout conTouchIntercept,
      com.draladex.widget.IconView icoPlaceTypeMap,
      com.draladex.widget.AvatarView imgAvatarView,
      android.widget.ImageView imgPin,
      android.view.View vieCenterAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMyLocation = btnMyLocation;
    this.btnSatellite = btnSatellite;
    this.conMarker = conMarker;
    this.conTouchIntercept = conTouchIntercept;
    this.icoPlaceTypeMap = icoPlaceTypeMap;
    this.imgAvatarView = imgAvatarView;
    this.imgPin = imgPin;
    this.vieCenterAnchor = vieCenterAnchor;
  }

  /**
   * Abstract, so the concrete binding controls storing the controller and scheduling a rebind;
   * passing null is allowed by the annotation.
   */
  public abstract void setController(@Nullable com.draladex.app.location.pick.GeocodedAddressPickFragment controller);

  @Nullable
  public com.draladex.app.location.pick.GeocodedAddressPickFragment getController() {
    return mController;
  }

  /**
   * Inflates with the default DataBindingComponent; with attachToRoot true the new view joins
   * root, otherwise root only supplies layout params.
   */
  @NonNull
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickFragmentBinding>inflateInternal(inflater, R.layout.geocoded_address_pick_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickFragmentBinding>inflateInternal(inflater, R.layout.geocoded_address_pick_fragment, null, false, component);
  }

  /**
   * Binds an already-inflated view, which must be the root of geocoded_address_pick_fragment for
   * the cast to succeed.
   */
  public static GeocodedAddressPickFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeocodedAddressPickFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GeocodedAddressPickFragmentBinding)bind(component, view, R.layout.geocoded_address_pick_fragment);
  }
}
