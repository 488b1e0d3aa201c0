/*
 * Declares the binding for a recipe grid card. Seven views of item_grid_recipe are public final
 * fields, and five bindable values hold the recipe, a duration string, a description string, a
 * saved flag and a see-recipe-button flag. ItemGridRecipeBindingImpl implements the abstract
 * setters and turns them into dirty bits and view updates. The getters return the last stored
 * value, which is null before any setter runs. The static inflate and bind methods create a
 * binding for the layout or attach one to an existing view.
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

public abstract class ItemGridRecipeBinding extends ViewDataBinding {
  /**
   * Each view field is filled once from the constructor arguments. clickable and imgThumbnail are
   * not written by executeBindings in ItemGridRecipeBindingImpl.
   */
  @NonNull
  public final android.widget.Button btnSeeRecipe;

  @NonNull
  public final android.widget.FrameLayout clickable;

  @NonNull
  public final android.widget.ImageView imgSaved;

  @NonNull
  public final android.widget.ImageView imgThumbnail;

  @NonNull
  public final android.widget.TextView txtDescription;

  @NonNull
  public final android.widget.TextView txtDuration;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Only the recipe's name is read during binding. The duration and description shown come from
   * their own fields, not from the recipe.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeInputBean mRecipe;

  @Bindable
  protected java.lang.Boolean mShowSeeRecipeButton;

  /**
   * Handed to txtDuration as it is, so any formatting is done by the caller. A null is passed on
   * unchanged.
   */
  @Bindable
  protected java.lang.String mDuration;

  /**
   * A null here counts as false during binding, which hides imgSaved.
   */
  @Bindable
  protected java.lang.Boolean mIsSaved;

  @Bindable
  protected java.lang.String mDescription;

  /**
   * The argument order must match the slot casts in ItemGridRecipeBindingImpl, where for example
   * slot 5 is btnSeeRecipe and slot 2 is txtName.
   */
  protected ItemGridRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSeeRecipe,
      android.widget.FrameLayout clickable,
      android.widget.ImageView imgSaved,
      android.widget.ImageView imgThumbnail,
      android.widget.TextView txtDescription,
      android.widget.TextView txtDuration,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeRecipe = btnSeeRecipe;
    this.clickable = clickable;
    this.imgSaved = imgSaved;
    this.imgThumbnail = imgThumbnail;
    this.txtDescription = txtDescription;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
  }

  /**
   * In ItemGridRecipeBindingImpl, setting the same recipe again still marks it dirty and triggers
   * a rebind.
   */
  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeInputBean getRecipe() {
    return mRecipe;
  }

  public abstract void setShowSeeRecipeButton(@Nullable java.lang.Boolean showSeeRecipeButton);

  @Nullable
  public java.lang.Boolean getShowSeeRecipeButton() {
    return mShowSeeRecipeButton;
  }

  public abstract void setDuration(@Nullable java.lang.String duration);

  @Nullable
  public java.lang.String getDuration() {
    return mDuration;
  }

  public abstract void setIsSaved(@Nullable java.lang.Boolean isSaved);

  @Nullable
  public java.lang.Boolean getIsSaved() {
    return mIsSaved;
  }

  public abstract void setDescription(@Nullable java.lang.String description);

  @Nullable
  public java.lang.String getDescription() {
    return mDescription;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params and the
   * view is not added to it.
   */
  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload forwards here with the default component. The layout id is fixed
   * to item_grid_recipe.
   */
  @NonNull
  @Deprecated
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGridRecipeBinding>inflateInternal(inflater, R.layout.item_grid_recipe, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root.
   */
  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGridRecipeBinding>inflateInternal(inflater, R.layout.item_grid_recipe, null, false, component);
  }

  /**
   * Wraps an existing view. It assumes the view was inflated from item_grid_recipe, otherwise the
   * cast fails.
   */
  public static ItemGridRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridRecipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemGridRecipeBinding)bind(component, view, R.layout.item_grid_recipe);
  }
}
