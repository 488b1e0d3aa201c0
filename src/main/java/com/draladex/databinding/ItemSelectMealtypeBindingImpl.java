/*
 * Shows one meal type in a chooser row: its clean name in txtType and its icon in imgType, tinted
 * with the type's colour. setType and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears the bits under the lock and, if any known bit is
 * set, reads the selector's three values and writes them into the views. Construction maps three
 * views and ends with invalidateAll, so the first pass always runs.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Binds a meal type row of the meal type chooser: its name and its icon in the type colour.
 */
public class ItemSelectMealtypeBindingImpl extends ItemSelectMealtypeBinding  {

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

    public ItemSelectMealtypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 the root LinearLayout, index 1 the ImageView and index 2 the
        // TextView, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSelectMealtypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgType.setTag(null);
        this.txtType.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; the 0x3 test in executeBindings treats it like a
                // changed type.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since every bit starts set, until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.type == variableId) {
            setType((com.draladex.app.mealplanner.model.TypeSelector) variable);
        }
        else {
            // Ids other than type are not stored, and false signals that.
            variableSet = false;
        }
            return variableSet;
    }

    public void setType(@Nullable com.draladex.app.mealplanner.model.TypeSelector Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 0x1 marks the type as changed. For example, two setType calls before a pass
            // leave 0x1 once, and only the last selector is drawn.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.type);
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
            // Copying then zeroing under the lock keeps a setter that runs during the pass from
            // losing its bit.
            mDirtyFlags = 0;
        }
        com.draladex.app.mealplanner.model.TypeSelector type = mType;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            java.lang.String typeCleanName = null;
            android.graphics.drawable.Drawable typeIcon = null;
            // Defaults used when there is no selector: null text, null drawable and colour 0.
            int typeColor = 0;
            if (type != null) {
                // read type.cleanName
                typeCleanName = type.getCleanName();
                // read type.icon
                typeIcon = type.getIcon();
                // read type.color
                typeColor = type.getColor();
            }
            // With a null type the name and icon both clear, removing an earlier row's content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtType, typeCleanName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgType, typeIcon);
            // The tint is applied only for a real selector. With a null type, any earlier colour
            // filter stays on the now empty image view.
            if (type != null) {
                this.imgType.setColorFilter(typeColor);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
