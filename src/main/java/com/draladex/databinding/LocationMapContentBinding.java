/*
 * Inflates or wraps the location_map_content layout and hands back this abstract binding type.
 * Each static method ends in a ViewDataBinding call, which builds the concrete binding registered
 * for the layout id. The overloads that omit the component insert
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated versions. No child view
 * fields are declared here, so callers reach the views through getRoot().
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

public abstract class LocationMapContentBinding extends ViewDataBinding {
  protected LocationMapContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards; inflation happens in the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, root must be non-null and receives the new view; if false, root
    // only supplies layout parameters.
    return ViewDataBinding.<LocationMapContentBinding>inflateInternal(inflater, R.layout.location_map_content, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the view is returned unattached and without parent layout
    // parameters.
    return ViewDataBinding.<LocationMapContentBinding>inflateInternal(inflater, R.layout.location_map_content, null, false, component);
  }

  public static LocationMapContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view by the layout id; the cast matches the type this layout maps to.
    return (LocationMapContentBinding)bind(component, view, R.layout.location_map_content);
  }
}
