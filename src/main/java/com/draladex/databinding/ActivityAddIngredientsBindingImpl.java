/*
 * Binds the add-ingredients layout to typed view references. The public constructor maps the
 * inflated tree into an 11-slot array, and the private constructor passes each slot to the
 * superclass as a field. Four variables can be set, but each setter only stores its value, and
 * executeBindings only clears the dirty flags, so no view is ever updated from them.
 * hasPendingBindings reports true from construction until the first executeBindings run.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddIngredientsBindingImpl extends ActivityAddIngredientsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is absent because it holds the
     * root layout, which is not looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.conAppBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.emptyScreen, 4);
        sViewsWithIds.put(R.id.maskAdd, 5);
        sViewsWithIds.put(R.id.btnAddItems, 6);
        sViewsWithIds.put(R.id.layoutEditAdd, 7);
        sViewsWithIds.put(R.id.relativeLayout, 8);
        sViewsWithIds.put(R.id.buttonAdd, 9);
        sViewsWithIds.put(R.id.editIngredient, 10);
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with a single
     * bit before any rebind can run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddIngredientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: slots 1 to 10 come from sViewsWithIds, and slot 0 is the root,
        // which is cast to ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAddIngredientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[10]
            , (com.draladex.widget.EmptyScreenViews) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind it schedules only happens after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (90 == variableId) {
            setUrl((String) variable);
        }
        else if (61 == variableId) {
            setPrepTime((String) variable);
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

    /**
     * Stores the value only; like the other three setters, it sets no dirty bit and requests no
     * rebind.
     */
    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
    }
    @Override
    public void setPrepTime(@Nullable String PrepTime) {
        this.mPrepTime = PrepTime;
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
