/*
 * Declares the view handles and two bound values, an IngredientToList and a Boolean, for the
 * item_mp_add_to_shopping_list layout, with static entry points that inflate that layout or attach
 * to a view inflated from it. A subclass implements the two setters and reads the fields when
 * updating the check box and TextViews. Every inflate and bind overload ends in inflateInternal or
 * bind with R.layout.item_mp_add_to_shopping_list.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ItemMpAddToShoppingListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox chkComplete;

  @NonNull
  public final android.widget.TextView txtDish;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Set through setIngredient and read back by getIngredient; it is null until a setter stores a
   * value.
   */
  @Bindable
  protected com.draladex.app.mealplanner.model.IngredientToList mIngredient;

  /**
   * A boxed Boolean, so it has three states: true, false and null, the last being its value before
   * setForceHideDishName runs.
   */
  @Bindable
  protected java.lang.Boolean mForceHideDishName;

  /**
   * The check box and the two TextViews come from the subclass's mapping of the inflated layout;
   * _localFieldCount counts the observable fields it watches.
   */
  protected ItemMpAddToShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox chkComplete,
      android.widget.TextView txtDish,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkComplete = chkComplete;
    this.txtDish = txtDish;
    this.txtName = txtName;
  }

  public abstract void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList ingredient);

  @Nullable
  public com.draladex.app.mealplanner.model.IngredientToList getIngredient() {
    return mIngredient;
  }

  public abstract void setForceHideDishName(@Nullable java.lang.Boolean forceHideDishName);

  @Nullable
  public java.lang.Boolean getForceHideDishName() {
    return mForceHideDishName;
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
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a view tree.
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
    // Takes only a view inflated from item_mp_add_to_shopping_list; the cast assumes that layout
    // maps to this type.
    return (ItemMpAddToShoppingListBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list);
  }
}
