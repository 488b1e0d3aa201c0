/*
 * Keeps an instruction row's text equal to the instruction string held by this binding.
 * setRecipeInstruction stores the string, sets bit 0x1 and asks for a rebind. invalidateAll sets
 * bit 0x2 instead. executeBindings takes and clears the bits under the lock, and when either is
 * set it writes the string into txtInstruction. Construction ends with invalidateAll, so the text
 * is filled once even if no instruction is ever set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds an instruction step of a recipe.
 */
public class ItemRecipeInstructionBindingImpl extends ItemRecipeInstructionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemRecipeInstructionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 of the mapped array is the root LinearLayout and index 1 the instruction
        // TextView, hence the count 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRecipeInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags now that the views are held in fields.
        this.txtInstruction.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit; because executeBindings tests 0x3,
                // a pending 0x1 is not needed alongside it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because the flags begin with every bit set, and turns false after a pass
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.recipeInstruction == variableId) {
            setRecipeInstruction((java.lang.String) variable);
        }
        else {
            // An id other than recipeInstruction is not stored, and false tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecipeInstruction(@Nullable java.lang.String RecipeInstruction) {
        this.mRecipeInstruction = RecipeInstruction;
        synchronized(this) {
            // ORs in bit 0x1 so a pending 0x2 survives; setting the string twice before a pass
            // still leads to one write with the latest value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.recipeInstruction);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        // A null instruction is passed straight to the text adapter, which clears the view instead
        // of leaving an older step's text.
        java.lang.String recipeInstruction = mRecipeInstruction;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtInstruction, recipeInstruction);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipeInstruction
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
