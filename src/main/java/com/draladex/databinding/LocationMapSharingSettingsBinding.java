/*
 * Typed binding for the location_map_sharing_settings layout, exposing its header LinearLayout and
 * intro TextView as final fields. The concrete subclass looks both views up by id and hands them
 * to the protected constructor, so they are set once and never change. The static inflate and bind
 * methods delegate to ViewDataBinding and cast to this type, with the overloads lacking a
 * component using DataBindingUtil's default.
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

public abstract class LocationMapSharingSettingsBinding extends ViewDataBinding {
  /**
   * The view with id conHeader, filled from slot 1 of the subclass's bindings array.
   */
  @NonNull
  public final android.widget.LinearLayout conHeader;

  /**
   * The view with id txtIntro, filled from slot 2 of the subclass's bindings array.
   */
  @NonNull
  public final android.widget.TextView txtIntro;

  protected LocationMapSharingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout conHeader,
      android.widget.TextView txtIntro) {
    // The base constructor runs first, then both view fields are assigned from the arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.conHeader = conHeader;
    this.txtIntro = txtIntro;
  }

  @NonNull
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false returns it detached.
    return ViewDataBinding.<LocationMapSharingSettingsBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is returned unattached and without parent layout parameters.
    return ViewDataBinding.<LocationMapSharingSettingsBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings, null, false, component);
  }

  public static LocationMapSharingSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapSharingSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view; conHeader and txtIntro are then found by id inside it.
    return (LocationMapSharingSettingsBinding)bind(component, view, R.layout.location_map_sharing_settings);
  }
}
