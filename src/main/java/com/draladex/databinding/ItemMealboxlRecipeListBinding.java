/*
 * Declares the view handles and the bound MealBoxListViewModel for the item_mealboxl_recipe_list
 * layout, plus static entry points that inflate that layout or attach to a view already inflated
 * from it. Each inflate and bind overload ends in inflateInternal or bind with that one layout ID,
 * so the returned object is the binding the data binding library pairs with the layout. A subclass
 * implements setObj to push the model into the views.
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

public abstract class ItemMealboxlRecipeListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgPhotoIcon;

  @NonNull
  public final android.widget.TextView txtDescription;

  @NonNull
  public final android.widget.TextView txtTitle;

  /**
   * Holds the last value given to setObj, which getObj reads back; it is null until a setter
   * stores one.
   */
  @Bindable
  protected com.draladex.app.mealplanner.mealbox.MealBoxListViewModel mObj;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the subclass hands over
   * the three views after it maps the inflated layout.
   */
  protected ItemMealboxlRecipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgPhotoIcon,
      android.widget.TextView txtDescription,
      android.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPhotoIcon = imgPhotoIcon;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  public abstract void setObj(@Nullable com.draladex.app.mealplanner.mealbox.MealBoxListViewModel obj);

  @Nullable
  public com.draladex.app.mealplanner.mealbox.MealBoxListViewModel getObj() {
    return mObj;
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
    // Passes no parent and attachToRoot false, so the caller must add getRoot() to a view tree
    // itself.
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
    // The view must come from item_mealboxl_recipe_list; the cast relies on the library returning
    // this binding type for that layout.
    return (ItemMealboxlRecipeListBinding)bind(component, view, R.layout.item_mealboxl_recipe_list);
  }
}
