/*
 * Declares the typed view of the item_dish_category_filter layout: a circular image view and a
 * name text, plus three @Bindable inputs, a MealPlannerCategory, a text string and a selected
 * flag. Each input lives in a protected field with a public getter that returns it unchanged and
 * an abstract setter that the subclass provides. The static inflate and bind overloads all end in
 * ViewDataBinding calls with R.layout.item_dish_category_filter.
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

public abstract class ItemDishCategoryFilterBinding extends ViewDataBinding {
  /**
   * CircularImageView comes from the shapeimageview library, not from the Android framework.
   */
  @NonNull
  public final com.github.siyamed.shapeimageview.CircularImageView icon;

  @NonNull
  public final android.widget.TextView txtName;

  @Bindable
  protected com.draladex.app.mealplanner.categories.MealPlannerCategory mCategory;

  @Bindable
  protected java.lang.String mText;

  /**
   * Boxed, so it may be null; getIsSelected returns null until a setter stores a value.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  /**
   * icon and txtName arrive from the subclass already resolved and are stored without checks.
   */
  protected ItemDishCategoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.siyamed.shapeimageview.CircularImageView icon,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.txtName = txtName;
  }

  /**
   * Abstract; getCategory only reflects what the implementation stored in mCategory.
   */
  public abstract void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory category);

  @Nullable
  public com.draladex.app.mealplanner.categories.MealPlannerCategory getCategory() {
    return mCategory;
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDishCategoryFilterBinding>inflateInternal(inflater, R.layout.item_dish_category_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached, for the caller to add.
    return ViewDataBinding.<ItemDishCategoryFilterBinding>inflateInternal(inflater, R.layout.item_dish_category_filter, null, false, component);
  }

  public static ItemDishCategoryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDishCategoryFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDishCategoryFilterBinding)bind(component, view, R.layout.item_dish_category_filter);
  }
}
