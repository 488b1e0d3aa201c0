/*
 * Wraps the create_child_account_name layout in a typed binding. The inflate overloads create the
 * views and the bind overloads attach to views that already exist. Each returns the subclass the
 * data binding library maps to this layout id. Calls without a component forward DataBindingUtil's
 * default component to the deprecated variants that do the work.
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

/**
 * No view fields are declared here, so only getRoot() exposes the layout.
 */
public abstract class CreateChildAccountNameBinding extends ViewDataBinding {
  protected CreateChildAccountNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated tree to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<CreateChildAccountNameBinding>inflateInternal(inflater, R.layout.create_child_account_name, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountNameBinding>inflateInternal(inflater, R.layout.create_child_account_name, null, false, component);
  }

  public static CreateChildAccountNameBinding bind(@NonNull View view) {
    // Expects a view inflated from create_child_account_name.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CreateChildAccountNameBinding)bind(component, view, R.layout.create_child_account_name);
  }
}
