/*
 * Holds the dish-group row's views and fills them from two inputs: the ingredient's name goes to
 * the title text, and the open flag shows or hides the nested list and sets the arrow's angle.
 * Setters record the value, set one bit of mDirtyFlags and ask for a rebind; executeBindings takes
 * the bits under the lock, clears them, and runs only the blocks whose mask they touch.
 * invalidateAll sets the full-refresh bit 0x4, and the constructor calls it so the first pass
 * covers both blocks.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a dish group of the add-to-shopping-list screen: the dish name, and its ingredient list shown only while the group is open.
 */
public class ItemMpAddToShoppingListGroupBindingImpl extends ItemMpAddToShoppingListGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The group button and the check box are found by id into slots 4 and 5, after the root
        // and the three tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.btnCheckGroup, 4);
        sViewsWithIds.put(R.id.chkComplete, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMpAddToShoppingListGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one per view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMpAddToShoppingListGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: button from slot 4, check box 5, arrow 2,
        // list 3, title 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.draladex.app.mealplanner.addtoshoppinglist.IndeterminateCheckBox) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the tagged views get their binding tag cleared; the two found by id have none.
        this.mboundView0.setTag(null);
        this.txtName.setTag(null);
        this.dropdown.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything, so any earlier bits are dropped rather than kept.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set, which holds from construction until the first
        // pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and change nothing; a value of the wrong type throws at the
        // cast.
        boolean variableSet = true;
        if (com.draladex.BR.ingredient == variableId) {
            setIngredient((com.draladex.app.mealplanner.model.IngredientToList) variable);
        }
        else if (com.draladex.BR.isOpened == variableId) {
            setIsOpened((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList Ingredient) {
        this.mIngredient = Ingredient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.ingredient);
        super.requestRebind();
    }
    public void setIsOpened(@Nullable java.lang.Boolean IsOpened) {
        // Null is allowed and shows the group closed.
        this.mIsOpened = IsOpened;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isOpened);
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
        // Snapshot and clear in one locked step; a setter racing with this pass leaves its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.mealplanner.model.IngredientToList ingredient = mIngredient;
        java.lang.Boolean isOpened = mIsOpened;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            java.lang.String ingredientName = null;
            // Mask 0x5 joins the ingredient bit and full refresh; toggling only isOpened gives
            // 0x2, and 0x2 & 0x5 = 0, so the title is left alone. A null ingredient blanks the
            // title.
            if (ingredient != null) {
                // read ingredient.name
                ingredientName = ingredient.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, ingredientName);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            boolean opened = androidx.databinding.ViewDataBinding.safeUnbox(isOpened);
            // isOpened ? View.VISIBLE : View.GONE; the arrow turns while the group is open
            this.recycler.setVisibility(opened ? android.view.View.VISIBLE : android.view.View.GONE);
            // The angle is absolute, so repeated passes with the same flag leave the arrow where
            // it is; with isOpened null, safeUnbox gives false, so the list is GONE and the angle
            // 0.
            this.dropdown.setRotation(opened ? 180f : 0f);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ingredient
        flag 1 (0x2L): isOpened
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
