package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ItemMealboxlRecipeListBinding extends ViewDataBinding {
  protected ItemMealboxlRecipeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealboxlRecipeListBinding>inflateInternal(inflater, R.layout.item_mealboxl_recipe_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealboxlRecipeListBinding>inflateInternal(inflater, R.layout.item_mealboxl_recipe_list, null, false, component);
  }

  public static ItemMealboxlRecipeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealboxlRecipeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMealboxlRecipeListBinding)bind(component, view, R.layout.item_mealboxl_recipe_list);
  }
}
