/*
 * Declares the typed view of the item_carousel_recipe layout: eight views resolved by id, plus six
 * @Bindable inputs. The inputs are three Booleans, two Strings and a RecipeInputBean, each held in
 * a protected field with a public getter and an abstract setter. The getters only return the
 * field, so what they report depends on the subclass storing each value there. The static inflate
 * and bind overloads produce that subclass through ViewDataBinding with
 * R.layout.item_carousel_recipe.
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

public abstract class ItemCarouselRecipeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bookmark;

  @NonNull
  public final androidx.cardview.widget.CardView btnSeeRecipe;

  @NonNull
  public final android.view.View clickable;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.ImageView imgThumbnail;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView txtDescription;

  @NonNull
  public final android.widget.TextView txtDuration;

  /**
   * A boxed Boolean rather than boolean, so it can hold null, which is its value until a setter
   * runs.
   */
  @Bindable
  protected java.lang.Boolean mIsFullScreen;

  /**
   * Holds the duration text exactly as the caller supplied it; no formatting happens in this
   * class.
   */
  @Bindable
  protected java.lang.String mDuration;

  @Bindable
  protected java.lang.Boolean mShowSeeRecipeButton;

  @Bindable
  protected java.lang.Boolean mIsSaved;

  /**
   * Holds the caller's instance by reference; getRecipe returns that same object.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeInputBean mRecipe;

  @Bindable
  protected java.lang.String mDescription;

  /**
   * The eight view arguments map one-to-one onto the public fields in declaration order; name,
   * txtDescription and txtDuration share a type, so a misordered call still compiles.
   */
  protected ItemCarouselRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bookmark,
      androidx.cardview.widget.CardView btnSeeRecipe,
      android.view.View clickable,
      android.widget.LinearLayout content,
      android.widget.ImageView imgThumbnail,
      android.widget.TextView name,
      android.widget.TextView txtDescription,
      android.widget.TextView txtDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmark = bookmark;
    this.btnSeeRecipe = btnSeeRecipe;
    this.clickable = clickable;
    this.content = content;
    this.imgThumbnail = imgThumbnail;
    this.name = name;
    this.txtDescription = txtDescription;
    this.txtDuration = txtDuration;
  }

  /**
   * Abstract so the subclass controls how the value reaches the views; reading it back goes
   * through getIsFullScreen and the field.
   */
  public abstract void setIsFullScreen(@Nullable java.lang.Boolean isFullScreen);

  @Nullable
  public java.lang.Boolean getIsFullScreen() {
    return mIsFullScreen;
  }

  public abstract void setDuration(@Nullable java.lang.String duration);

  @Nullable
  public java.lang.String getDuration() {
    return mDuration;
  }

  public abstract void setShowSeeRecipeButton(@Nullable java.lang.Boolean showSeeRecipeButton);

  @Nullable
  public java.lang.Boolean getShowSeeRecipeButton() {
    return mShowSeeRecipeButton;
  }

  /**
   * Accepts null; in that case getIsSaved returns null rather than false.
   */
  public abstract void setIsSaved(@Nullable java.lang.Boolean isSaved);

  @Nullable
  public java.lang.Boolean getIsSaved() {
    return mIsSaved;
  }

  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeInputBean getRecipe() {
    return mRecipe;
  }

  public abstract void setDescription(@Nullable java.lang.String description);

  @Nullable
  public java.lang.String getDescription() {
    return mDescription;
  }

  @NonNull
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends either here or in the variant without a parent below, and both are
    // fixed to R.layout.item_carousel_recipe.
    return ViewDataBinding.<ItemCarouselRecipeBinding>inflateInternal(inflater, R.layout.item_carousel_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view has no parent and no layout
    // parameters derived from a parent.
    return ViewDataBinding.<ItemCarouselRecipeBinding>inflateInternal(inflater, R.layout.item_carousel_recipe, null, false, component);
  }

  public static ItemCarouselRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarouselRecipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCarouselRecipeBinding)bind(component, view, R.layout.item_carousel_recipe);
  }
}
