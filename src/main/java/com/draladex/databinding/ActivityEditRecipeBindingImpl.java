/*
 * Writes the recipe being edited and five companion values into the recipe edit screen's views.
 * Each of the six setters stores its value, sets its own bit (0x1 to 0x20) in mDirtyFlags and
 * requests a rebind; invalidateAll sets 0x40, which every mask in executeBindings includes.
 * executeBindings snapshots and clears the bits, builds display strings from resources and the
 * RecipeBean, then writes only the view groups whose bits were set. The constructor maps nineteen
 * slots, clears the binding tags and invalidates, so the first pass fills every bound view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class ActivityEditRecipeBindingImpl extends ActivityEditRecipeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0, 3, 7 and 13, and slots 15 to 18, have no id entry. The constructor reads slot 0 as
    // the root and slots 15 to 18 as four text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnAddIngredient, 1);
    sViewsWithIds.put(R.id.btnAddInstructions, 2);
    sViewsWithIds.put(R.id.btnCategList, 4);
    sViewsWithIds.put(R.id.btnCooktime, 5);
    sViewsWithIds.put(R.id.btnPreptime, 6);
    sViewsWithIds.put(R.id.buttonIngredientList, 8);
    sViewsWithIds.put(R.id.conCategList, 9);
    sViewsWithIds.put(R.id.name, 10);
    sViewsWithIds.put(R.id.nestedScrollview, 11);
    sViewsWithIds.put(R.id.recyclerIngredients, 12);
    sViewsWithIds.put(R.id.txtDescription, 14);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * mboundView15 to 18 are unnamed text views that show, in that order, the screen title, the prep
   * time, the cook time and the url.
   */
  @NonNull
  private final android.widget.TextView mboundView15;
  @NonNull
  private final android.widget.TextView mboundView16;
  @NonNull
  private final android.widget.TextView mboundView17;
  @NonNull
  private final android.widget.TextView mboundView18;

  public ActivityEditRecipeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nineteen slots cover indices 0 to 18, the highest index read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityEditRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because no fields are observed, which is also why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (androidx.core.widget.NestedScrollView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.EditText) bindings[14]
        );
    // Clears the binding tags on the views that executeBindings writes into.
    this.btnAddPhoto.setTag(null);
    this.btnServings.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView15 = (android.widget.TextView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (android.widget.TextView) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView17 = (android.widget.TextView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView18 = (android.widget.TextView) bindings[18];
    this.mboundView18.setTag(null);
    this.recyclerMedias.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x40 rather than OR-ing it. Every mask tested in executeBindings contains 0x40,
        // so this single bit refreshes all six groups.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.cookTime == variableId) {
        setCookTime((java.lang.Object) variable);
    }
    else if (BR.isCreate == variableId) {
        setIsCreate((java.lang.Boolean) variable);
    }
    else if (BR.mediasize == variableId) {
        setMediasize((java.lang.Object) variable);
    }
    else if (BR.prepTime == variableId) {
        setPrepTime((java.lang.Object) variable);
    }
    else if (BR.recipe == variableId) {
        setRecipe((com.dranero.fiz.api.mealplanner.RecipeBean) variable);
    }
    else if (BR.url == variableId) {
        setUrl((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bits are cookTime 0x1, isCreate 0x2, mediasize 0x4, prepTime 0x8, recipe 0x10 and url 0x20.
   */
  public void setCookTime(@Nullable java.lang.Object CookTime) {
    this.mCookTime = CookTime;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cookTime);
    super.requestRebind();
  }

  public void setIsCreate(@Nullable java.lang.Boolean IsCreate) {
    this.mIsCreate = IsCreate;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isCreate);
    super.requestRebind();
  }

  public void setMediasize(@Nullable java.lang.Object Mediasize) {
    this.mMediasize = Mediasize;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.mediasize);
    super.requestRebind();
  }

  public void setPrepTime(@Nullable java.lang.Object PrepTime) {
    this.mPrepTime = PrepTime;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.prepTime);
    super.requestRebind();
  }

  /**
   * Edits made inside the same RecipeBean are not seen until setRecipe or invalidateAll runs
   * again, because only this setter marks bit 0x10.
   */
  public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean Recipe) {
    this.mRecipe = Recipe;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.recipe);
    super.requestRebind();
  }

  public void setUrl(@Nullable java.lang.Object Url) {
    this.mUrl = Url;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.url);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can dirty this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags inside one lock means a setter running during this pass leaves
    // its bit for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Object cookTime = mCookTime;
    java.lang.Boolean isCreate = mIsCreate;
    java.lang.Object mediasize = mMediasize;
    java.lang.Object prepTime = mPrepTime;
    com.dranero.fiz.api.mealplanner.RecipeBean recipe = mRecipe;
    java.lang.Object url = mUrl;
    java.lang.String recipeName = null;
    java.lang.String recipeDescription = null;
    java.lang.Integer recipeServes = null;
    java.lang.String recipeServesJavaLangObjectNullRecipeServesToStringBtnServingsAndroidStringMealPlannerServingsUndefined = null;
    java.lang.String cookTimeJavaLangObjectNullRecipeCooktimeCookTime = null;
    java.lang.String isCreateCreateANewRecipeRecipeEditTitle = null;
    boolean mediasizeInt0 = false;
    java.lang.String prepTimeJavaLangObjectNullRecipePreptimePrepTime = null;
    java.lang.String urlString = null;

    // Example: with cookTime 25, the text is R.string.recipe_cooktime formatted with 25. A null
    // cookTime gives null text rather than a formatted string.
    if ((dirtyFlags & 0x41L) != 0) {
            // read cookTime != null ? @string/recipe_cooktime(cookTime) : null
            cookTimeJavaLangObjectNullRecipeCooktimeCookTime = ((cookTime != null) ? (mboundView17.getResources().getString(R.string.recipe_cooktime, cookTime)) : (null));
    }
    // safeUnbox maps a null isCreate to false, so an unset flag shows R.string.recipe_edit_title.
    if ((dirtyFlags & 0x42L) != 0) {
            // read isCreate ? @string/create_a_new_recipe : @string/recipe_edit_title
            isCreateCreateANewRecipeRecipeEditTitle = ((androidx.databinding.ViewDataBinding.safeUnbox(isCreate)) ? (mboundView15.getResources().getString(R.string.create_a_new_recipe)) : (mboundView15.getResources().getString(R.string.recipe_edit_title)));
    }
    // The cast needs mediasize to be an Integer or null. Null unboxes to 0, so null or 0 gives
    // false, while 3 gives true.
    if ((dirtyFlags & 0x44L) != 0) {
            // read mediasize > 0
            mediasizeInt0 = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) mediasize) > 0;
    }
    // Same shape as the cook time step, using R.string.recipe_preptime and mboundView16's
    // resources.
    if ((dirtyFlags & 0x48L) != 0) {
            // read prepTime != null ? @string/recipe_preptime(prepTime) : null
            prepTimeJavaLangObjectNullRecipePreptimePrepTime = ((prepTime != null) ? (mboundView16.getResources().getString(R.string.recipe_preptime, prepTime)) : (null));
    }
    // A null url leaves urlString null, so the url view receives null text.
    if ((dirtyFlags & 0x60L) != 0) {
            if (url != null) {
                // read url.toString()
                urlString = url.toString();
            }
    }

    // A null recipe leaves name, description and serves null, so the servings fallback string is
    // used and the name and description views receive null. Example: serves 4 shows "4".
    if ((dirtyFlags & 0x50L) != 0) {

            if (recipe != null) {
                // read recipe.name
                recipeName = recipe.getName();
                // read recipe.description
                recipeDescription = recipe.getDescription();
                // read recipe.serves
                recipeServes = recipe.getServes();
            }
            // read recipe.serves != null ? recipe.serves.toString() : @string/meal_planner_servings_undefined
            recipeServesJavaLangObjectNullRecipeServesToStringBtnServingsAndroidStringMealPlannerServingsUndefined = ((recipeServes != null) ? (recipeServes.toString()) : (btnServings.getResources().getString(R.string.meal_planner_servings_undefined)));
    }
    // batch finished
    if ((dirtyFlags & 0x50L) != 0) {
        // api target 1

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recipeName);
        // btnServings always receives a string here, either serves through toString or
        // R.string.meal_planner_servings_undefined.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnServings, recipeServesJavaLangObjectNullRecipeServesToStringBtnServingsAndroidStringMealPlannerServingsUndefined);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, recipeDescription);
    }
    if ((dirtyFlags & 0x44L) != 0) {
        // The two views get opposite inputs: a media size above zero passes true for the list and
        // false for the add-photo button.
        DatabindingAdapter.setVisible(this.btnAddPhoto, !mediasizeInt0);
        DatabindingAdapter.setVisible(this.recyclerMedias, mediasizeInt0);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        // The title follows only the isCreate group (mask 0x42), so setting a new recipe does not
        // rewrite it.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, isCreateCreateANewRecipeRecipeEditTitle);
    }
    if ((dirtyFlags & 0x48L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, prepTimeJavaLangObjectNullRecipePreptimePrepTime);
    }
    if ((dirtyFlags & 0x41L) != 0) {
        // The cook time view is written even when the value is null, which replaces any earlier
        // text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, cookTimeJavaLangObjectNullRecipeCooktimeCookTime);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // The url is shown as the plain toString of whatever object was set.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, urlString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
