/*
 * Pushes the three bindable values into the row: the category's name into txtName, the emoji into
 * txtEmoji, and isselected into the visibility of imgSelected. Each setter stores its value,
 * raises one bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears the bits
 * under the lock, then rewrites only the views whose own bit is set, or all of them when the
 * whole-refresh bit 0x8 from invalidateAll is set. Construction ends with invalidateAll, so the
 * first pass fills every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a recipe category row of the category chooser: its emoji, name and the selected mark.
 */
public class RecipeCategorySelectionItemBindingImpl extends RecipeCategorySelectionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // icon is found by its id and stored at index 4; the other views are found by their
        // binding tags.
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RecipeCategorySelectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecipeCategorySelectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes must follow the parent's parameter order: icon 4, imgSelected 3,
        // txtEmoji 1, txtName 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtEmoji.setTag(null);
        this.txtName.setTag(null);
        this.imgSelected.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // An unknown id changes nothing and returns false; a value of the wrong type throws
        // ClassCastException.
        if (com.draladex.BR.category == variableId) {
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        }
        else if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.isselected == variableId) {
            setIsselected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Only bit 0x1 goes up, so the next pass rewrites txtName alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    public void setEmoji(@Nullable java.lang.String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    public void setIsselected(@Nullable java.lang.Boolean Isselected) {
        this.mIsselected = Isselected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isselected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setter that runs during this
            // pass raises a fresh bit for the next pass, rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setEmoji, dirtyFlags is 0x2. Then 0x2 & 0x9 and 0x2 & 0xc are 0 but
        // 0x2 & 0xa is not, so only txtEmoji is written. After invalidateAll, 0x8 meets all three
        // masks.
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;
        java.lang.String emoji = mEmoji;
        // safeUnbox turns a null isselected into false, which hides imgSelected with INVISIBLE and
        // keeps its space in the layout.
        java.lang.Boolean isselected = mIsselected;
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            java.lang.String categoryCategName = null;
            // A null category leaves categoryCategName null, so txtName is given no text.
            if (category != null) {
                // read category.categName
                categoryCategName = category.getCategName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, categoryCategName);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmoji, emoji);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.imgSelected.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isselected) ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): emoji
        flag 2 (0x4L): isselected
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
