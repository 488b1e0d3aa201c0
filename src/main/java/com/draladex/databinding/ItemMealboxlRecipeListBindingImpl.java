/*
 * Maps an inflated recipe row into its views and, on each rebind, copies the model's two texts
 * into two TextViews. setObj and invalidateAll set bits in mDirtyFlags under a lock and request a
 * rebind; executeBindings later takes and clears those bits in one step and, if either bit was
 * set, reads both texts and writes them out.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a recipe row of the recipe box lists: the title and description its view model prepared.
 */
public class ItemMealboxlRecipeListBindingImpl extends ItemMealboxlRecipeListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view carries no expression, so it is found by ID and placed in slot 3, after
        // the root and the two TextViews that have expressions.
        sViewsWithIds.put(R.id.imgPhotoIcon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMealboxlRecipeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMealboxlRecipeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order fixes the mapping: bindings[2] becomes txtDescription and bindings[1] becomes
        // txtTitle, following the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        this.txtDescription.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; executeBindings tests the mask 0x3, so this bit alone
                // makes both texts rewrite.
                mDirtyFlags = 0x2L;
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
        // Any other variable ID returns false, telling a generic caller that this layout does not
        // declare it.
        if (com.draladex.BR.obj == variableId) {
            setObj((com.draladex.app.mealplanner.mealbox.MealBoxListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable com.draladex.app.mealplanner.mealbox.MealBoxListViewModel Obj) {
        // The model is stored before the flag is set under the lock that executeBindings also
        // takes, so a pass that sees bit 0x1 also sees the new model.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.obj);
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
            // Reading and resetting together means a setObj arriving during the pass sets a fresh
            // bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setObj the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so both views
        // are rewritten; a snapshot of 0 leaves them alone.
        com.draladex.app.mealplanner.mealbox.MealBoxListViewModel obj = mObj;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            java.lang.CharSequence objTitle = null;
            java.lang.CharSequence objDescription = null;
            // With a null model both texts stay null, which empties the TextViews instead of
            // leaving an earlier row's text.
            if (obj != null) {
                // read obj.title
                objTitle = obj.getTitle();
                // read obj.description
                objDescription = obj.getDescription();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, objDescription);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
