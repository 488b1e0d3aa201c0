/*
 * Gives typed access to the location_map_home layout. The static inflate and bind methods call
 * ViewDataBinding, which creates the concrete binding, and cast the result here.
 * LocationMapHomeBindingImpl and LocationMapHomeBindingW720dpLandImpl both extend this class, so
 * callers holding this type work with either. Overloads without a component parameter use
 * DataBindingUtil's default component.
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

public abstract class LocationMapHomeBinding extends ViewDataBinding {
  protected LocationMapHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LocationMapHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then forwards to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false leaves it detached but uses root for layout
    // parameters when root is non-null.
    return ViewDataBinding.<LocationMapHomeBinding>inflateInternal(inflater, R.layout.location_map_home, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created with no parent and must be added to a container by the caller.
    return ViewDataBinding.<LocationMapHomeBinding>inflateInternal(inflater, R.layout.location_map_home, null, false, component);
  }

  public static LocationMapHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from this layout id.
    return (LocationMapHomeBinding)bind(component, view, R.layout.location_map_home);
  }
}
