/*
 * Base binding for the child account end layout, with no views or variables of its own. Every
 * static factory ends in the library's inflateInternal or bind using that layout id; the overloads
 * without a component pass DataBindingUtil's default component, and the library chooses the
 * concrete subclass.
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

public abstract class CreateChildAccountEndBinding extends ViewDataBinding {
  /**
   * Forwards the observed-field count unchanged.
   */
  protected CreateChildAccountEndBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<CreateChildAccountEndBinding>inflateInternal(inflater, R.layout.create_child_account_end, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, so there are no container layout params.
    return ViewDataBinding.<CreateChildAccountEndBinding>inflateInternal(inflater, R.layout.create_child_account_end, null, false, component);
  }

  public static CreateChildAccountEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountEndBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The bound result for this layout id is cast to this type.
    return (CreateChildAccountEndBinding)bind(component, view, R.layout.create_child_account_end);
  }
}
