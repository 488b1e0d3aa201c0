/*
 * Fills one reader row by writing the participant's account first name into readerName. The
 * avatar, member button and read-time views are only located, not bound. setProfile records the
 * participant and sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings clears the
 * bits under the lock and rewrites the name whenever either bit is present.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ListMessageReaderItemBindingImpl extends ListMessageReaderItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonMember, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.timeRead, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListMessageReaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses five slots: the root at 0, readerName at 1 and the three id-mapped views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListMessageReaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.AvatarView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.draladex.widget.TextView) bindings[1]
            , (com.draladex.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and readerName carry binding tags, so only they need clearing.
        this.readerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still passes the 0x3 mask, so a full refresh rewrites the name.
                mDirtyFlags = 0x2L;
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
        // Unknown ids return false. This id matches the one setProfile reports to
        // notifyPropertyChanged.
        if (62 == variableId) {
            setProfile((com.dranero.fiz.api.im.IIMParticipant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.dranero.fiz.api.im.IIMParticipant Profile) {
        // A null participant is allowed, and the next pass then sets readerName's text to null.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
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
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.im.IIMParticipant profile = mProfile;
        java.lang.String accountFirstname = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (profile != null) {
                // read profile.accountFirstname
                accountFirstname = profile.getAccountFirstname();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readerName, accountFirstname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
}
