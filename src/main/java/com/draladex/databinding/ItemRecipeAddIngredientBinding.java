/*
 * Declares the editable ingredient row: its validate and delete buttons, an image, the name field,
 * and the AddIngredientViewModel it shows. The static inflate and bind methods create or wrap the
 * item_recipe_add_ingredient tree and return the subclass that fills these views, and
 * getRecipeIngredient returns what was last set.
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

public abstract class ItemRecipeAddIngredientBinding extends ViewDataBinding {
  /**
   * Which of the two buttons shows depends on the view model's edit mode, as applied by the
   * subclass.
   */
  @NonNull
  public final android.widget.ImageView actionValidate;

  @NonNull
  public final android.widget.ImageView delete;

  @NonNull
  public final android.widget.ImageView img;

  /**
   * The editable name field; the binding writes the ingredient name into it, and nothing here
   * reads edits back.
   */
  @NonNull
  public final android.widget.EditText textView11;

  /**
   * Written only through the subclass setter, which flags it and schedules a rebind.
   */
  @Bindable
  protected com.draladex.app.mealplanner.recipe.AddIngredientViewModel mRecipeIngredient;

  protected ItemRecipeAddIngredientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView actionValidate,
      android.widget.ImageView delete,
      android.widget.ImageView img,
      android.widget.EditText textView11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionValidate = actionValidate;
    this.delete = delete;
    this.img = img;
    this.textView11 = textView11;
  }

  public abstract void setRecipeIngredient(@Nullable com.draladex.app.mealplanner.recipe.AddIngredientViewModel recipeIngredient);

  @Nullable
  public com.draladex.app.mealplanner.recipe.AddIngredientViewModel getRecipeIngredient() {
    return mRecipeIngredient;
  }

  /**
   * root supplies layout parameters; attachToRoot chooses whether the row is also added to it.
   */
  @NonNull
  public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeAddIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_add_ingredient, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned detached.
   */
  @NonNull
  public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeAddIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_add_ingredient, null, false, component);
  }

  /**
   * Expects a view inflated from item_recipe_add_ingredient.
   */
  public static ItemRecipeAddIngredientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeAddIngredientBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRecipeAddIngredientBinding)bind(component, view, R.layout.item_recipe_add_ingredient);
  }
}
