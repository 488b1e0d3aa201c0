/*
 * Implements the timetable row binding. The constructor maps six slots from the layout, keeps the
 * root and three text views, and calls invalidateAll. setObj stores the model, sets bit 0x1 and
 * requests a rebind. executeBindings takes and clears the dirty bits under the lock; when bit 0x1
 * or 0x2 is set it reads name, time and getWhereDesc from the model and writes them into the three
 * texts.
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

public class ItemTimetableBindingImpl extends ItemTimetableBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the Group (slot 1) and the separator (slot 2) are found by id; slots 3 to 5 hold the
    // text views the layout marks for binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group2, 1);
    sViewsWithIds.put(R.id.simple_separatorelevated, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;

  public ItemTimetableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root, two id-mapped views and three bound text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemTimetableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , (android.view.View) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag removes the binding marker left on each mapped view once mapping has used
    // it.
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit; together with setObj's 0x1 it falls under the 0x3 mask in
        // executeBindings.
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
    if (BR.obj == variableId) {
        setObj((com.draladex.app.timetables.model.TimeTableModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setObj(@Nullable com.draladex.app.timetables.model.TimeTableModel obj) {
    this.mObj = obj;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.obj);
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
    // Reads the field once into a local, so all three texts come from the same model even if
    // setObj runs during the pass.
    com.draladex.app.timetables.model.TimeTableModel obj = mObj;
    java.lang.String objName = null;
    java.lang.String objTime = null;
    java.lang.String objWhereDesc = null;

    // Example: after invalidateAll the bits are 0x2, and 0x2 & 0x3 is nonzero, so the texts are
    // rewritten; with a null obj all three values stay null and the views show empty text.
    if ((dirtyFlags & 0x3L) != 0) {
            if (obj != null) {
                // read obj.name
                objName = obj.getName();
                // read obj.time
                objTime = obj.getTime();
                // read obj.getWhereDesc()
                objWhereDesc = obj.getWhereDesc();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // api target 1

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, objTime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, objWhereDesc);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
