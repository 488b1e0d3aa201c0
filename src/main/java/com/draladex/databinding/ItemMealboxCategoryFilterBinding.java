/*
 * Binding for item_mealbox_category_filter that exposes no child views and no variables. It offers
 * typed inflate and bind entry points, and the root view is reached through ViewDataBinding.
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

public abstract class ItemMealboxCategoryFilterBinding extends ViewDataBinding {
  /**
   * The local field count is passed through unchanged. This class declares no fields that would
   * need it.
   */
  protected ItemMealboxCategoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ItemMealboxCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed to item_mealbox_category_filter. The three-argument overload forwards
   * here.
   */
  @NonNull
  @Deprecated
  public static ItemMealboxCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealboxCategoryFilterBinding>inflateInternal(inflater, R.layout.item_mealbox_category_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the root view.
   */
  @NonNull
  public static ItemMealboxCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealboxCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealboxCategoryFilterBinding>inflateInternal(inflater, R.layout.item_mealbox_category_filter, null, false, component);
  }

  /**
   * Wraps an existing view. It assumes the view was inflated from item_mealbox_category_filter.
   */
  public static ItemMealboxCategoryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealboxCategoryFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMealboxCategoryFilterBinding)bind(component, view, R.layout.item_mealbox_category_filter);
  }
}
