/*
 * Drives the repeating-task bottom sheet's bottom button from one nullable isPremium value.
 * setIsPremium, called directly or through setVariable with id 44, stores the value, marks bit 0x1
 * dirty and asks for a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and
 * clears the flags under the lock, then picks the button text from string resources when either
 * bit is set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class NewRepeatingTaskBottomsheetBindingImpl extends NewRepeatingTaskBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image and description are found by id. Slot 1 (the bottom button) and slot 0
        // (the scroll root) are found through layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.imgNormal, 2);
        sViewsWithIds.put(R.id.descNormal, 3);
    }

    public NewRepeatingTaskBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewRepeatingTaskBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.bottomButton.setTag(null);
        this.conRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. Bit 0x2 alone is enough because
                // executeBindings tests the combined mask 0x3.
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
        // Any other id returns false, so the caller knows this layout has no such variable. A
        // value that is not a Boolean throws ClassCastException at the cast.
        if (44 == variableId) {
            setIsPremium((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPremium(@Nullable Boolean IsPremium) {
        this.mIsPremium = IsPremium;
        // Sets the bit under the same lock that executeBindings uses to read and reset
        // mDirtyFlags, so the update cannot be lost between its read and its reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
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
            // Copies and zeroes the flags in one locked step. A setter that runs during the rest
            // of this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String isPremiumBottomButtonAndroidStringPremiumSubscriptionUpsellGotItBottomButtonAndroidStringRepeatingTasksAnnouncementTryBtn = null;
        // Read once into a local, so the check and the text below use the same value.
        java.lang.Boolean isPremium = mIsPremium;

        // Example: after setIsPremium(true), dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // button gets common_got_it. With false or null it gets
        // repeating_tasks_announcement_try_btn.
        if ((dirtyFlags & 0x3L) != 0) {

                // a null isPremium counts as false
                isPremiumBottomButtonAndroidStringPremiumSubscriptionUpsellGotItBottomButtonAndroidStringRepeatingTasksAnnouncementTryBtn = (ViewDataBinding.safeUnbox(isPremium)) ? (bottomButton.getResources().getString(R.string.common_got_it)) : (bottomButton.getResources().getString(R.string.repeating_tasks_announcement_try_btn));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the block above, so text is only assigned when it was just
            // computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomButton, isPremiumBottomButtonAndroidStringPremiumSubscriptionUpsellGotItBottomButtonAndroidStringRepeatingTasksAnnouncementTryBtn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
