/*
 * Binds the task list screen and relays its reverse and sorting values into the included header
 * binding. The constructor maps a 7-slot array, registers the header as a contained binding
 * watched as local field 0, and requests a full bind. setReverse marks bit 0x2, setSorting marks
 * 0x4, invalidateAll marks 0x8 and also invalidates the header, and a change signalled by the
 * header marks 0x1. executeBindings pushes only the values whose bits are set, then always runs
 * the header's own pending bindings.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TaskListBindingImpl extends TaskListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes task_list_item_header, and that layout's binding lands in
        // slot 1 of the 7-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"task_list_item_header"},
            new int[] {1},
            new int[] {com.draladex.R.layout.task_list_item_header});
        // Views found by id fill slots 2 to 6. The list uses the platform list id rather than an
        // app id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.list, 2);
        sViewsWithIds.put(com.draladex.R.id.vieEmptyViewContainer, 3);
        sViewsWithIds.put(com.draladex.R.id.vieEmptyView, 4);
        sViewsWithIds.put(com.draladex.R.id.loadingPane, 5);
        sViewsWithIds.put(com.draladex.R.id.completedTaskAutocomplete, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    public TaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super reserves one observed local field, which the header binding uses
        // as index 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.draladex.databinding.TaskListItemHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[5]
            , (com.draladex.widget.EmptyScreenViews) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Registers the header as a child binding. This must run after super, because super
        // assigns the header field.
        setContainedBinding(this.header);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is the full-refresh bit and is included in both masks of executeBindings, so reverse
        // and sorting are both pushed to the header.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The header is invalidated as well, so its own views are rebound and not only the values
        // passed down.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, since executeBindings runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 67 goes to setReverse and id 78 to setSorting, matching the id each setter notifies. A
     * value of the wrong type throws on the cast, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            setReverse((java.lang.Boolean) variable);
        }
        else if (78 == variableId) {
            setSorting((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 selects the reverse branch in executeBindings.
     */
    @Override
    public void setReverse(@Nullable java.lang.Boolean Reverse) {
        this.mReverse = Reverse;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * Bit 0x4 selects the sorting branch in executeBindings.
     */
    @Override
    public void setSorting(@Nullable java.lang.String Sorting) {
        this.mSorting = Sorting;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    /**
     * Forwarded so the header observes with the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the header, is watched. Any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.draladex.databinding.TaskListItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. Bit 0x1 is in neither mask of
     * executeBindings, so the pass it causes just runs the header's bindings.
     */
    private boolean onChangeHeader(com.draladex.databinding.TaskListItemHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so a setter called during this pass triggers
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean reverse = mReverse;
        java.lang.String sorting = mSorting;

        // Example: after setReverse(true) the flags are 0x2. 0x2 & 0xa is nonzero, so the header
        // gets reverse, while 0x2 & 0xc is zero, so sorting is left alone.
        if ((dirtyFlags & 0xaL) != 0) {
                header.setReverse(reverse);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                header.setSorting(sorting);
        }
        // Runs on every pass so the header's own dirty bindings are applied in the same pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): reverse
        flag 2 (0x4L): sorting
        flag 3 (0x8L): null
    flag mapping end*/
}
