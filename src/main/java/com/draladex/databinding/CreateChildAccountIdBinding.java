/*
 * Gives typed access to the create_child_account_id layout. The inflate methods build it from a
 * LayoutInflater, and the bind methods wrap a view already inflated from it. Both return the
 * concrete subclass that the data binding library picks for that layout id. The overloads without
 * a component pass DataBindingUtil's default component to the deprecated ones, which do the work.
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
 * Declares no view fields, so callers reach the layout only through getRoot().
 */
public abstract class CreateChildAccountIdBinding extends ViewDataBinding {
  protected CreateChildAccountIdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountIdBinding>inflateInternal(inflater, R.layout.create_child_account_id, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountIdBinding>inflateInternal(inflater, R.layout.create_child_account_id, null, false, component);
  }

  public static CreateChildAccountIdBinding bind(@NonNull View view) {
    // Expects the root view of this layout, and casts what the library returns to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountIdBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CreateChildAccountIdBinding)bind(component, view, R.layout.create_child_account_id);
  }
}
