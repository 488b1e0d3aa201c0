/*
 * Makes the cover of an album list row clickable and hands clicks to an AlbumListAdapter. setItem
 * and setAdapter store their value, set bits 0x1 and 0x2, announce the property and request a
 * rebind, while invalidateAll sets 0x8. The click listener is attached only in a pass that carries
 * 0x8. Each click reads mItem and mAdapter at that moment, so later item or adapter changes take
 * effect without reattaching.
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

public class AlbumListItemBindingImpl extends AlbumListItemBinding implements OnClickListener.Listener {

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
     * Wraps this binding as the click target with source id 1; its clicks end in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;

    public AlbumListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 7 slots: the root at 0, the tagged cover container at 1, and the five
        // id-mapped views at 2 to 6, in the order handed to super below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlbumListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AspectRatioRelativeLayout) bindings[1]
            , (IconView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.conImgCover.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll schedules the first pass, which attaches it.
        mCallback3 = new OnClickListener(this, 1);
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
        // Ids other than 50, 2 and 32 return false. A value of the wrong type fails at its cast
        // with ClassCastException.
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
        // Only the field changes; no bit is set and no rebind is requested.
        this.mHeight = Height;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the mask under the lock, so a setter racing with this pass sets a fresh
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaFilterFrontImage item = mItem;
        AlbumListAdapter adapter = mAdapter;

        // Example: after setItem alone the mask is 0x1, and 0x1 & 0x8 is zero, so this step is
        // skipped. The listener already attached picks up the new item on the next click.
        if ((dirtyFlags & 0x8L) != 0) {
            this.conImgCover.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        MediaFilterFrontImage item = mItem;
        AlbumListAdapter adapter = mAdapter;
        boolean adapterJavaLangObjectNull = false;

        adapterJavaLangObjectNull = (adapter) != (null);
        // A click with no adapter does nothing; a null item is still forwarded when an adapter is
        // present.
        if (adapterJavaLangObjectNull) {
            adapter.onClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
