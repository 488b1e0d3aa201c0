/*
 * Gives typed access to four views of the recipe_category_selection_item layout and holds three
 * bindable values: a MealPlannerCategory, an emoji string and an isselected flag. The setters are
 * abstract and the getters return the protected fields, so RecipeCategorySelectionItemBindingImpl
 * does the storing and the view updates. Callers get an instance through the inflate overloads,
 * which build a new tree, or the bind overloads, which wrap an existing one. Both pass
 * DataBindingUtil's default component when none is given.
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

public abstract class RecipeCategorySelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageView imgSelected;

  @NonNull
  public final android.widget.TextView txtEmoji;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * The whole object is kept, not just its name; the subclass reads the name from it during each
   * rebind.
   */
  @Bindable
  protected com.draladex.app.mealplanner.categories.MealPlannerCategory mCategory;

  @Bindable
  protected java.lang.String mEmoji;

  /**
   * It is boxed so it can stay null until set; the subclass treats null as not selected.
   */
  @Bindable
  protected java.lang.Boolean mIsselected;

  /**
   * Only subclasses call this, passing the four views in the parameter order shown here.
   */
  protected RecipeCategorySelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.ImageView imgSelected,
      android.widget.TextView txtEmoji,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.imgSelected = imgSelected;
    this.txtEmoji = txtEmoji;
    this.txtName = txtName;
  }

  public abstract void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory category);

  @Nullable
  public com.draladex.app.mealplanner.categories.MealPlannerCategory getCategory() {
    return mCategory;
  }

  public abstract void setEmoji(@Nullable java.lang.String emoji);

  @Nullable
  public java.lang.String getEmoji() {
    return mEmoji;
  }

  public abstract void setIsselected(@Nullable java.lang.Boolean isselected);

  @Nullable
  public java.lang.Boolean getIsselected() {
    return mIsselected;
  }

  @NonNull
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recipe_category_selection_item under root, and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<RecipeCategorySelectionItemBinding>inflateInternal(inflater, R.layout.recipe_category_selection_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeCategorySelectionItemBinding>inflateInternal(inflater, R.layout.recipe_category_selection_item, null, false, component);
  }

  public static RecipeCategorySelectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeCategorySelectionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RecipeCategorySelectionItemBinding)bind(component, view, R.layout.recipe_category_selection_item);
  }
}
