/*
 * Declares the recipe screen's binding surface: final fields for the twenty-three views the layout
 * exposes, protected @Bindable backing fields for ten layout variables, and static factories that
 * inflate the recipe layout or bind to an existing view. The getters here only read the backing
 * fields. The matching setters are abstract, so the concrete binding can store the value, mark it
 * dirty and schedule a rebind. Several variables are typed Object, so any value may be passed, and
 * the concrete binding decides how each one is read.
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

public abstract class ActivityRecipeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAddCategories;

  @NonNull
  public final android.widget.TextView btnAddIngredient;

  @NonNull
  public final android.widget.TextView btnAddInstructions;

  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddToMealBox;

  @NonNull
  public final android.widget.TextView btnAddToMealPlanner;

  @NonNull
  public final android.widget.TextView btnMore;

  @NonNull
  public final android.widget.TextView btnShare;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsible;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.LinearLayout conCategList;

  @NonNull
  public final android.widget.LinearLayout conSnack;

  @NonNull
  public final android.view.View coverMask;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 coverPager;

  @NonNull
  public final android.widget.ImageView iconListShopping;

  @NonNull
  public final android.widget.ImageView imgUrl;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollview;

  @NonNull
  public final me.relex.circleindicator.CircleIndicator3 photoIndicator;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerIngredients;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerInstructions;

  @NonNull
  public final android.view.View snackbarText;

  @NonNull
  public final android.view.View subtitle;

  @NonNull
  public final android.widget.TextView titleMask;

  /**
   * The concrete binding reads this through safeUnbox, so null acts as false. When true, it dims
   * the add-to-meal-planner button to half opacity.
   */
  @Bindable
  protected java.lang.Boolean mAddToMealPlanIsPremiumFeature;

  /**
   * Any object. When non-null it becomes the format argument of a cook-time string resource, and
   * null leaves the cook-time text empty.
   */
  @Bindable
  protected java.lang.Object mCookTime;

  /**
   * Only Boolean.TRUE counts as set, and null, false or any non-Boolean object all read as unset.
   * When it is TRUE, the add-to-meal-box button is hidden whatever the other flags say.
   */
  @Bindable
  protected java.lang.Object mForceAddToMealPlanner;

  /**
   * Compared the same way, against Boolean.TRUE. TRUE hides the add-to-meal-planner button.
   */
  @Bindable
  protected java.lang.Object mForceHideAddToMealPlanner;

  /**
   * Null acts as false. It drives the more button's visibility directly, and when it is false it
   * lets the meal box button show even for a recipe that is not saved.
   */
  @Bindable
  protected java.lang.Boolean mIsEditable;

  /**
   * Only Boolean.TRUE counts. A saved recipe shows the meal box button unless
   * forceAddToMealPlanner is TRUE.
   */
  @Bindable
  protected java.lang.Object mIsSaved;

  /**
   * Null acts as false. True hides the add-to-meal-planner button.
   */
  @Bindable
  protected java.lang.Boolean mIsSharedUnsaved;

  /**
   * Handled like cookTime, but it fills the prep-time string resource instead.
   */
  @Bindable
  protected java.lang.Object mPrepTime;

  /**
   * Only its name is read, into the title mask text, and null leaves that text empty.
   */
  @Bindable
  protected com.dranero.fiz.api.mealplanner.RecipeInputBean mRecipe;

  /**
   * Shown through toString(), and null leaves its text empty.
   */
  @Bindable
  protected java.lang.Object mUrl;

  /**
   * _localFieldCount is forwarded to ViewDataBinding for observable-field tracking. The
   * twenty-three view arguments are stored as given.
   */
  protected ActivityRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAddCategories,
      android.widget.TextView btnAddIngredient,
      android.widget.TextView btnAddInstructions,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddToMealBox,
      android.widget.TextView btnAddToMealPlanner,
      android.widget.TextView btnMore,
      android.widget.TextView btnShare,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsible,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.LinearLayout conCategList,
      android.widget.LinearLayout conSnack,
      android.view.View coverMask,
      androidx.viewpager2.widget.ViewPager2 coverPager,
      android.widget.ImageView iconListShopping,
      android.widget.ImageView imgUrl,
      androidx.core.widget.NestedScrollView nestedScrollview,
      me.relex.circleindicator.CircleIndicator3 photoIndicator,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recyclerIngredients,
      androidx.recyclerview.widget.RecyclerView recyclerInstructions,
      android.view.View snackbarText,
      android.view.View subtitle,
      android.widget.TextView titleMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddCategories = btnAddCategories;
    this.btnAddIngredient = btnAddIngredient;
    this.btnAddInstructions = btnAddInstructions;
    this.btnAddToMealBox = btnAddToMealBox;
    this.btnAddToMealPlanner = btnAddToMealPlanner;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.collapsible = collapsible;
    this.conAppBar = conAppBar;
    this.conCategList = conCategList;
    this.conSnack = conSnack;
    this.coverMask = coverMask;
    this.coverPager = coverPager;
    this.iconListShopping = iconListShopping;
    this.imgUrl = imgUrl;
    this.nestedScrollview = nestedScrollview;
    this.photoIndicator = photoIndicator;
    this.progressBar = progressBar;
    this.recyclerIngredients = recyclerIngredients;
    this.recyclerInstructions = recyclerInstructions;
    this.snackbarText = snackbarText;
    this.subtitle = subtitle;
    this.titleMask = titleMask;
  }

  /**
   * Implementations store the value and request a rebind. The getter below only returns the
   * backing field, which stays null until a setter runs.
   */
  public abstract void setAddToMealPlanIsPremiumFeature(@Nullable java.lang.Boolean addToMealPlanIsPremiumFeature);

  @Nullable
  public java.lang.Boolean getAddToMealPlanIsPremiumFeature() {
    return mAddToMealPlanIsPremiumFeature;
  }

  public abstract void setCookTime(@Nullable java.lang.Object cookTime);

  @Nullable
  public java.lang.Object getCookTime() {
    return mCookTime;
  }

  public abstract void setForceAddToMealPlanner(@Nullable java.lang.Object forceAddToMealPlanner);

  @Nullable
  public java.lang.Object getForceAddToMealPlanner() {
    return mForceAddToMealPlanner;
  }

  public abstract void setForceHideAddToMealPlanner(@Nullable java.lang.Object forceHideAddToMealPlanner);

  @Nullable
  public java.lang.Object getForceHideAddToMealPlanner() {
    return mForceHideAddToMealPlanner;
  }

  public abstract void setIsEditable(@Nullable java.lang.Boolean isEditable);

  @Nullable
  public java.lang.Boolean getIsEditable() {
    return mIsEditable;
  }

  public abstract void setIsSaved(@Nullable java.lang.Object isSaved);

  @Nullable
  public java.lang.Object getIsSaved() {
    return mIsSaved;
  }

  public abstract void setIsSharedUnsaved(@Nullable java.lang.Boolean isSharedUnsaved);

  @Nullable
  public java.lang.Boolean getIsSharedUnsaved() {
    return mIsSharedUnsaved;
  }

  public abstract void setPrepTime(@Nullable java.lang.Object prepTime);

  @Nullable
  public java.lang.Object getPrepTime() {
    return mPrepTime;
  }

  public abstract void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean recipe);

  @Nullable
  public com.dranero.fiz.api.mealplanner.RecipeInputBean getRecipe() {
    return mRecipe;
  }

  public abstract void setUrl(@Nullable java.lang.Object url);

  @Nullable
  public java.lang.Object getUrl() {
    return mUrl;
  }

  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless one was set, then
    // inflates as the four-argument overload does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecipeBinding>inflateInternal(inflater, R.layout.activity_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and the caller must add it to a
    // container.
    return ViewDataBinding.<ActivityRecipeBinding>inflateInternal(inflater, R.layout.activity_recipe, null, false, component);
  }

  public static ActivityRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of the recipe layout.
    return (ActivityRecipeBinding)bind(component, view, R.layout.activity_recipe);
  }
}
