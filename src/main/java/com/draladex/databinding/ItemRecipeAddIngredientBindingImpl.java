/*
 * Fills the editable ingredient row from one AddIngredientViewModel: the name goes into the edit
 * field, and edit mode chooses which of two action buttons is visible. setRecipeIngredient stores
 * the model, sets bit 0x1 and asks for a rebind; executeBindings takes and clears the bits under
 * the lock and reads the model once per pass. invalidateAll sets bit 0x2 as a full refresh, and
 * the constructor calls it so the first pass fills the row.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds an editable ingredient row: its name, and the validate button while editing, the delete button otherwise.
 */
public class ItemRecipeAddIngredientBindingImpl extends ItemRecipeAddIngredientBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image is found by id into slot 4, after the root and the three tagged views.
        sViewsWithIds.put(R.id.img, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemRecipeAddIngredientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one per view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecipeAddIngredientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order: validate from slot 2, delete 3, image 4,
        // name field 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView11.setTag(null);
        this.actionValidate.setTag(null);
        this.delete.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only two bits exist, so this one alone stands for a full refresh.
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
        // Any other id returns false and leaves the model unchanged.
        if (com.draladex.BR.recipeIngredient == variableId) {
            setRecipeIngredient((com.draladex.app.mealplanner.recipe.AddIngredientViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecipeIngredient(@Nullable com.draladex.app.mealplanner.recipe.AddIngredientViewModel RecipeIngredient) {
        // Store, then flag, so the pass that sees bit 0x1 reads this model.
        this.mRecipeIngredient = RecipeIngredient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.recipeIngredient);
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
        // Snapshot and clear together; a bit set during the pass stays for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.mealplanner.recipe.AddIngredientViewModel recipeIngredient = mRecipeIngredient;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            java.lang.String recipeIngredientName = null;
            boolean recipeIngredientEditMode = false;
            // Mask 0x3 covers both bits, so either one rebinds the whole row. A null model leaves
            // the name null and edit mode false: field cleared, validate GONE, delete VISIBLE.
            if (recipeIngredient != null) {
                // read recipeIngredient.ingredientBean.name
                recipeIngredientName = recipeIngredient.getIngredientBean().getName();
                // read recipeIngredient.editMode
                recipeIngredientEditMode = recipeIngredient.getEditMode();
            }
            // The adapter compares with the current text and skips an equal value, so rebinding
            // the same name does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, recipeIngredientName);
            // editMode ? validate : delete
            this.actionValidate.setVisibility(recipeIngredientEditMode ? android.view.View.VISIBLE : android.view.View.GONE);
            // With edit mode true the pair flips to validate VISIBLE and delete GONE, so exactly
            // one button shows in each state.
            this.delete.setVisibility(recipeIngredientEditMode ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipeIngredient
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
