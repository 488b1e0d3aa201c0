/*
 * Fills a calendar-connect dialog with a header image, a title and a message, all chosen by one
 * boolean: Google resources when it is true and Outlook resources when it is false. setIsGoogle
 * stores the value, sets bit 0x1 and requests a rebind. executeBindings copies and clears the
 * flags under the lock, and when bit 0x1 or the full-rebind bit 0x2 is set, it loads the three
 * resources and writes them. The constructor maps views by slot, resets their tags and calls
 * invalidateAll so the first pass runs.
 */
package com.draladex.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class ConnectGoogleCalendarBindingImpl extends ConnectGoogleCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4–6 hold the container, accept button and close button. They receive no values, so
        // only their slot is fixed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conLinear, 4);
        sViewsWithIds.put(R.id.btnAccept, 5);
        sViewsWithIds.put(R.id.btnClose, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final com.draladex.widget.TextView mboundView3;

    public ConnectGoogleCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0–6, cover both the bound views and the three mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConnectGoogleCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[5]
            , (com.draladex.widget.IconView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.header.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which the mask 0x3 in executeBindings includes, so the next pass
                // writes all three views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setIsGoogle((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGoogle(boolean isGoogle) {
        this.mIsGoogle = isGoogle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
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
        boolean isGoogle = mIsGoogle;
        Drawable headerDrawable = null;
        long isGoogleDirty = dirtyFlags & 0x3L;
        String titleText;
        String messageText;
        if (isGoogleDirty != 0L) {
            // Unboxing a value that was just boxed from a primitive yields the same boolean.
            boolean androidxDatabindingViewDataBindingSafeUnboxIsGoogle = ViewDataBinding.safeUnbox(Boolean.valueOf(isGoogle));
            if (isGoogleDirty != 0L) {
                long flagsWithBranch;
                long branchFlag;
                if (androidxDatabindingViewDataBindingSafeUnboxIsGoogle) {
                    // Records the branch taken: 0x8, 0x20 and 0x80 for Google, or 0x4, 0x10 and
                    // 0x40 for Outlook. The bits go only into the local copy.
                    flagsWithBranch = dirtyFlags | 0x8L | 0x20L;
                    branchFlag = 0x80L;
                } else {
                    flagsWithBranch = dirtyFlags | 0x4L | 0x10L;
                    branchFlag = 0x40L;
                }
                dirtyFlags = flagsWithBranch | branchFlag;
            }
            messageText = mboundView3.getResources()
                    .getString(androidxDatabindingViewDataBindingSafeUnboxIsGoogle ? R.string.calendar_connect_message : R.string.calendar_connect_outlook_message);
            titleText = mboundView2.getResources()
                    .getString(androidxDatabindingViewDataBindingSafeUnboxIsGoogle ? R.string.calendar_connect_title : R.string.calendar_connect_outlook_title);
            Context context;
            int drawableRes;
            if (androidxDatabindingViewDataBindingSafeUnboxIsGoogle) {
                context = header.getContext();
                drawableRes = R.drawable.calendar_connect_top;
            } else {
                context = header.getContext();
                drawableRes = R.drawable.calendar_connect_outlook_top;
            }
            // AppCompatResources loads the header image chosen above, using the header view's own
            // context.
            headerDrawable = AppCompatResources.getDrawable(context, drawableRes);
        } else {
            messageText = null;
            titleText = null;
        }
        // Nothing is written when neither bit 0x1 nor 0x2 was set, so the views keep their current
        // content.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.header, headerDrawable);
            TextViewBindingAdapter.setText(this.mboundView2, titleText);
            TextViewBindingAdapter.setText(this.mboundView3, messageText);
        }
    }
    // dirty flags: 0x1 isGoogle, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
