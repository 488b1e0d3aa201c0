/*
 * Declares the view handles and two bound values, a DishBean and a RecipeBean, for the
 * item_mealplanner_details layout, with static entry points that inflate it or attach to a view
 * already inflated from it. A subclass implements both setters and reads the two fields when it
 * updates the views. Every inflate and bind overload ends in inflateInternal or bind with
 * R.layout.item_mealplanner_details.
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

public abstract class ItemMealplannerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView actionDelete;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Set through setDish and read back by getDish; either bound value may be null.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.DishBean mDish;

  /**
   * Set through setRecipe and kept separate from mDish, so a subclass can read both when filling
   * the views.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeBean mRecipe;

  /**
   * The delete icon and the name view come from the subclass's mapping of the inflated layout;
   * _localFieldCount counts the observable fields it watches.
   */
  protected ItemMealplannerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView actionDelete,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDelete = actionDelete;
    this.txtName = txtName;
  }

  public abstract void setDish(@Nullable com.dranero.fiz.api.mealplanner.DishBean dish);

  @Nullable
  public com.dranero.fiz.api.mealplanner.DishBean getDish() {
    return mDish;
  }

  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeBean getRecipe() {
    return mRecipe;
  }

  @NonNull
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerDetailsBinding>inflateInternal(inflater, R.layout.item_mealplanner_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerDetailsBinding>inflateInternal(inflater, R.layout.item_mealplanner_details, null, false, component);
  }

  public static ItemMealplannerDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_mealplanner_details; the cast assumes that layout maps to
    // this type.
    return (ItemMealplannerDetailsBinding)bind(component, view, R.layout.item_mealplanner_details);
  }
}
