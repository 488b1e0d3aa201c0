/*
 * Binds the subscription-time premium suggestion layout. The constructor maps 17 view slots, casts
 * them into the base class and sets dirty bit 0x1. The layout has no variables, so setVariable
 * stores nothing and onFieldChange never reports a change. The only binding work is a pass in
 * executeBindings that hands the bottom sheet and imageView7 to the ViewKt helpers. Only
 * invalidateAll sets the dirty bit again once that pass clears it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class ActivityPremiumSuggestAtSubscriptionBindingImpl extends ActivityPremiumSuggestAtSubscriptionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Maps view ids to fixed slots in the bindings array. Slots 0 to 2 are not listed here;
        // they hold the root and the two views whose tags the constructor clears.
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.premiumTitle, 6);
        sViewsWithIds.put(R.id.txtPrice, 7);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 8);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 9);
        sViewsWithIds.put(R.id.leftBorderGuideline, 10);
        sViewsWithIds.put(R.id.rightBorderGuideline, 11);
        sViewsWithIds.put(R.id.features, 12);
        sViewsWithIds.put(R.id.guidelineIllustration, 13);
        sViewsWithIds.put(R.id.textView8, 14);
        sViewsWithIds.put(R.id.txtStartBottom, 15);
        sViewsWithIds.put(R.id.btnLater, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityPremiumSuggestAtSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the highest mapped slot is 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityPremiumSuggestAtSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count, so onFieldChange has nothing to watch. Each
        // slot is cast to the view type the base constructor expects in that position.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.draladex.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (com.draladex.widget.TextView) bindings[9]
                , (com.draladex.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[5]
        );
        // Clears the tags that mapBindings used to find these views.
        this.bottomSheet.setTag(null);
        this.imageView7.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which is the one that calls the ViewKt
        // helpers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing, because this class has no variable field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so an invalidateAll from another thread
            // lands in the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only bit ever set. For example, after construction 0x1 & 0x1 = 1, so the
        // padding helper gets "bottom" for the bottom sheet and the margin helper gets "top" for
        // imageView7. A later pass with flags 0 skips both calls.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewKt.addSystemWindowInsetToPadding(this.bottomSheet, "bottom");
            ViewKt.addSystemWindowInsetToMargin(this.imageView7, "top");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
