/*
 * Concrete binding for event_edit. A static table maps each view id to a slot in the bindings
 * array. mapBindings fills 27 slots from the inflated root, slot 0 being the root LinearLayout,
 * and the private constructor casts slots 1 to 26 into the base class fields. A single dirty flag,
 * set by invalidateAll and cleared by executeBindings, is what hasPendingBindings reports. No view
 * content is driven from data.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class EventEditBindingImpl extends EventEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is reserved for the root, so the ids take 1 to 26. For example, R.id.btnStartDate
    // maps to 6, so bindings[6] becomes the btnStartDate field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnEndDate, 1);
    sViewsWithIds.put(R.id.btnEndTime, 2);
    sViewsWithIds.put(R.id.btnPlaceClear, 3);
    sViewsWithIds.put(R.id.btnReminderClear, 4);
    sViewsWithIds.put(R.id.btnSecondReminderClear, 5);
    sViewsWithIds.put(R.id.btnStartDate, 6);
    sViewsWithIds.put(R.id.btnStartTime, 7);
    sViewsWithIds.put(R.id.conAttendeeSelector, 8);
    sViewsWithIds.put(R.id.edtDescription, 9);
    sViewsWithIds.put(R.id.edtTitle, 10);
    sViewsWithIds.put(R.id.icoPhoto, 11);
    sViewsWithIds.put(R.id.imgEndRecurrency, 12);
    sViewsWithIds.put(R.id.imgEventColor, 13);
    sViewsWithIds.put(R.id.imgPicture, 14);
    sViewsWithIds.put(R.id.recyclerSuggestions, 15);
    sViewsWithIds.put(R.id.swiAllDay, 16);
    sViewsWithIds.put(R.id.txtAttendeeList, 17);
    sViewsWithIds.put(R.id.txtEventColor, 18);
    sViewsWithIds.put(R.id.txtEventReminder, 19);
    sViewsWithIds.put(R.id.txtEventSecondReminder, 20);
    sViewsWithIds.put(R.id.txtPhoto, 21);
    sViewsWithIds.put(R.id.txtPlaceAddress, 22);
    sViewsWithIds.put(R.id.txtPlacePicker, 23);
    sViewsWithIds.put(R.id.txtRecurrency, 24);
    sViewsWithIds.put(R.id.txtRecurrencyEndDate, 25);
    sViewsWithIds.put(R.id.txtVisibleBy, 26);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EventEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is one slot for the root plus the 26 mapped ids. The count must exceed the largest index
    // put into sViewsWithIds, or filling slot 26 would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private EventEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the base constructor expects, in parameter order. If a view in
    // the layout is of another class than its cast, a ClassCastException is thrown here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.appcompat.widget.SwitchCompat) bindings[16]
        , (android.widget.EditText) bindings[17]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[19]
        , (android.widget.EditText) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.EditText) bindings[23]
        , (android.widget.EditText) bindings[24]
        , (android.widget.EditText) bindings[25]
        , (android.widget.EditText) bindings[26]
        );
    // The root LinearLayout is kept privately, not exposed as a field. Its tag is cleared once
    // mapping is done, and the binding is then stored on the root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so a first pass runs even though nothing is bound
    // from data.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reports a pending rebind while the flag is nonzero, for example true just after construction,
   * when invalidateAll has set it to 0x1, and false once executeBindings has reset it to 0.
   */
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
    // Only clears the flag; with no data-driven views there is nothing else to apply.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
