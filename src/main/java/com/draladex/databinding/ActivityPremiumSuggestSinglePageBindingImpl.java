/*
 * Binds the single-page premium suggestion layout. It maps 20 view slots into the base class and
 * accepts one variable, the feature, under id 26. Its only binding work colors the period
 * selector: invalidateAll sets bit 0x2, and executeBindings then resolves
 * premium_feature_color_dark and passes it to PremiumOfferSelectorKt.setSelectedPeriodColor.
 * setFeature stores its value without touching the dirty flags, and executeBindings never reads
 * it, so setting the feature never causes a rebind.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityPremiumSuggestSinglePageBindingImpl extends ActivityPremiumSuggestSinglePageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 2 to 19 are found by view id. Slot 0 (the root) and slot 1 (the premium selector)
        // are not listed here; their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.iconClose, 2);
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.view4, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.premiumTitle, 7);
        sViewsWithIds.put(R.id.btnStart, 8);
        sViewsWithIds.put(R.id.txtStart, 9);
        sViewsWithIds.put(R.id.txtPrice, 10);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 11);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 12);
        sViewsWithIds.put(R.id.leftBorderGuideline, 13);
        sViewsWithIds.put(R.id.rightBorderGuideline, 14);
        sViewsWithIds.put(R.id.recycler, 15);
        sViewsWithIds.put(R.id.imageView7, 16);
        sViewsWithIds.put(R.id.bottom_sheet, 17);
        sViewsWithIds.put(R.id.txtStartBottom, 18);
        sViewsWithIds.put(R.id.txtPriceBottom, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with all bits set, so a pending rebind is reported before invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPremiumSuggestSinglePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the highest mapped slot is 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityPremiumSuggestSinglePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. Each cast must match the view in that
        // slot; for example, slot 1 must be a PremiumOfferSelector.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.ImageView) bindings[8]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (android.widget.ImageView) bindings[16]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.draladex.app.premium.PremiumOfferSelector) bindings[1]
                , (com.draladex.widget.TextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (android.widget.Space) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[18]
                , (com.draladex.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find the root and the selector.
        this.premiumSelector.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit this class ever sets; no code sets 0x1.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 26 is the feature id. Any other id returns false and stores nothing. A non-Feature value
        // for id 26 fails the cast with ClassCastException.
        if (26 == variableId) {
            setFeature((com.draladex.app.premium.Features.Feature) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.draladex.app.premium.Features.Feature Feature) {
        // Only the field changes: no dirty bit, no notifyPropertyChanged and no requestRebind
        // follow.
        this.mFeature = Feature;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset happen together under the lock, so an invalidateAll during the pass
            // is kept for the next one.
            mDirtyFlags = 0;
        }

        // Runs only after invalidateAll: 0x2 & 0x2 is nonzero. A pass that follows only setFeature
        // sees flags 0 and does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            // getColorFromResource resolves the color through the selector's own context each time
            // this block runs.
            com.draladex.app.premium.PremiumOfferSelectorKt.setSelectedPeriodColor(this.premiumSelector, getColorFromResource(this.premiumSelector, R.color.premium_feature_color_dark));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
