/*
 * Builds the place edit binding by locating the ten views of place_edit in one pass and passing
 * them to the base constructor. The layout binds no variables, so setVariable accepts any id
 * without storing it, and executeBindings only clears the flag set by invalidateAll. The binding
 * serves as a typed view lookup for the screen.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class PlaceEditBindingImpl extends PlaceEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine views are found by id in slots 1 to 9. Slot 0 is the ScrollView root, found through
        // its layout tag, which makes the array size 10.
        sViewsWithIds.put(R.id.conGeocodedAddressPickFragment, 1);
        sViewsWithIds.put(R.id.conPlaceName, 2);
        sViewsWithIds.put(R.id.edtPlaceName, 3);
        sViewsWithIds.put(R.id.icoPickMedia, 4);
        sViewsWithIds.put(R.id.vieMetaSeparator, 5);
        sViewsWithIds.put(R.id.edtAddress, 6);
        sViewsWithIds.put(R.id.icoPlaceType, 7);
        sViewsWithIds.put(R.id.txtType, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    public PlaceEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PlaceEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, so the slots come out as 1, 2, 0,
        // 6, 3, 4, 7, 9, 8, 5. Both IconViews and both TextViews share types, so a swapped index
        // would still cast without error.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (com.draladex.widget.IconView) bindings[4]
            , (com.draladex.widget.IconView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.conRoot.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, even though executeBindings has nothing to apply but clearing
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, including ids the layout does not declare.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
