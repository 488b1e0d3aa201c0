/*
 * Implements the timetable header binding: the title text follows the bound object's toString, and
 * nothing else in the layout is written. setObj records the value, sets bit 0x1 and asks for a
 * rebind; invalidateAll uses 0x2. executeBindings clears the bits and, when either bit is set,
 * writes the object's toString into the title, or null when there is no object.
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

public class ItemTimetableHeaderBindingImpl extends ItemTimetableHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Both exposed views are found by id in slots 1 and 2; slot 0 is the root LinearLayout.
    sViewsWithIds.put(R.id.btnAddEvent, 1);
    sViewsWithIds.put(R.id.title, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemTimetableHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemTimetableHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.emoji2.widget.EmojiTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 forces a full refresh and falls inside the 0x3 mask.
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
        // The cast to Object cannot fail, so any value is accepted for the obj id.
        setObj((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setObj(@Nullable java.lang.Object Obj) {
    this.mObj = Obj;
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
    // Example: setObj(null) sets 0x1, the pass sees that 0x1 & 0x3 is nonzero, objToString stays
    // null and the title is cleared.
    java.lang.Object obj = mObj;
    java.lang.String objToString = null;

    if ((dirtyFlags & 0x3L) != 0) {
            if (obj != null) {
                // read obj.toString()
                objToString = obj.toString();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // api target 1

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objToString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
