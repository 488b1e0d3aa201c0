/*
 * Binds the event timetable edit layout: a static table maps fourteen view ids to slots 1 to 14,
 * mapBindings fills a fifteen-slot array from the inflated root, and the private constructor casts
 * each slot to its widget type and hands them to the parent type, keeping slot 0, the root
 * LinearLayout, itself. No variable is stored, so the dirty flag only records whether a rebind is
 * pending: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it.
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

public class EventTimetableEditBindingImpl extends EventTimetableEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each entry ties a view id to its slot in the bindings array, and the slot must match the
    // cast position in the private constructor; for example, txtWeek goes to slot 3 and is cast to
    // TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edtTitle, 1);
    sViewsWithIds.put(R.id.recyclerSuggestions, 2);
    sViewsWithIds.put(R.id.txtWeek, 3);
    sViewsWithIds.put(R.id.txtDay, 4);
    sViewsWithIds.put(R.id.txtStartTime, 5);
    sViewsWithIds.put(R.id.txtEndTime, 6);
    sViewsWithIds.put(R.id.txtPlacePicker, 7);
    sViewsWithIds.put(R.id.txtPlaceAddress, 8);
    sViewsWithIds.put(R.id.btnPlaceClear, 9);
    sViewsWithIds.put(R.id.conMap, 10);
    sViewsWithIds.put(R.id.imgMap, 11);
    sViewsWithIds.put(R.id.imgMarker, 12);
    sViewsWithIds.put(R.id.icoPin, 13);
    sViewsWithIds.put(R.id.edtDescription, 14);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EventTimetableEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 15 is slot 0 for the root plus the 14 mapped ids, so it must cover the highest
    // slot, 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private EventTimetableEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (com.draladex.widget.IconView) bindings[12]
        , (com.draladex.widget.IconView) bindings[13]
        , (android.widget.EditText) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value with the single bit 0x1, the only flag used; the
        // lock keeps this write consistent with hasPendingBindings and executeBindings.
        mDirtyFlags = 0x1L;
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
    return variableSet;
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
        // Clearing the flags makes hasPendingBindings return false until the next invalidateAll;
        // no view is updated here.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
