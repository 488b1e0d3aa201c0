/*
 * Declares the typed base for the recipe edit screen. It holds public final references to fourteen
 * views of R.layout.activity_edit_recipe, six bindable values with getters, and the inflate and
 * bind factories. Cook time, prep time, media size and url are typed as Object and the create flag
 * as a nullable Boolean, so the concrete binding decides how each is read, for example by
 * formatting, calling toString or casting. The setters are abstract, and the getters return only
 * what a subclass stored, which is null until then.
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

public abstract class ActivityEditRecipeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAddIngredient;

  @NonNull
  public final android.widget.TextView btnAddInstructions;

  /**
   * Gets the opposite visibility input to recyclerMedias, depending on whether the media size is
   * above zero.
   */
  @NonNull
  public final android.widget.TextView btnAddPhoto;

  @NonNull
  public final android.widget.TextView btnCategList;

  @NonNull
  public final android.widget.TextView btnCooktime;

  @NonNull
  public final android.widget.TextView btnPreptime;

  /**
   * Shows the recipe's servings count, or a placeholder string when the recipe has none.
   */
  @NonNull
  public final android.widget.TextView btnServings;

  @NonNull
  public final android.widget.TextView buttonIngredientList;

  @NonNull
  public final android.widget.LinearLayout conCategList;

  @NonNull
  public final android.widget.EditText name;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerIngredients;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerMedias;

  @NonNull
  public final android.widget.EditText txtDescription;

  /**
   * Passed as a format argument into a resource string by the concrete binding, so it need not be
   * a number.
   */
  @Bindable
  protected java.lang.Object mCookTime;

  /**
   * A null value is read as false, which selects the edit title rather than the create title.
   */
  @Bindable
  protected java.lang.Boolean mIsCreate;

  /**
   * Must be an Integer or null by the time bindings run, because the concrete binding casts it to
   * Integer.
   */
  @Bindable
  protected java.lang.Object mMediasize;

  @Bindable
  protected java.lang.Object mPrepTime;

  /**
   * Only the reference is tracked; its name, description and servings are read when bindings run.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeBean mRecipe;

  @Bindable
  protected java.lang.Object mUrl;

  /**
   * Stores the fourteen views that the subclass found, in the order listed.
   */
  protected ActivityEditRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAddIngredient,
      android.widget.TextView btnAddInstructions,
      android.widget.TextView btnAddPhoto,
      android.widget.TextView btnCategList,
      android.widget.TextView btnCooktime,
      android.widget.TextView btnPreptime,
      android.widget.TextView btnServings,
      android.widget.TextView buttonIngredientList,
      android.widget.LinearLayout conCategList,
      android.widget.EditText name,
      androidx.core.widget.NestedScrollView nestedScrollview,
      androidx.recyclerview.widget.RecyclerView recyclerIngredients,
      androidx.recyclerview.widget.RecyclerView recyclerMedias,
      android.widget.EditText txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddIngredient = btnAddIngredient;
    this.btnAddInstructions = btnAddInstructions;
    this.btnAddPhoto = btnAddPhoto;
    this.btnCategList = btnCategList;
    this.btnCooktime = btnCooktime;
    this.btnPreptime = btnPreptime;
    this.btnServings = btnServings;
    this.buttonIngredientList = buttonIngredientList;
    this.conCategList = conCategList;
    this.name = name;
    this.nestedScrollview = nestedScrollview;
    this.recyclerIngredients = recyclerIngredients;
    this.recyclerMedias = recyclerMedias;
    this.txtDescription = txtDescription;
  }

  /**
   * Abstract so that each concrete binding can set its own dirty bit when the value changes.
   */
  public abstract void setCookTime(@Nullable java.lang.Object cookTime);

  @Nullable
  public java.lang.Object getCookTime() {
    return mCookTime;
  }

  public abstract void setIsCreate(@Nullable java.lang.Boolean isCreate);

  @Nullable
  public java.lang.Boolean getIsCreate() {
    return mIsCreate;
  }

  public abstract void setMediasize(@Nullable java.lang.Object mediasize);

  @Nullable
  public java.lang.Object getMediasize() {
    return mMediasize;
  }

  public abstract void setPrepTime(@Nullable java.lang.Object prepTime);

  @Nullable
  public java.lang.Object getPrepTime() {
    return mPrepTime;
  }

  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeBean getRecipe() {
    return mRecipe;
  }

  public abstract void setUrl(@Nullable java.lang.Object url);

  @Nullable
  public java.lang.Object getUrl() {
    return mUrl;
  }

  /**
   * Every inflate overload ends in inflateInternal with R.layout.activity_edit_recipe, using
   * DataBindingUtil's default component unless one is given.
   */
  @NonNull
  public static ActivityEditRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditRecipeBinding>inflateInternal(inflater, R.layout.activity_edit_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditRecipeBinding>inflateInternal(inflater, R.layout.activity_edit_recipe, null, false, component);
  }

  /**
   * Binds an already inflated view tree instead of inflating a new one.
   */
  public static ActivityEditRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditRecipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEditRecipeBinding)bind(component, view, R.layout.activity_edit_recipe);
  }
}
