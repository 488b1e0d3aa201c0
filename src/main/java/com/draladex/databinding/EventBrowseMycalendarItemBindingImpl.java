/*
 * Implements the calendar list item binding, writing the calendar's name into the name TextView
 * and the subtitle into the unnamed TextView held in mboundView2. Each setter stores its value,
 * sets its own bit in mDirtyFlags, notifies observers and requests a rebind. executeBindings later
 * takes and clears the flags under the lock and rewrites only the views whose bits are set.
 * invalidateAll uses a third bit that both view updates test, which forces both to refresh.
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

public class EventBrowseMycalendarItemBindingImpl extends EventBrowseMycalendarItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2, name and mboundView2, are absent from this table, so mapBindings finds them
    // through their view tags, which the constructor then clears.
    sViewsWithIds.put(R.id.checkbox, 3);
    sViewsWithIds.put(R.id.conTitleSubtitle, 4);
    sViewsWithIds.put(R.id.actionSettings, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public EventBrowseMycalendarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EventBrowseMycalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate bit, which both masks in executeBindings test (0x5 and 0x6), so
        // both views refresh.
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
    // Returns false for any id other than calendar or subtitle, telling the caller that the
    // variable is not part of this layout.
    if (BR.calendar == variableId) {
        setCalendar((com.dranero.fiz.api.event.CalendarBean) variable);
    }
    else if (BR.subtitle == variableId) {
        setSubtitle((String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCalendar(@Nullable com.dranero.fiz.api.event.CalendarBean Calendar) {
    this.mCalendar = Calendar;
    synchronized(this) {
        // OR rather than assignment keeps any bit already pending from the other setter or
        // invalidateAll.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.calendar);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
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
        // Copying and then zeroing under the lock means a setter running during this pass sets its
        // bit afresh and triggers another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.dranero.fiz.api.event.CalendarBean calendar = mCalendar;
    java.lang.String calendarName = null;
    java.lang.String subtitle = mSubtitle;
    // Example: after setSubtitle alone the flags are 0x2, so 0x2 & 0x5 is 0 and the name is left
    // alone, while 0x2 & 0x6 is 2 and the subtitle is written.
    if ((dirtyFlags & 0x5L) != 0) {
        // A null calendar leaves calendarName null, so the name TextView receives null rather than
        // the call throwing.
        if (calendar != null) {
            calendarName = calendar.getName();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, calendarName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subtitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): calendar
      flag 1 (0x2L): subtitle
      flag 2 (0x3L): null
  flag mapping end*/
  //end
}
