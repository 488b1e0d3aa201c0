/*
 * Typed handle on the activity_add_dish_search layout, with eight of its views as non-null public
 * final fields and three bindable values: a dish name, a loading flag and a recipe URL. Subclasses
 * pass the views to the constructor in its parameter order and provide the three setters. The
 * getters return the protected fields as they stand. The static inflate and bind overloads build
 * or look up the binding for R.layout.activity_add_dish_search, falling back to
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class ActivityAddDishSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView btnClear;

  @NonNull
  public final android.widget.TextView btnCreateDish;

  @NonNull
  public final android.widget.TextView btnCreateRecipe;

  @NonNull
  public final android.widget.EditText btnEnter;

  @NonNull
  public final android.widget.TextView btnImportRecipe;

  @NonNull
  public final android.view.View layoutBtns;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * Typed Object, so any value can be stored; it stays null until assigned, as do the other two
   * bindable fields.
   */
  @Bindable
  protected java.lang.Object mDishName;

  /**
   * A Boolean object rather than a boolean, so it can also be null, which getIsLoadingPutByUrl
   * passes through unchanged.
   */
  @Bindable
  protected java.lang.Boolean mIsLoadingPutByUrl;

  @Bindable
  protected java.lang.Object mRecipeUrl;

  /**
   * Stores each view argument in the field of the same name; btnEnter here is an EditText and
   * layoutBtns a plain View.
   */
  protected ActivityAddDishSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      android.widget.TextView btnClear,
      android.widget.TextView btnCreateDish,
      android.widget.TextView btnCreateRecipe,
      android.widget.EditText btnEnter,
      android.widget.TextView btnImportRecipe,
      android.view.View layoutBtns,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnClear = btnClear;
    this.btnCreateDish = btnCreateDish;
    this.btnCreateRecipe = btnCreateRecipe;
    this.btnEnter = btnEnter;
    this.btnImportRecipe = btnImportRecipe;
    this.layoutBtns = layoutBtns;
    this.recycler = recycler;
  }

  /**
   * Abstract, so the subclass decides how dishName is stored; getDishName only reads mDishName.
   */
  public abstract void setDishName(@Nullable java.lang.Object dishName);

  @Nullable
  public java.lang.Object getDishName() {
    return mDishName;
  }

  public abstract void setIsLoadingPutByUrl(@Nullable java.lang.Boolean isLoadingPutByUrl);

  @Nullable
  public java.lang.Boolean getIsLoadingPutByUrl() {
    return mIsLoadingPutByUrl;
  }

  public abstract void setRecipeUrl(@Nullable java.lang.Object recipeUrl);

  @Nullable
  public java.lang.Object getRecipeUrl() {
    return mRecipeUrl;
  }

  @NonNull
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDishSearchBinding>inflateInternal(inflater, R.layout.activity_add_dish_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is returned detached.
    return ViewDataBinding.<ActivityAddDishSearchBinding>inflateInternal(inflater, R.layout.activity_add_dish_search, null, false, component);
  }

  public static ActivityAddDishSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDishSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Retrieves the binding for this view under R.layout.activity_add_dish_search and casts it to
    // this type.
    return (ActivityAddDishSearchBinding)bind(component, view, R.layout.activity_add_dish_search);
  }
}
