/*
 * Creates bindings for the premium_suggest layout, which exposes no views or variables of its own.
 * The inflate overloads build a new view tree from R.layout.premium_suggest, and the bind
 * overloads wrap a tree that already exists. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the ones that take one.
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

public abstract class PremiumSuggestBinding extends ViewDataBinding {
  /**
   * Only subclasses call this; _localFieldCount sizes the observer slots kept by ViewDataBinding.
   */
  protected PremiumSuggestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PremiumSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the new tree stays
    // detached.
    return ViewDataBinding.<PremiumSuggestBinding>inflateInternal(inflater, R.layout.premium_suggest, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no parent layout parameters.
    return ViewDataBinding.<PremiumSuggestBinding>inflateInternal(inflater, R.layout.premium_suggest, null, false, component);
  }

  public static PremiumSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumSuggestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PremiumSuggestBinding)bind(component, view, R.layout.premium_suggest);
  }
}
