/*
 * Binds six nullable Integer week numbers to six TextViews inside a LinearLayout root. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object lock, announces its property id
 * and requests a rebind. executeBindings later takes and clears those bits and rewrites only the
 * TextViews whose own bit, or the shared full-refresh bit 0x40, is set. The constructor ends with
 * invalidateAll so that the first bind fills every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentMonthsHolderBindingImpl extends FragmentMonthsHolderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed into slots 7 and 8 of the
        // bindings array; slot 0 is the root and slots 1 to 6 are the week TextViews reached by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutWeeks, 7);
        sViewsWithIds.put(R.id.fragment_months_viewpager, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMonthsHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a nine-slot array that the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMonthsHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once the views are captured, and the root then gets setRootTag so the
        // binding can be found from it.
        this.mboundView0.setTag(null);
        this.weekNum1.setTag(null);
        this.weekNum2.setTag(null);
        this.weekNum3.setTag(null);
        this.weekNum4.setTag(null);
        this.weekNum5.setTag(null);
        this.weekNum6.setTag(null);
        setRootTag(root);
        // Sets only the 0x40 bit; every test in executeBindings includes 0x40, so all six texts
        // are written on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already forces every view to
                // refresh, so the per-variable bits add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on property id, and the ids match those each setter passes to
        // notifyPropertyChanged. An id outside 92 to 97 returns false; a non-Integer value for a
        // known id throws ClassCastException.
        boolean variableSet = true;
        if (94 == variableId) {
            setWeekNumber3((Integer) variable);
        }
        else if (95 == variableId) {
            setWeekNumber4((Integer) variable);
        }
        else if (92 == variableId) {
            setWeekNumber1((Integer) variable);
        }
        else if (93 == variableId) {
            setWeekNumber2((Integer) variable);
        }
        else if (96 == variableId) {
            setWeekNumber5((Integer) variable);
        }
        else if (97 == variableId) {
            setWeekNumber6((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeekNumber3(@Nullable Integer WeekNumber3) {
        this.mWeekNumber3 = WeekNumber3;
        synchronized(this) {
            // Week 3 owns bit 0x1; bits follow the flag mapping at the end of the class, not the
            // week order.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setWeekNumber4(@Nullable Integer WeekNumber4) {
        this.mWeekNumber4 = WeekNumber4;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setWeekNumber1(@Nullable Integer WeekNumber1) {
        this.mWeekNumber1 = WeekNumber1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setWeekNumber2(@Nullable Integer WeekNumber2) {
        this.mWeekNumber2 = WeekNumber2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setWeekNumber5(@Nullable Integer WeekNumber5) {
        this.mWeekNumber5 = WeekNumber5;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setWeekNumber6(@Nullable Integer WeekNumber6) {
        this.mWeekNumber6 = WeekNumber6;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to the base is 0), so
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter that runs meanwhile sets a fresh bit for
        // the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer weekNumber3 = mWeekNumber3;
        java.lang.Integer weekNumber4 = mWeekNumber4;
        java.lang.Integer weekNumber1 = mWeekNumber1;
        java.lang.Integer weekNumber2 = mWeekNumber2;
        java.lang.Integer weekNumber5 = mWeekNumber5;
        java.lang.Integer weekNumber6 = mWeekNumber6;

        java.lang.String weekNumber3JavaLangObjectNull = null;
        java.lang.String weekNumber4JavaLangObjectNull = null;
        java.lang.String weekNumber1JavaLangObjectNull = null;
        java.lang.String weekNumber2JavaLangObjectNull = null;
        java.lang.String weekNumber5JavaLangObjectNull = null;
        java.lang.String weekNumber6JavaLangObjectNull = null;

        // String concatenation turns the Integer into text: 12 yields "12", and a null Integer
        // yields the four-letter string "null".
        if ((dirtyFlags & 0x41L) != 0) {
                // read weekNumber3 + ""
                weekNumber3JavaLangObjectNull = weekNumber3 + "";
        }
        if ((dirtyFlags & 0x42L) != 0) {
                // read weekNumber4 + ""
                weekNumber4JavaLangObjectNull = weekNumber4 + "";
        }
        if ((dirtyFlags & 0x44L) != 0) {
                // read weekNumber1 + ""
                weekNumber1JavaLangObjectNull = weekNumber1 + "";
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // read weekNumber2 + ""
                weekNumber2JavaLangObjectNull = weekNumber2 + "";
        }
        if ((dirtyFlags & 0x50L) != 0) {
                // read weekNumber5 + ""
                weekNumber5JavaLangObjectNull = weekNumber5 + "";
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // read weekNumber6 + ""
                weekNumber6JavaLangObjectNull = weekNumber6 + "";
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum1, weekNumber1JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum2, weekNumber2JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum3, weekNumber3JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum4, weekNumber4JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum5, weekNumber5JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum6, weekNumber6JavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weekNumber3
        flag 1 (0x2L): weekNumber4
        flag 2 (0x4L): weekNumber1
        flag 3 (0x8L): weekNumber2
        flag 4 (0x10L): weekNumber5
        flag 5 (0x20L): weekNumber6
        flag 6 (0x40L): null
    flag mapping end*/
}
