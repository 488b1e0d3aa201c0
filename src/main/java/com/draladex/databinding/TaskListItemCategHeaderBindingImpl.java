/*
 * Binds the category header row, rotating the drop icon to 270 degrees when isOpened is true and
 * to 90 otherwise. setIsOpened and invalidateAll mark dirty bits and request a rebind.
 * executeBindings reads and clears the bits under the lock and applies the rotation when bit 0x1
 * or 0x2 is set. The root and the icon are found without ids, and their tags are cleared after
 * mapping.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TaskListItemCategHeaderBindingImpl extends TaskListItemCategHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // item and categName take slots 2 and 3. Slots 0 and 1, the root and icDrop, are filled
        // without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.draladex.R.id.item, 2);
        sViewsWithIds.put(com.draladex.R.id.categName, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    public TaskListItemCategHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * No local fields are observed, so onFieldChange has nothing to watch. icDrop comes from slot
     * 1.
     */
    private TaskListItemCategHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.icDrop.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full refresh and falls within mask 0x3, so the rotation is
                // reapplied.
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

    /**
     * Only id 43, the id setIsOpened notifies, is accepted. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (43 == variableId) {
            setIsOpened((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsOpened(@Nullable java.lang.Boolean IsOpened) {
        // The value is stored before bit 0x1 is set, so the rebind reads the new value.
        this.mIsOpened = IsOpened;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so a concurrent setIsOpened causes another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isOpened = mIsOpened;
        int rotation = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // a null value counts as closed
                if (isOpened == null) {
                    isOpened = false;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isOpened) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // Example: isOpened true gives 270, and false or null gives 90. A pass started by
            // invalidateAll recomputes the rotation from the current field.
            rotation = ((isOpened) ? (270) : (90));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setRotation exists only from API level 11, hence the guard. On older builds the icon
            // keeps its current rotation.
            if(getBuildSdkInt() >= 11) {
                this.icDrop.setRotation(rotation);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isOpened
        flag 1 (0x2L): null
        flag 2 (0x4L): isOpened is false
        flag 3 (0x8L): isOpened is true
    flag mapping end*/
}
