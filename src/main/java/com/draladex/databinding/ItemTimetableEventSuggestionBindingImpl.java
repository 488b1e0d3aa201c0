/*
 * Implements the event suggestion binding with one dirty bit per variable, so each text is
 * rewritten only when its own value changes or a full refresh is requested. Setters store the
 * string, set their bit under the lock, notify listeners and request a rebind. executeBindings
 * takes the bits, clears them and applies the two masked updates. The image view is mapped by id
 * but never written here.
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

public class ItemTimetableEventSuggestionBindingImpl extends ItemTimetableEventSuggestionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The image view sits in slot 3; slots 1 and 2 hold the two text views the layout marks for
    // binding, and slot 0 is the root.
    sViewsWithIds.put(R.id.imgEventColor, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public ItemTimetableEventSuggestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemTimetableEventSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit, which both masks in executeBindings include.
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
    // Returns false for unknown ids; the String casts throw ClassCastException if another type is
    // passed.
    boolean variableSet = true;
    if (BR.eventName == variableId) {
        setEventName((String) variable);
    }
    else if (BR.eventDescription == variableId) {
        setEventDescription((String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventName(@Nullable String EventName) {
    this.mEventName = EventName;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.eventName);
    super.requestRebind();
  }

  @Override
  public void setEventDescription(@Nullable String EventDescription) {
    this.mEventDescription = EventDescription;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.eventDescription);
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Fields are read once, so each write uses a consistent snapshot.
    java.lang.String eventName = mEventName;
    java.lang.String eventDescription = mEventDescription;
    // 0x5 is the name bit plus the refresh bit: setting only the description (0x2) skips this
    // write, while invalidateAll (0x4) triggers both.
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, eventName);
    }
    // 0x6 combines the description bit 0x2 with the refresh bit 0x4.
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, eventDescription);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): eventName
      flag 1 (0x2L): eventDescription
      flag 2 (0x3L): null
  flag mapping end*/
  //end
}
