/*
 * Fills one ingredient row: the name text comes from the bound IngredientToList, and the dish text
 * and its visibility come from that ingredient's dish and a hide switch. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * the bits under the lock and updates only the views whose mask those bits touch. Bit 0x4 stands
 * for a full refresh and is what invalidateAll sets, so the first pass fills every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds an ingredient row of the add-to-shopping-list screen: its name and, unless hidden, the dish it comes from.
 */
public class ItemMpAddToShoppingListBindingImpl extends ItemMpAddToShoppingListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag, keyed to their slot in the bindings array;
        // the check box lands in slot 3, after the root and the two tagged text views in slots 0
        // to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chkComplete, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMpAddToShoppingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 4 slots, one per view
        // this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMpAddToShoppingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags mapBindings used to find these views; the check box, found by
        // id, has none to clear.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtName.setTag(null);
        this.txtDish.setTag(null);
        // Marks the root as belonging to this binding.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: the single 0x4 bit already matches every mask in
        // executeBindings, so other bits add nothing; before this first runs the field holds all
        // ones.
        synchronized(this) {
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
        // Routes a variable id to its typed setter and returns false for ids this layout does not
        // use; a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.ingredient == variableId) {
            setIngredient((com.draladex.app.mealplanner.model.IngredientToList) variable);
        }
        else if (com.draladex.BR.forceHideDishName == variableId) {
            setForceHideDishName((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList Ingredient) {
        // Store first, then flag: executeBindings reads mIngredient after taking the flags, so a
        // pass that sees bit 0x1 uses this value.
        this.mIngredient = Ingredient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.ingredient);
        super.requestRebind();
    }
    /**
     * Null is allowed and is unboxed as false in executeBindings, which leaves the dish line
     * visible.
     */
    public void setForceHideDishName(@Nullable java.lang.Boolean ForceHideDishName) {
        this.mForceHideDishName = ForceHideDishName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.forceHideDishName);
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
        // Copy and zero the flags in one locked step, so a setter that runs during this pass sets
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read into locals once, so the two blocks below work from the same pair.
        com.draladex.app.mealplanner.model.IngredientToList ingredient = mIngredient;
        java.lang.Boolean forceHideDishName = mForceHideDishName;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            java.lang.String ingredientName = null;
            // Mask 0x5 is the ingredient bit plus full refresh; calling only setForceHideDishName
            // leaves 0x2, and 0x2 & 0x5 is 0, so the name text is not touched. A null ingredient
            // sets the name to null.
            if (ingredient != null) {
                // read ingredient.name
                ingredientName = ingredient.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, ingredientName);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            java.lang.String ingredientDishName = null;
            // Mask 0x7 takes all three bits because both the ingredient and the hide switch feed
            // this block; with 0x2 from the switch alone, 0x2 & 0x7 = 2 and the block runs. A
            // missing ingredient or dish leaves the text null.
            if (ingredient != null && ingredient.getDish() != null) {
                // read ingredient.dish.name
                ingredientDishName = ingredient.getDish().getName();
            }
            // The text is written even when the line is about to be hidden, so it is already
            // current if the switch later turns off.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDish, ingredientDishName);
            // forceHideDishName ? View.GONE : View.VISIBLE
            this.txtDish.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(forceHideDishName) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ingredient
        flag 1 (0x2L): forceHideDishName
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
