/*
 * Binds one row of the place pick list, so that a tap on the row reports its item to the list
 * adapter. setItem and setAdapter, also reachable through setVariable with ids 50 and 2, store
 * their values and set dirty bits 0x1 and 0x2, while invalidateAll sets 0x4. executeBindings only
 * attaches the click listener, and only on a full invalidation. The click path reads the current
 * item and adapter at tap time, so replacing either later needs no rebind to take effect.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class PlaceListItemBindingImpl extends PlaceListItemBinding implements com.draladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 hold the icon, name and address. Slot 0 is the row's LinearLayout root.
        sViewsWithIds.put(R.id.icoIcon, 1);
        sViewsWithIds.put(R.id.txtAddress, 3);
        sViewsWithIds.put(R.id.txtName, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PlaceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlaceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes icon, address, then name, so slot 3 comes before slot 2.
        super(bindingComponent, root, 0
            , (com.draladex.widget.IconView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.draladex.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 gates the listener, so setItem and setAdapter alone never re-attach
                // it.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 50 and 2 return false without touching state. A value of the wrong type
        // throws ClassCastException at the cast.
        if (50 == variableId) {
            setItem((com.draladex.app.place.pick.Item) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.draladex.app.place.pick.PlaceListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draladex.app.place.pick.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is recorded for the item, but no step in executeBindings tests it, because
            // the item is read only when the row is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.draladex.app.place.pick.PlaceListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.place.pick.Item item = mItem;
        com.draladex.app.place.pick.PlaceListAdapter adapter = mAdapter;

        if ((dirtyFlags & 0x4L) != 0) {

            // The listener does not depend on item or adapter, so it is set once per full
            // invalidation.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    /**
     * Called by the listener created in the constructor. sourceId is not checked because this row
     * registers only that one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are read at tap time, not captured at bind time, so the row reports whichever
        // item and adapter were last set.
        com.draladex.app.place.pick.Item item = mItem;
        com.draladex.app.place.pick.PlaceListAdapter adapter = mAdapter;


        // null != adapter
        boolean adapterJavaLangObjectNull = false;
        // adapter != null
        boolean adapterJavaLangObjectNotNull = false;



        adapterJavaLangObjectNull = (adapter) == (null);
        adapterJavaLangObjectNotNull = !adapterJavaLangObjectNull;
        // With no adapter set, the tap is dropped. When an adapter exists, a null item is still
        // passed on to it.
        if (adapterJavaLangObjectNotNull) {



            adapter.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
