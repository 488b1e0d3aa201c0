/*
 * Declares the typed base for the add-ingredients screen. It holds public final references to
 * eleven views of R.layout.activity_add_ingredients, four bindable values (url, prep time, cook
 * time and a RecipeBean) with getters, and static factories. The setters are abstract, and the
 * getters return the protected fields, which only a subclass writes. Every inflate and bind method
 * reaches the layout through ViewDataBinding, using DataBindingUtil's default component unless one
 * is passed.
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

public abstract class ActivityAddIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddItems;

  @NonNull
  public final android.widget.ImageView buttonAdd;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final android.widget.EditText editIngredient;

  @NonNull
  public final com.draladex.widget.EmptyScreenViews emptyScreen;

  @NonNull
  public final android.widget.LinearLayout layoutEditAdd;

  @NonNull
  public final android.view.View maskAdd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.RelativeLayout relativeLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected String mUrl;

  @Bindable
  protected String mPrepTime;

  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeBean mRecipe;

  @Bindable
  protected String mCookTime;

  /**
   * Stores view references that a subclass has already looked up. _localFieldCount goes to
   * ViewDataBinding to size its table of observed fields.
   */
  protected ActivityAddIngredientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddItems,
      android.widget.ImageView buttonAdd,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      android.widget.EditText editIngredient,
      com.draladex.widget.EmptyScreenViews emptyScreen,
      android.widget.LinearLayout layoutEditAdd,
      android.view.View maskAdd,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.widget.RelativeLayout relativeLayout,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddItems = btnAddItems;
    this.buttonAdd = buttonAdd;
    this.conAppBar = conAppBar;
    this.constraintLayout = constraintLayout;
    this.editIngredient = editIngredient;
    this.emptyScreen = emptyScreen;
    this.layoutEditAdd = layoutEditAdd;
    this.maskAdd = maskAdd;
    this.recycler = recycler;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so that the subclass can mark its own dirty bit and request a rebind as well as
   * storing the value.
   */
  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setPrepTime(@Nullable String prepTime);

  @Nullable
  public String getPrepTime() {
    return mPrepTime;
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
   * Uses whatever default component DataBindingUtil holds. With attachToRoot true, the inflated
   * view is added to root.
   */
  @NonNull
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.activity_add_ingredients and returns its binding cast to
   * this type.
   */
  @NonNull
  @Deprecated
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddIngredientsBinding>inflateInternal(inflater, R.layout.activity_add_ingredients, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddIngredientsBinding>inflateInternal(inflater, R.layout.activity_add_ingredients, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new tree.
   */
  public static ActivityAddIngredientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddIngredientsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding for R.layout.activity_add_ingredients being of this type.
    return (ActivityAddIngredientsBinding)bind(component, view, R.layout.activity_add_ingredients);
  }
}
