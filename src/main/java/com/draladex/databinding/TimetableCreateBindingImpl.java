/*
 * Finds the views of timetable_create, keeps the two bindable values and pushes them into two
 * views on each binding pass. A setter stores its value, ORs its bit into mDirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears the flags in one step
 * and updates only the views whose inputs are marked. Bit 0x1 tracks explanationWeeks, which
 * becomes the text of mboundView1. Bit 0x2 tracks selectedRecurrence, which reaches
 * txtFirstWeekOfSchedule through DatabindingAdapter.setVisible, and bit 0x4 marks a full refresh.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class TimetableCreateBindingImpl extends TimetableCreateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to array slots 3 to 10. Slots 0 to 2 hold the root and the two views that
    // executeBindings updates, and mapBindings fills them from tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.conEmojiKeyboard, 3);
    sViewsWithIds.put(R.id.edtTitle, 4);
    sViewsWithIds.put(R.id.emojiEmpty, 5);
    sViewsWithIds.put(R.id.emojiconIcon, 6);
    sViewsWithIds.put(R.id.endDate, 7);
    sViewsWithIds.put(R.id.iconContainer, 8);
    sViewsWithIds.put(R.id.startDate, 9);
    sViewsWithIds.put(R.id.txtRecurrency, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public TimetableCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 sizes the array as one past the highest slot used, 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private TimetableCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields. Slot 2 becomes txtFirstWeekOfSchedule, the view whose visibility
    // the binding pass sets.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings read to find this view, so the tag no longer holds binding data.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.txtFirstWeekOfSchedule.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Runs last, after every view field is assigned. It replaces the all-ones initial value of
    // mDirtyFlags with 0x4 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed. 0x4 alone drives both update blocks, since 0x4 & 0x5 and 0x4 & 0x6
        // are both nonzero.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still due; reading under the lock matches how the setters
        // write the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Dispatches on the BR id. An unknown id changes nothing and returns false, and a value of the
    // wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.explanationWeeks == variableId) {
        setExplanationWeeks((java.lang.String) variable);
    }
    else if (BR.selectedRecurrence == variableId) {
        setSelectedRecurrence((java.lang.Boolean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setExplanationWeeks(@Nullable java.lang.String ExplanationWeeks) {
    this.mExplanationWeeks = ExplanationWeeks;
    synchronized(this) {
        // Example: from flags 0 this gives 0x1, so the next pass sets the text of mboundView1 and
        // skips the visibility call, because 0x1 & 0x6 is 0.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.explanationWeeks);
    super.requestRebind();
  }

  public void setSelectedRecurrence(@Nullable java.lang.Boolean SelectedRecurrence) {
    this.mSelectedRecurrence = SelectedRecurrence;
    synchronized(this) {
        // Bit 0x2 alone leaves the text untouched, because 0x2 & 0x5 is 0.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedRecurrence);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Because the flags are copied and cleared together, a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        mDirtyFlags = 0;
    }
    java.lang.String explanationWeeks = mExplanationWeeks;
    java.lang.Boolean selectedRecurrence = mSelectedRecurrence;
    // Stays false unless bit 0x2 or 0x4 is set, which is the same test that guards its only use
    // below.
    boolean androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence = false;

    // safeUnbox maps a null selectedRecurrence to false instead of throwing.
    if ((dirtyFlags & 0x6L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(selectedRecurrence)
            androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence = androidx.databinding.ViewDataBinding.safeUnbox(selectedRecurrence);
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
        // api target 1
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, explanationWeeks);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // api target 1
        com.draladex.databinding.DatabindingAdapter.setVisible(this.txtFirstWeekOfSchedule, androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): explanationWeeks
      flag 1 (0x2L): selectedRecurrence
      flag 2 (0x4L): null
  flag mapping end*/
}
