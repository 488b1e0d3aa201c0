/*
 * Creates bindings for the sharing_options_edit layout, which exposes no views or variables in
 * this class. New trees come from the inflate overloads via ViewDataBinding.inflateInternal, and
 * existing trees are wrapped by the bind overloads. The forms without a component use
 * DataBindingUtil's default one.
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

public abstract class SharingOptionsEditBinding extends ViewDataBinding {
  protected SharingOptionsEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot as given and only fills in the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<SharingOptionsEditBinding>inflateInternal(inflater, R.layout.sharing_options_edit, root, attachToRoot, component);
  }

  @NonNull
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SharingOptionsEditBinding>inflateInternal(inflater, R.layout.sharing_options_edit, null, false, component);
  }

  public static SharingOptionsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharingOptionsEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return (SharingOptionsEditBinding)bind(component, view, R.layout.sharing_options_edit);
  }
}
