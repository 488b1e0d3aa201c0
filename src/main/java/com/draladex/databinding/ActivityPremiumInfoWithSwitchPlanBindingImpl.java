/*
 * Holds the views of a premium information screen that offers a plan switch, with no bound
 * expressions. mapBindings fills 34 slots. The root is the only tagged view, and slots 1 to 33 are
 * located by id. A Feature variable can be set, but it is only stored, and executeBindings does
 * nothing beyond clearing the dirty flags. invalidateAll marks a refresh and requests a rebind,
 * and hasPendingBindings reports true until that pass runs.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityPremiumInfoWithSwitchPlanBindingImpl extends ActivityPremiumInfoWithSwitchPlanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every view except the root is found by id, using slots 1 to 33.
        sViewsWithIds.put(R.id.iconClose, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.view4, 3);
        sViewsWithIds.put(R.id.cardPremium, 4);
        sViewsWithIds.put(R.id.premiumLogo, 5);
        sViewsWithIds.put(R.id.premiumNameTitle, 6);
        sViewsWithIds.put(R.id.conMember, 7);
        sViewsWithIds.put(R.id.txtMembersSince, 8);
        sViewsWithIds.put(R.id.guidelineCardLimit, 9);
        sViewsWithIds.put(R.id.conPremiumStatus, 10);
        sViewsWithIds.put(R.id.txtTitle, 11);
        sViewsWithIds.put(R.id.txtDescription, 12);
        sViewsWithIds.put(R.id.btnPositive, 13);
        sViewsWithIds.put(R.id.btnSecondary, 14);
        sViewsWithIds.put(R.id.txtFeaturesFooter, 15);
        sViewsWithIds.put(R.id.separatorPremiumSwitch, 16);
        sViewsWithIds.put(R.id.txtPremiumSwitchTitle, 17);
        sViewsWithIds.put(R.id.txtPremiumSwitchSubTitle, 18);
        sViewsWithIds.put(R.id.cardPremiumSwitch, 19);
        sViewsWithIds.put(R.id.cardPercent, 20);
        sViewsWithIds.put(R.id.floatingActionButton, 21);
        sViewsWithIds.put(R.id.priceNoSave, 22);
        sViewsWithIds.put(R.id.priceSave, 23);
        sViewsWithIds.put(R.id.txtThatsOnly, 24);
        sViewsWithIds.put(R.id.btnSwitchPlan, 25);
        sViewsWithIds.put(R.id.premiumLogoSwitch, 26);
        sViewsWithIds.put(R.id.separatorSubfeatureList, 27);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 28);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 29);
        sViewsWithIds.put(R.id.leftBorderGuideline, 30);
        sViewsWithIds.put(R.id.rightBorderGuideline, 31);
        sViewsWithIds.put(R.id.recycler, 32);
        sViewsWithIds.put(R.id.imageView7, 33);
    }
    /**
     * The root RelativeLayout at slot 0 is kept here rather than passed to the superclass
     * constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPremiumInfoWithSwitchPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots cover indices 0 to 33, where 33 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumInfoWithSwitchPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. A view whose type
        // differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[13]
            , (com.draladex.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.draladex.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (com.draladex.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[27]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.draladex.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (com.draladex.widget.TextView) bindings[11]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; no other view here carries a binding tag to clear.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests one rebind pass, and that pass clears the flags it set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set only here; bit 0x1 is never set by any code in this class.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction this stays true only until the first executeBindings pass resets
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 reaches setFeature, and every other id returns false.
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
        // Only stores the value: no dirty bit is set, no listener is notified and no rebind is
        // requested, so setting a feature changes nothing on screen.
        this.mFeature = Feature;
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, a pass only resets the flags, which makes hasPendingBindings
        // return false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are tracked.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
