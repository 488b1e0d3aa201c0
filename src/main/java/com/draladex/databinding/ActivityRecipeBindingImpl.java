/*
 * Implements the recipe binding. The constructor locates 27 views through mapBindings, each of the
 * ten setters stores its variable and ORs its own bit into mDirtyFlags, and executeBindings later
 * turns the set bits into view updates. Bits 0x1 through 0x200 belong to the variables in setter
 * order, and 0x400 means rebind everything, so each expression's mask combines its inputs' bits
 * with 0x400. executeBindings first computes every affected value from snapshots of the fields,
 * then writes visibility, alpha and text, skipping views whose inputs did not change.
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

public class ActivityRecipeBindingImpl extends ActivityRecipeBinding {

  /**
   * There are no included layouts, so mapBindings creates no child bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array. Slot 0 (the root) and the expression-bound
    // views in slots 4–6 and 23–26 have no entry here, and mapBindings finds them through tags
    // instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnAddCategories, 1);
    sViewsWithIds.put(R.id.btnAddIngredient, 2);
    sViewsWithIds.put(R.id.btnAddInstructions, 3);
    sViewsWithIds.put(R.id.btnShare, 7);
    sViewsWithIds.put(R.id.collapsible, 8);
    sViewsWithIds.put(R.id.conAppBar, 9);
    sViewsWithIds.put(R.id.conCategList, 10);
    sViewsWithIds.put(R.id.conSnack, 11);
    sViewsWithIds.put(R.id.coverMask, 12);
    sViewsWithIds.put(R.id.coverPager, 13);
    sViewsWithIds.put(R.id.iconListShopping, 14);
    sViewsWithIds.put(R.id.imgUrl, 15);
    sViewsWithIds.put(R.id.nestedScrollview, 16);
    sViewsWithIds.put(R.id.photoIndicator, 17);
    sViewsWithIds.put(R.id.progressBar, 18);
    sViewsWithIds.put(R.id.recyclerIngredients, 19);
    sViewsWithIds.put(R.id.recyclerInstructions, 20);
    sViewsWithIds.put(R.id.snackbarText, 21);
    sViewsWithIds.put(R.id.subtitle, 22);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * These text views have no id and show the url, prep time and cook time. Only this class can
   * reach them.
   */
  @NonNull
  private final android.widget.TextView mboundView24;
  @NonNull
  private final android.widget.TextView mboundView25;
  @NonNull
  private final android.widget.TextView mboundView26;

  public ActivityRecipeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is the slot count, indexes 0 to 26, as unpacked by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private ActivityRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
        , (com.google.android.material.appbar.AppBarLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.view.View) bindings[12]
        , (androidx.viewpager2.widget.ViewPager2) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (androidx.core.widget.NestedScrollView) bindings[16]
        , (me.relex.circleindicator.CircleIndicator3) bindings[17]
        , (android.widget.ProgressBar) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[22]
        , (android.widget.TextView) bindings[23]
        );
    // Clears the tags mapBindings used to find the expression-bound views.
    this.btnAddToMealBox.setTag(null);
    this.btnAddToMealPlanner.setTag(null);
    this.btnMore.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView24 = (android.widget.TextView) bindings[24];
    this.mboundView24.setTag(null);
    this.mboundView25 = (android.widget.TextView) bindings[25];
    this.mboundView25.setTag(null);
    this.mboundView26 = (android.widget.TextView) bindings[26];
    this.mboundView26.setTag(null);
    this.titleMask.setTag(null);
    // Tags the root with this binding so that a later lookup on the same view returns it.
    setRootTag(root);
    // Leaves only the full-rebind bit set, so the first pass evaluates every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 is the full-rebind bit. Assigning instead of ORing also replaces the all-ones
        // initial value.
        mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, even one variable's, means executeBindings still has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Dispatches a BR id to its setter with a cast. A wrong type for a Boolean or bean variable
    // throws ClassCastException, and an unknown id returns false without changing state.
    boolean variableSet = true;
    if (BR.addToMealPlanIsPremiumFeature == variableId) {
        setAddToMealPlanIsPremiumFeature((java.lang.Boolean) variable);
    }
    else if (BR.cookTime == variableId) {
        setCookTime((java.lang.Object) variable);
    }
    else if (BR.forceAddToMealPlanner == variableId) {
        setForceAddToMealPlanner((java.lang.Object) variable);
    }
    else if (BR.forceHideAddToMealPlanner == variableId) {
        setForceHideAddToMealPlanner((java.lang.Object) variable);
    }
    else if (BR.isEditable == variableId) {
        setIsEditable((java.lang.Boolean) variable);
    }
    else if (BR.isSaved == variableId) {
        setIsSaved((java.lang.Object) variable);
    }
    else if (BR.isSharedUnsaved == variableId) {
        setIsSharedUnsaved((java.lang.Boolean) variable);
    }
    else if (BR.prepTime == variableId) {
        setPrepTime((java.lang.Object) variable);
    }
    else if (BR.recipe == variableId) {
        setRecipe((com.dranero.fiz.api.mealplanner.RecipeInputBean) variable);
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
   * Every setter follows the same order: store the field, set its bit under the lock, notify
   * observers of this binding, then schedule a rebind. Storing first means the pass the bit
   * triggers reads the new value. Repeated calls before that pass just OR the same bit again.
   */
  public void setAddToMealPlanIsPremiumFeature(@Nullable java.lang.Boolean AddToMealPlanIsPremiumFeature) {
    this.mAddToMealPlanIsPremiumFeature = AddToMealPlanIsPremiumFeature;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.addToMealPlanIsPremiumFeature);
    super.requestRebind();
  }

  public void setCookTime(@Nullable java.lang.Object CookTime) {
    this.mCookTime = CookTime;
    synchronized(this) {
        // 0x2 marks cookTime, and the expressions that read it test 0x402.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.cookTime);
    super.requestRebind();
  }

  public void setForceAddToMealPlanner(@Nullable java.lang.Object ForceAddToMealPlanner) {
    this.mForceAddToMealPlanner = ForceAddToMealPlanner;
    synchronized(this) {
        // 0x4 marks forceAddToMealPlanner and is part of 0x434, the meal box button's visibility
        // mask.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.forceAddToMealPlanner);
    super.requestRebind();
  }

  public void setForceHideAddToMealPlanner(@Nullable java.lang.Object ForceHideAddToMealPlanner) {
    this.mForceHideAddToMealPlanner = ForceHideAddToMealPlanner;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.forceHideAddToMealPlanner);
    super.requestRebind();
  }

  public void setIsEditable(@Nullable java.lang.Boolean IsEditable) {
    this.mIsEditable = IsEditable;
    synchronized(this) {
        // 0x10 feeds two masks: 0x434 for the meal box button and 0x410 for the more button.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.isEditable);
    super.requestRebind();
  }

  public void setIsSaved(@Nullable java.lang.Object IsSaved) {
    this.mIsSaved = IsSaved;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.isSaved);
    super.requestRebind();
  }

  public void setIsSharedUnsaved(@Nullable java.lang.Boolean IsSharedUnsaved) {
    this.mIsSharedUnsaved = IsSharedUnsaved;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.isSharedUnsaved);
    super.requestRebind();
  }

  public void setPrepTime(@Nullable java.lang.Object PrepTime) {
    this.mPrepTime = PrepTime;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.prepTime);
    super.requestRebind();
  }

  public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean Recipe) {
    this.mRecipe = Recipe;
    synchronized(this) {
        // 0x100 plus 0x400 gives 0x500, the only mask that reads recipe.
        mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.recipe);
    super.requestRebind();
  }

  public void setUrl(@Nullable java.lang.Object Url) {
    this.mUrl = Url;
    synchronized(this) {
        mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.url);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and zeroed in one locked step. A setter that runs during this pass
        // therefore sets its bit afresh and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The fields are copied to locals once, so every expression in this pass sees the same values.
    java.lang.Boolean addToMealPlanIsPremiumFeature = mAddToMealPlanIsPremiumFeature;
    java.lang.Object cookTime = mCookTime;
    java.lang.Object forceAddToMealPlanner = mForceAddToMealPlanner;
    java.lang.Object forceHideAddToMealPlanner = mForceHideAddToMealPlanner;
    java.lang.Boolean isEditable = mIsEditable;
    java.lang.Object isSaved = mIsSaved;
    java.lang.Boolean isSharedUnsaved = mIsSharedUnsaved;
    java.lang.Object prepTime = mPrepTime;
    com.dranero.fiz.api.mealplanner.RecipeInputBean recipe = mRecipe;
    java.lang.Object url = mUrl;
    // These defaults stand in for values whose masks are not set, and they never reach a view.
    // Each write below tests the same mask as its computation, or 0x410 for the more button, whose
    // bits all lie inside 0x434.
    boolean androidxDatabindingViewDataBindingSafeUnboxIsEditable = false;
    boolean notForceAddToMealPlannerAndIsSavedOrNotIsEditable = false;
    boolean notForceHideAddToMealPlannerAndNotIsSharedUnsaved = false;
    float addToMealPlanIsPremiumFeatureFloat05Float1 = 0f;
    java.lang.String cookTimeJavaLangObjectNullRecipeCooktimeCookTime = null;
    java.lang.String prepTimeJavaLangObjectNullRecipePreptimePrepTime = null;
    java.lang.String recipeName = null;
    java.lang.String urlString = null;

    // Example: with only setAddToMealPlanIsPremiumFeature(true) pending, the flags are 0x1, so 0x1
    // & 0x401 is non-zero and the alpha becomes 0.5. A null or false value gives 1.
    if ((dirtyFlags & 0x401L) != 0) {
            // read addToMealPlanIsPremiumFeature ? 0.5f : 1f
            addToMealPlanIsPremiumFeatureFloat05Float1 = ((androidx.databinding.ViewDataBinding.safeUnbox(addToMealPlanIsPremiumFeature)) ? (0.5f) : (1f));
    }
    // A null cookTime yields null text, not a formatted string. A non-null value of any type
    // becomes the resource's format argument.
    if ((dirtyFlags & 0x402L) != 0) {
            // read cookTime != null ? @string/recipe_cooktime(cookTime) : null
            cookTimeJavaLangObjectNullRecipeCooktimeCookTime = ((cookTime != null) ? (mboundView26.getResources().getString(R.string.recipe_cooktime, cookTime)) : (null));
    }
    // 0x434 is 0x400 plus isSaved 0x20, isEditable 0x10 and forceAddToMealPlanner 0x4. Example:
    // with forceAddToMealPlanner null, isSaved null and isEditable false, the result is !false &&
    // (false || true), which is true, so the meal box button is visible.
    if ((dirtyFlags & 0x434L) != 0) {
            // read isEditable
            androidxDatabindingViewDataBindingSafeUnboxIsEditable = androidx.databinding.ViewDataBinding.safeUnbox(isEditable);
            // read !forceAddToMealPlanner && (isSaved || !isEditable)
            notForceAddToMealPlannerAndIsSavedOrNotIsEditable = !java.lang.Boolean.TRUE.equals(forceAddToMealPlanner) && (java.lang.Boolean.TRUE.equals(isSaved) || !androidxDatabindingViewDataBindingSafeUnboxIsEditable);
    }
    // 0x448 covers forceHideAddToMealPlanner (0x8) and isSharedUnsaved (0x40). The value is true
    // only when neither is true, with null counting as false.
    if ((dirtyFlags & 0x448L) != 0) {
            // read !forceHideAddToMealPlanner && !isSharedUnsaved
            notForceHideAddToMealPlannerAndNotIsSharedUnsaved = !java.lang.Boolean.TRUE.equals(forceHideAddToMealPlanner) && !androidx.databinding.ViewDataBinding.safeUnbox(isSharedUnsaved);
    }
    if ((dirtyFlags & 0x480L) != 0) {
            // read prepTime != null ? @string/recipe_preptime(prepTime) : null
            prepTimeJavaLangObjectNullRecipePreptimePrepTime = ((prepTime != null) ? (mboundView25.getResources().getString(R.string.recipe_preptime, prepTime)) : (null));
    }
    // A null recipe leaves recipeName null, which clears the title mask text.
    if ((dirtyFlags & 0x500L) != 0) {
            if (recipe != null) {
                // read recipe.name
                recipeName = recipe.getName();
            }
    }
    if ((dirtyFlags & 0x600L) != 0) {
            // toString() is used because url is an untyped Object. A null url gives null text.
            if (url != null) {
                // read url.toString()
                urlString = url.toString();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x434L) != 0) {
        // Writes start only after every value is computed, and each is guarded by its mask so
        // views whose inputs did not change are left alone.
        DatabindingAdapter.setVisible(this.btnAddToMealBox, notForceAddToMealPlannerAndIsSavedOrNotIsEditable);
    }
    if ((dirtyFlags & 0x448L) != 0) {
        DatabindingAdapter.setVisible(this.btnAddToMealPlanner, notForceHideAddToMealPlannerAndNotIsSharedUnsaved);
    }
    if ((dirtyFlags & 0x401L) != 0) {
        this.btnAddToMealPlanner.setAlpha(addToMealPlanIsPremiumFeatureFloat05Float1);
    }
    if ((dirtyFlags & 0x410L) != 0) {
        // Reuses the unboxed isEditable computed under 0x434. Since 0x410 can be set only when
        // 0x434 is too, this value is never the unset default.
        DatabindingAdapter.setVisible(this.btnMore, androidxDatabindingViewDataBindingSafeUnboxIsEditable);
    }
    if ((dirtyFlags & 0x600L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, urlString);
    }
    if ((dirtyFlags & 0x480L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, prepTimeJavaLangObjectNullRecipePreptimePrepTime);
    }
    if ((dirtyFlags & 0x402L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, cookTimeJavaLangObjectNullRecipeCooktimeCookTime);
    }
    if ((dirtyFlags & 0x500L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleMask, recipeName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
