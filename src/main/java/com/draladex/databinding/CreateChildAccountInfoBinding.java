/*
 * Typed entry point for the create_child_account_info layout. inflate creates the view tree
 * through the data binding library, and bind wraps a tree that already exists; both yield the
 * subclass registered for that layout. The short overloads only add DataBindingUtil's default
 * component and forward to the deprecated ones.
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
 * Holds no references to child views; getRoot() is the only way into the layout.
 */
public abstract class CreateChildAccountInfoBinding extends ViewDataBinding {
  protected CreateChildAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountInfoBinding>inflateInternal(inflater, R.layout.create_child_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountInfoBinding>inflateInternal(inflater, R.layout.create_child_account_info, null, false, component);
  }

  public static CreateChildAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The passed view is expected to be this layout's root; the returned binding is cast to this
    // type.
    return (CreateChildAccountInfoBinding)bind(component, view, R.layout.create_child_account_info);
  }
}
