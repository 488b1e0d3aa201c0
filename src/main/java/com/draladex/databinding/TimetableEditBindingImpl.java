package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class TimetableEditBindingImpl extends TimetableEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkShowWeekends, 1);
    sViewsWithIds.put(R.id.conEmojiKeyboard, 2);
    sViewsWithIds.put(R.id.conFirstDayOfWeek, 3);
    sViewsWithIds.put(R.id.edtTitle, 4);
    sViewsWithIds.put(R.id.emojiEmpty, 5);
    sViewsWithIds.put(R.id.emojiconIcon, 6);
    sViewsWithIds.put(R.id.endDate, 7);
    sViewsWithIds.put(R.id.iconContainer, 8);
    sViewsWithIds.put(R.id.startDate, 9);
    sViewsWithIds.put(R.id.txtFirstWeekOfSchedule, 10);
    sViewsWithIds.put(R.id.txtRecurrency, 11);
    sViewsWithIds.put(R.id.txtconFirstDayOfWeek, 12);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public TimetableEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private TimetableEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.SwitchCompat) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.explanationWeeks == variableId) {
        setExplanationWeeks((java.lang.String) variable);
    }
    else if (BR.selectedRecurrence == variableId) {
        setSelectedRecurrence((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setExplanationWeeks(@Nullable java.lang.String ExplanationWeeks) {
    this.mExplanationWeeks = ExplanationWeeks;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.explanationWeeks);
    super.requestRebind();
  }

  public void setSelectedRecurrence(@Nullable java.lang.Object SelectedRecurrence) {
    this.mSelectedRecurrence = SelectedRecurrence;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedRecurrence);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
