/*
 * Wires the cover container of an album list entry to an adapter click handler. The item and the
 * adapter live in mItem and mAdapter. A click reads both at that moment and forwards the item to
 * the adapter, so changing either one needs no listener reattachment. The listener is attached in
 * a pass that carries invalidateAll's 0x8 bit, while setItem and setAdapter mark bits 0x1 and 0x2
 * and request a rebind.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.photo.album.list.AlbumListAdapter;
import com.draladex.generated.callback.OnClickListener;
import com.draladex.widget.AspectRatioRelativeLayout;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.media.MediaFilterFrontImage;

public class AlbumListItemAllPhotosBindingImpl extends AlbumListItemAllPhotosBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgCover, 2);
        sViewsWithIds.put(R.id.icoCoverIcon, 3);
        sViewsWithIds.put(R.id.txtInitials, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.txtCount, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * A single listener instance bound to source id 1; its clicks arrive in
     * _internalCallbackOnClick on this binding.
     */
    private final View.OnClickListener mCallback1;

    public AlbumListItemAllPhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root layout, index 1 the tagged cover container, and indexes
        // 2 to 6 the views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlbumListItemAllPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AspectRatioRelativeLayout) bindings[1]
            , (IconView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.conImgCover.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first binding pass has a listener to attach.
        mCallback1 = new OnClickListener(this, 1);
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
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at its
        // cast.
        boolean variableSet = true;
        // 50: item, 2: adapter, 32: height
        if (50 == variableId) {
            setItem((MediaFilterFrontImage) variable);
        }
        else if (2 == variableId) {
            setAdapter((AlbumListAdapter) variable);
        }
        else if (32 == variableId) {
            setHeight((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MediaFilterFrontImage Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable AlbumListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHeight(@Nullable java.lang.Integer Height) {
        // Stores the value only, with no dirty bit and no rebind request.
        this.mHeight = Height;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the mask under the lock, so bits set by later setter calls wait
            // for the next pass.
            mDirtyFlags = 0;
        }
        MediaFilterFrontImage item = mItem;
        AlbumListAdapter adapter = mAdapter;

        // Only the full-refresh bit attaches the listener, so item or adapter changes (bits 0x1
        // and 0x2) skip this step. The listener reads the current fields when clicked in any case.
        if ((dirtyFlags & 0x8L) != 0) {
            this.conImgCover.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        MediaFilterFrontImage item = mItem;
        AlbumListAdapter adapter = mAdapter;
        boolean adapterJavaLangObjectNull = false;

        adapterJavaLangObjectNull = (adapter) != (null);
        // With no adapter set the click is ignored. When an adapter is set, a null item is still
        // passed to it.
        if (adapterJavaLangObjectNull) {
            adapter.onClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
