/*
 * Connects the add-dish search screen's views to three bound values (a dish name, a recipe URL and
 * a loading flag) and writes them into those views. Each setter stores its value, ORs one bit into
 * mDirtyFlags and asks the base ViewDataBinding for a rebind. executeBindings later takes and
 * clears those bits under the same lock and updates only the views whose bits were set. The
 * constructor maps ten view slots out of the root, clears the binding tags and calls
 * invalidateAll, so the first pass writes every bound view.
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

public class ActivityAddDishSearchBindingImpl extends ActivityAddDishSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slots 0, 3, 6 and 9 have
    // no entry here; the constructor reads 0 and 9 as the root layout and the progress bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.btnClear, 2);
    sViewsWithIds.put(R.id.btnCreateRecipe, 4);
    sViewsWithIds.put(R.id.btnEnter, 5);
    sViewsWithIds.put(R.id.layoutBtns, 7);
    sViewsWithIds.put(R.id.recycler, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Progress bar in slot 9, whose visibility input follows the loading flag.
   */
  @NonNull
  private final android.widget.ProgressBar mboundView9;

  public ActivityAddDishSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fills a ten-slot view array from root and hands it to the private constructor. The count
    // must reach the highest slot read, 9, or the casts below would index past the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityAddDishSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because this binding observes no fields, followed by slots
    // 1 to 8 in the order the parent constructor takes them.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
    // Clears the binding tags on the views that bound expressions write to.
    this.btnCreateDish.setTag(null);
    this.btnImportRecipe.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView9 = (android.widget.ProgressBar) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // Runs last so every view field is assigned before the first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 0x8 rather than OR-ing it. Every mask tested in executeBindings includes
        // 0x8, so this one bit makes the next pass refresh all three groups of views.
        mDirtyFlags = 0x8L;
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
    // Routes a BR variable id to its typed setter. A non-Boolean passed for isLoadingPutByUrl
    // throws ClassCastException, and an unknown id returns false without changing anything.
    if (BR.dishName == variableId) {
        setDishName((java.lang.Object) variable);
    }
    else if (BR.isLoadingPutByUrl == variableId) {
        setIsLoadingPutByUrl((java.lang.Boolean) variable);
    }
    else if (BR.recipeUrl == variableId) {
        setRecipeUrl((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setDishName(@Nullable java.lang.Object DishName) {
    // Bit 0x1 marks dishName. notifyPropertyChanged informs listeners on this binding, and
    // requestRebind schedules executeBindings.
    this.mDishName = DishName;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dishName);
    super.requestRebind();
  }

  public void setIsLoadingPutByUrl(@Nullable java.lang.Boolean IsLoadingPutByUrl) {
    // Bit 0x2 marks the loading flag. A null value is stored as null and only becomes false when
    // executeBindings unboxes it.
    this.mIsLoadingPutByUrl = IsLoadingPutByUrl;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isLoadingPutByUrl);
    super.requestRebind();
  }

  public void setRecipeUrl(@Nullable java.lang.Object RecipeUrl) {
    // Bit 0x4 marks recipeUrl.
    this.mRecipeUrl = RecipeUrl;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.recipeUrl);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no fields are observed (local field count 0), so no outside change can
    // mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the bits in one locked step. A setter that runs during this pass sets a
    // fresh bit and causes another pass, so its change is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Object dishName = mDishName;
    java.lang.Boolean isLoadingPutByUrl = mIsLoadingPutByUrl;
    java.lang.Object recipeUrl = mRecipeUrl;
    java.lang.String dishNameString = null;
    boolean dishNameJavaLangObjectNull = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl = false;
    java.lang.String recipeUrlString = null;
    boolean recipeUrlJavaLangObjectNull = false;

    // Mask 0x9 is dishName's bit or the invalidate-all bit. Example: after only setRecipeUrl,
    // dirtyFlags is 0x4, so 0x4 & 0x9 is 0 and the dish button is left alone.
    if ((dirtyFlags & 0x9L) != 0) {
            // read dishName != null
            dishNameJavaLangObjectNull = (dishName) != (null);
            if (dishName != null) {
                // read dishName.toString()
                dishNameString = dishName.toString();
            }
    }
    // safeUnbox turns a null Boolean into false, so a null loading flag leaves the import button
    // enabled.
    if ((dirtyFlags & 0xaL) != 0) {
            // read isLoadingPutByUrl
            androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingPutByUrl);
    }
    if ((dirtyFlags & 0xcL) != 0) {
            // read recipeUrl != null
            recipeUrlJavaLangObjectNull = (recipeUrl) != (null);
            if (recipeUrl != null) {
                // read recipeUrl.toString()
                recipeUrlString = recipeUrl.toString();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {
        // Both the text and the visibility input of the dish button come from dishName. A null
        // name gives null text and false.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCreateDish, dishNameString);
        DatabindingAdapter.setVisible(this.btnCreateDish, dishNameJavaLangObjectNull);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // The import button is disabled while loading and the progress bar receives the same flag,
        // so the two move in opposite directions.
        this.btnImportRecipe.setEnabled(!androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl);
        DatabindingAdapter.setVisible(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // btnImportRecipe is also written by the 0xa group, so its text and visibility change
        // separately from its enabled state.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnImportRecipe, recipeUrlString);
        DatabindingAdapter.setVisible(this.btnImportRecipe, recipeUrlJavaLangObjectNull);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
