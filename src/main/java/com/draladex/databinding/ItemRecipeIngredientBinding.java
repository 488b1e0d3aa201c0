/*
 * Declares the read-only recipe ingredient row: a single name text and the RecipeIngredientBean it
 * shows, with the setter left to a subclass. The static inflate and bind methods create or wrap
 * the item_recipe_ingredient tree and return that subclass, and getRecipeIngredient hands back the
 * last bean set.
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

public abstract class ItemRecipeIngredientBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass located.
   */
  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Marked bindable so a change can be signalled by its property id; this class only reads it, and
   * the abstract setter writes it.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeIngredientBean mRecipeIngredient;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ItemRecipeIngredientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtName = txtName;
  }

  public abstract void setRecipeIngredient(@Nullable com.dranero.fiz.api.mealplanner.RecipeIngredientBean recipeIngredient);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeIngredientBean getRecipeIngredient() {
    return mRecipeIngredient;
  }

  /**
   * root gives layout parameters; attachToRoot chooses whether the row is added to it.
   */
  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_ingredient, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root comes back detached.
   */
  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_ingredient, null, false, component);
  }

  /**
   * For a tree inflated from item_recipe_ingredient; the layout id decides which binding class is
   * created.
   */
  public static ItemRecipeIngredientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeIngredientBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRecipeIngredientBinding)bind(component, view, R.layout.item_recipe_ingredient);
  }
}
