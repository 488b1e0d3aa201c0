package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ItemMpAddToShoppingListGroupBinding extends ViewDataBinding {
  protected ItemMpAddToShoppingListGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, null, false, component);
  }

  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMpAddToShoppingListGroupBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list_group);
  }
}
