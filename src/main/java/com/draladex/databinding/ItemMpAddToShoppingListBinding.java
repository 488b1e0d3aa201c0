package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ItemMpAddToShoppingListBinding extends ViewDataBinding {
  protected ItemMpAddToShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list, null, false, component);
  }

  public static ItemMpAddToShoppingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMpAddToShoppingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMpAddToShoppingListBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list);
  }
}
