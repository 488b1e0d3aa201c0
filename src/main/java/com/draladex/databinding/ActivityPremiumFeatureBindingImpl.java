/*
 * Binds a premium-feature screen to a single Feature variable. setFeature stores the value, sets
 * bit 0x1 under a lock and requests a rebind. executeBindings then reads three string resource ids
 * from the feature and sets them as the text of three text views. A separate full-refresh bit,
 * 0x2, is set only by invalidateAll. Only that bit applies a fixed highlight color to the premium
 * offer selector, so the color is applied when the binding is built or invalidated, not when the
 * feature changes.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityPremiumFeatureBindingImpl extends ActivityPremiumFeatureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // View ids with no bound expressions take slots 5 to 24. Slots 0 to 4 are the bound views
        // whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.cover, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.iconClose, 7);
        sViewsWithIds.put(R.id.premiumCard, 8);
        sViewsWithIds.put(R.id.view2, 9);
        sViewsWithIds.put(R.id.premiumDescription, 10);
        sViewsWithIds.put(R.id.premiumTitle, 11);
        sViewsWithIds.put(R.id.btnStart, 12);
        sViewsWithIds.put(R.id.txtStart, 13);
        sViewsWithIds.put(R.id.txtPrice, 14);
        sViewsWithIds.put(R.id.barrierTryLeft, 15);
        sViewsWithIds.put(R.id.barrierTryRight, 16);
        sViewsWithIds.put(R.id.leftBorderGuideline, 17);
        sViewsWithIds.put(R.id.rightBorderGuideline, 18);
        sViewsWithIds.put(R.id.rightBorderInnerGuideline, 19);
        sViewsWithIds.put(R.id.guideline11, 20);
        sViewsWithIds.put(R.id.guideline12, 21);
        sViewsWithIds.put(R.id.recycler, 22);
        sViewsWithIds.put(R.id.txtFeatureListTitle, 23);
        sViewsWithIds.put(R.id.recyclerAllFeatures, 24);
    }

    public ActivityPremiumFeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 25 slots, 0 to 24, matching the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed as the nested scroll view. Arguments follow the
        // superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.draladex.app.premium.PremiumOfferSelector) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            );
        this.nestedScrollView.setTag(null);
        this.premiumSelector.setTag(null);
        this.txtFeatureDescription.setTag(null);
        this.txtFeatureName.setTag(null);
        this.txtSubfeatureListTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that both the color block and the text block run on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. The text mask 0x3 also matches this bit, so a full refresh
                // rewrites the texts from the current feature as well.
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
        // Only id 26 is accepted, and it is the same id setFeature notifies. Any other id returns
        // false.
        if (26 == variableId) {
            setFeature((com.draladex.app.premium.Features.Feature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.draladex.app.premium.Features.Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested, so observers see the change even
        // if the rebind is deferred.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step, so a setFeature call that arrives
        // during this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.premium.Features.Feature feature = mFeature;
        // The three ids start at 0 and stay 0 when feature is null; 0 is then the value handed to
        // setText.
        int featureTitleResId = 0;
        int featureFullInfoDescription = 0;
        int featureFullInfoListTitle = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // All three getters are read only when the feature bit or the full-refresh bit is
                // set, and only for a non-null feature.
                if (feature != null) {
                    // read feature.getTitleResId()
                    featureTitleResId = feature.getTitleResId();
                    // read feature.getFullInfoDescription()
                    featureFullInfoDescription = feature.getFullInfoDescription();
                    // read feature.getFullInfoListTitle()
                    featureFullInfoListTitle = feature.getFullInfoListTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full refresh. It reads the dark premium feature color through the
            // selector's context and passes it to the selector's color setter.
            com.draladex.app.premium.PremiumOfferSelectorKt.setSelectedPeriodColor(this.premiumSelector, getColorFromResource(this.premiumSelector, R.color.premium_feature_color_dark));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // These three calls use the int overload of setText, so each value is treated as a
            // string resource id, not as a number to display.
            this.txtFeatureDescription.setText(featureFullInfoDescription);
            this.txtFeatureName.setText(featureTitleResId);
            this.txtSubfeatureListTitle.setText(featureFullInfoListTitle);
        }
    }

    /**
     * Always returns false because no observable fields are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
