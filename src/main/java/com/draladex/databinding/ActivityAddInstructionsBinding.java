/*
 * Declares the typed base for the add-instructions screen. It holds public references to its app
 * bar, its instructions text field and its toolbar, plus the same four string-or-recipe bindable
 * values as the ingredients screen (prep time, url, a RecipeBean and cook time) with getters. Its
 * factories inflate or bind R.layout.activity_add_instructions through ViewDataBinding. The
 * setters are abstract, so the getters only return what a subclass stored, which is null until
 * then.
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

public abstract class ActivityAddInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.EditText editInstructions;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Typed as String here, unlike the Object-typed values on the edit-recipe binding, so the setter
   * accepts only strings.
   */
  @Bindable
  protected String mPrepTime;

  @Bindable
  protected String mUrl;

  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeBean mRecipe;

  @Bindable
  protected String mCookTime;

  /**
   * Stores the three views that a subclass has already found. The field count goes on to
   * ViewDataBinding.
   */
  protected ActivityAddInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.EditText editInstructions,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conAppBar = conAppBar;
    this.editInstructions = editInstructions;
    this.toolbar = toolbar;
  }

  public abstract void setPrepTime(@Nullable String prepTime);

  @Nullable
  public String getPrepTime() {
    return mPrepTime;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeBean getRecipe() {
    return mRecipe;
  }

  public abstract void setCookTime(@Nullable String cookTime);

  @Nullable
  public String getCookTime() {
    return mCookTime;
  }

  /**
   * All four inflate overloads end in inflateInternal with R.layout.activity_add_instructions. The
   * shorter ones supply DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddInstructionsBinding>inflateInternal(inflater, R.layout.activity_add_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddInstructionsBinding>inflateInternal(inflater, R.layout.activity_add_instructions, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating a new one.
   */
  public static ActivityAddInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddInstructionsBinding)bind(component, view, R.layout.activity_add_instructions);
  }
}
