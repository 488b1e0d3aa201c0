/*
 * Gives typed entry points for the location_new_feature layout. Each inflate or bind overload
 * without a component argument fills in DataBindingUtil's default component and forwards to the
 * overload that calls into ViewDataBinding with this layout id. The class declares no view fields,
 * so callers reach the views through the root view.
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

public abstract class LocationNewFeatureBinding extends ViewDataBinding {
  /**
   * The last argument is how many observable fields the base class tracks for change callbacks;
   * the implementation passes 0.
   */
  protected LocationNewFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LocationNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters to the inflated root;
    // with true the inflated view is also added to that parent.
    return ViewDataBinding.<LocationNewFeatureBinding>inflateInternal(inflater, R.layout.location_new_feature, root, attachToRoot, component);
  }

  @NonNull
  public static LocationNewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view that gets no layout parameters from any parent.
    return ViewDataBinding.<LocationNewFeatureBinding>inflateInternal(inflater, R.layout.location_new_feature, null, false, component);
  }

  public static LocationNewFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationNewFeatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view that was already inflated from this layout; the cast narrows the base binding
    // looked up for that layout id.
    return (LocationNewFeatureBinding)bind(component, view, R.layout.location_new_feature);
  }
}
