/*
 * Setters record their own dirty bit under the lock and request a rebind. executeBindings
 * snapshots and clears the bits, reads the three fields once, and runs each view update only when
 * its input bit or the invalidate-all bit 0x8 is set. The icon comes from the category's icon
 * resource, the name from the text input, and the selected input drives both the root's selected
 * state and the bold typeface. With no id map, mapBindings finds the two child views by their
 * binding tags.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a category chip of the recipe box filter: icon, name, and the selected state.
 */
public class ItemDishCategoryFilterBindingImpl extends ItemDishCategoryFilterBinding  {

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

    public ItemDishCategoryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, icon at 1 and txtName at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDishCategoryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that mapBindings used to find these views are cleared once the views are
        // captured, leaving getTag to app code.
        this.icon.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are exactly 0x8 afterwards, and 0x8 is in all three masks (0x9, 0xa,
                // 0xc), so the next pass updates icon, text and selection together.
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
        // Returns false for ids other than category, text and isSelected, so callers can tell the
        // variable is not part of this layout.
        if (com.draladex.BR.category == variableId) {
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.text);
        super.requestRebind();
    }
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is handled and every call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so all blocks in this pass use the same values even if a setter
        // changes a field meanwhile.
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;
        java.lang.String text = mText;
        java.lang.Boolean isSelected = mIsSelected;
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            int categoryIcon = 0;
            // A null category leaves categoryIcon at 0, and setImageResource(0) clears the image
            // instead of failing.
            if (category != null) {
                // read category.icon
                categoryIcon = category.getIcon();
            }
            this.icon.setImageResource(categoryIcon);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, text);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            boolean selected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
            // safeUnbox turns a null isSelected into false. Example: after setIsSelected(true) the
            // flags are 0x4; 0x4 & 0xc is nonzero while 0x9 and 0xa share no bit with it, so only
            // the root becomes selected and the name turns bold.
            this.mboundView0.setSelected(selected);
            // A null typeface with a style makes TextView fall back to the default family, so any
            // font set in the layout is replaced here.
            this.txtName.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): text
        flag 2 (0x4L): isSelected
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
