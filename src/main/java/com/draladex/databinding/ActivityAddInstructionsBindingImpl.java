/*
 * Binds the add-instructions layout: a 4-slot view map yields the app bar, toolbar and
 * instructions EditText for the superclass, and the root LinearLayout is kept privately. As with
 * the other bindings that have no view expressions, the four settable variables are only stored,
 * and a rebind only clears the dirty flags.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddInstructionsBindingImpl extends ActivityAddInstructionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only three views are found by id; slot 0, the root, is filled from the root view itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.conAppBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.editInstructions, 3);
    }
    /**
     * Holds the root LinearLayout from slot 0, because the superclass constructor takes no root
     * parameter.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddInstructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAddInstructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value works here, because hasPendingBindings only compares the flags
                // with zero and executeBindings only resets them.
                mDirtyFlags = 0x10L;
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
        if (61 == variableId) {
            setPrepTime((String) variable);
        }
        else if (90 == variableId) {
            setUrl((String) variable);
        }
        else if (63 == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeBean) variable);
        }
        else if (10 == variableId) {
            setCookTime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrepTime(@Nullable String PrepTime) {
        this.mPrepTime = PrepTime;
    }
    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
    }
    @Override
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean Recipe) {
        this.mRecipe = Recipe;
    }
    @Override
    public void setCookTime(@Nullable String CookTime) {
        this.mCookTime = CookTime;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
