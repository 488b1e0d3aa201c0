/*
 * Supplies typed inflate and bind factories for the place_pick_header layout, whose binding adds
 * no view fields or variables. Overloads without a component argument use DataBindingUtil's
 * default component and delegate. The deprecated overloads pass R.layout.place_pick_header to the
 * base class and cast what it returns.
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

public abstract class PlacePickHeaderBinding extends ViewDataBinding {
  protected PlacePickHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlacePickHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies the new view's layout params; attachToRoot controls whether
    // the view is also added to it.
    return ViewDataBinding.<PlacePickHeaderBinding>inflateInternal(inflater, R.layout.place_pick_header, root, attachToRoot, component);
  }

  @NonNull
  public static PlacePickHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view comes back detached and without layout params from a
    // parent.
    return ViewDataBinding.<PlacePickHeaderBinding>inflateInternal(inflater, R.layout.place_pick_header, null, false, component);
  }

  public static PlacePickHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlacePickHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlacePickHeaderBinding)bind(component, view, R.layout.place_pick_header);
  }
}
