/*
 * Offers typed factory methods for the place_pick_item layout binding, which declares no view
 * fields or variables. Each overload lacking a component argument fills in DataBindingUtil's
 * default component. The remaining overloads either inflate R.layout.place_pick_item through the
 * base class or bind an existing view to it, casting the result to this type.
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

public abstract class PlacePickItemBinding extends ViewDataBinding {
  protected PlacePickItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the inflated view to root when true; when false, root can still supply its
    // layout params.
    return ViewDataBinding.<PlacePickItemBinding>inflateInternal(inflater, R.layout.place_pick_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlacePickItemBinding>inflateInternal(inflater, R.layout.place_pick_item, null, false, component);
  }

  public static PlacePickItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlacePickItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from place_pick_item instead of inflating a new one.
    return (PlacePickItemBinding)bind(component, view, R.layout.place_pick_item);
  }
}
