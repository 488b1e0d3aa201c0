/*
 * Tracks which of the five card values changed, one bit each plus 0x20 for a full rebind, and
 * writes only the affected views. A setter stores its argument, ORs its bit, notifies property
 * listeners and requests a rebind. invalidateAll replaces all bits with 0x20. executeBindings
 * snapshots the flags and the fields, clears the flags, and tests each value's bit together with
 * 0x20. A full rebind therefore reaches every view, while a single setter reaches one.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a recipe card of the recipe grid: name, duration, description, the saved mark and the see-recipe button.
 */
public class ItemGridRecipeBindingImpl extends ItemGridRecipeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only clickable and imgThumbnail are found by id, in slots 6 and 7. Slots 1 to 5 are
        // filled from the tags of the views the bindings write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clickable, 6);
        sViewsWithIds.put(R.id.imgThumbnail, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemGridRecipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGridRecipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 5 goes first, to btnSeeRecipe, and slot 2
        // goes last, to txtName. Each cast must match the slot map.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mapBindings has already read the tags on these five views, so they are cleared and left
        // free.
        this.imgSaved.setTag(null);
        this.txtName.setTag(null);
        this.txtDuration.setTag(null);
        this.txtDescription.setTag(null);
        this.btnSeeRecipe.setTag(null);
        // Stores the binding on root so that bind on the same view finds this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block in executeBindings also tests 0x20, so after this call all five
                // views are rewritten. Any single-value bits this assignment drops are covered by
                // it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a pass is pending. The initial all-ones value also counts as
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves variableSet false and changes nothing. A value of the wrong type
        // throws at its cast before any field is touched.
        boolean variableSet = true;
        if (com.draladex.BR.recipe == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeInputBean) variable);
        }
        else if (com.draladex.BR.showSeeRecipeButton == variableId) {
            setShowSeeRecipeButton((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.duration == variableId) {
            setDuration((java.lang.String) variable);
        }
        else if (com.draladex.BR.isSaved == variableId) {
            setIsSaved((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.description == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            // Bit 0x1 reaches only txtName, through the mask 0x21 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        // Setters called before the next frame merge into one executeBindings pass, with their
        // bits ORed together.
        super.requestRebind();
    }
    public void setShowSeeRecipeButton(@Nullable java.lang.Boolean ShowSeeRecipeButton) {
        this.mShowSeeRecipeButton = ShowSeeRecipeButton;
        synchronized(this) {
            // Bit 0x2 reaches only btnSeeRecipe, through the mask 0x22.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.showSeeRecipeButton);
        super.requestRebind();
    }
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.duration);
        super.requestRebind();
    }
    public void setIsSaved(@Nullable java.lang.Boolean IsSaved) {
        this.mIsSaved = IsSaved;
        synchronized(this) {
            // Bit 0x8 reaches only imgSaved, through the mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.isSaved);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.description);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a setter that runs during this pass sets its bit
            // again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals so each block uses one value even if a setter changes a
        // field partway through the pass.
        com.dranero.fiz.api.mealplanner.RecipeInputBean recipe = mRecipe;
        java.lang.Boolean showSeeRecipeButton = mShowSeeRecipeButton;
        java.lang.String duration = mDuration;
        java.lang.Boolean isSaved = mIsSaved;
        java.lang.String description = mDescription;
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            java.lang.String recipeName = null;
            // If recipe is null, recipeName stays null and txtName receives null instead of
            // keeping the old name.
            if (recipe != null) {
                // read recipe.name
                recipeName = recipe.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, recipeName);
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1

            this.btnSeeRecipe.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x24L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, duration);
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            this.imgSaved.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isSaved) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, description);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipe
        flag 1 (0x2L): showSeeRecipeButton
        flag 2 (0x4L): duration
        flag 3 (0x8L): isSaved
        flag 4 (0x10L): description
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
