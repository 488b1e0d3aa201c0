/*
 * Maps an inflated dish row into its views and keeps txtName in step with two bound values.
 * setDish, setRecipe and invalidateAll each set their own bit in mDirtyFlags under a lock and
 * request a rebind. executeBindings takes and clears all bits at once and, if any was set,
 * recomputes the name from both current values.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a dish row of the meal details: the recipe name (the dish name when it has no recipe).
 */
public class ItemMealplannerDetailsBindingImpl extends ItemMealplannerDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete icon has no expression, so it is found by ID into slot 2; slot 1 holds the
        // name TextView.
        sViewsWithIds.put(R.id.actionDelete, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMealplannerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, txtName and actionDelete.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMealplannerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means rebind everything; setDish uses 0x1 and setRecipe uses 0x2, and
                // executeBindings checks all three with the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // Each of the two variable IDs is routed to its setter; any other ID returns false.
        if (com.draladex.BR.dish == variableId) {
            setDish((com.dranero.fiz.api.mealplanner.DishBean) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDish(@Nullable com.dranero.fiz.api.mealplanner.DishBean Dish) {
        this.mDish = Dish;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.dish);
        super.requestRebind();
    }
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean Recipe) {
        // Because this bit is separate from setDish's, setting both before a pass still yields one
        // rebind that reads both values.
        this.mRecipe = Recipe;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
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
            // Reading and clearing in one locked step lets a setter that runs during the pass
            // schedule another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.mealplanner.DishBean dish = mDish;
        // Example: after setDish alone the snapshot is 0x1, and 0x1 & 0x7 is nonzero, so the name
        // is recomputed from both fields, not only the dish.
        com.dranero.fiz.api.mealplanner.RecipeBean recipe = mRecipe;
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            java.lang.String name = null;
            // A set recipe hides the dish: a recipe named Pasta and a dish named Lunch shows
            // Pasta, a null recipe shows Lunch, and both null clears the view.
            if (recipe != null) {
                // read recipe.name
                name = recipe.getName();
            }
            else if (dish != null) {
                // read dish.name
                name = dish.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, name);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dish
        flag 1 (0x2L): recipe
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
