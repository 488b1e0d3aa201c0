/*
 * Holds the timetable wizard views found by id and accepts three variables, which are stored
 * without touching any view. Only invalidateAll changes the dirty mask, using bit 0x8, and
 * executeBindings just clears it, so a rebind applies no values.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.google.android.material.tabs.TabLayout;
import com.dranero.fiz.api.event.TimetableBean;

public class ActivityTimetableWizardBindingImpl extends ActivityTimetableWizardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is filled by the root view. Indexes 1 to 4 come from these ids and match the
        // order of arguments passed to super below.
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.into_tab_layout, 3);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 4);
    }

    public ActivityTimetableWizardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTimetableWizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[4]
            , (TabLayout) bindings[3]
            , (ViewPager2) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to locate this view.
        this.relativeLayout2.setTag(null);
        setRootTag(root);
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
        // Ids 87, 47 and 84 go to the matching setter, and any other id returns false. A value of
        // the wrong type throws ClassCastException at its cast.
        boolean variableSet = true;
        // 87: timetable, 47: isSelected, 84: text
        if (87 == variableId) {
            setTimetable((TimetableBean) variable);
        }
        else if (47 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (84 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimetable(@Nullable TimetableBean Timetable) {
        // Only stores the value: no dirty bit is set, no property change is announced and no
        // rebind is requested.
        this.mTimetable = Timetable;
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
