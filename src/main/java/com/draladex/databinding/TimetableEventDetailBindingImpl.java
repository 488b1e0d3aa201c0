/*
 * Builds the concrete event detail binding. The public constructor has mapBindings collect 33 view
 * slots from the root, and the private constructor casts them and hands them to the superclass
 * fields. The binding holds no variables and no observed fields, so setVariable, onFieldChange and
 * executeBindings change no view. The only mutable state is mDirtyFlags, read and written while
 * synchronized on this binding. invalidateAll sets it and executeBindings clears it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class TimetableEventDetailBindingImpl extends TimetableEventDetailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // mapBindings receives no include table.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 to 3 have no entry here, so
    // mapBindings locates those views through their tags instead.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.conActions, 4);
    sViewsWithIds.put(R.id.conComentBar, 5);
    sViewsWithIds.put(R.id.scrMain, 6);
    sViewsWithIds.put(R.id.card_view, 7);
    sViewsWithIds.put(R.id.conMainBlock, 8);
    sViewsWithIds.put(R.id.txtText, 9);
    sViewsWithIds.put(R.id.conWeek, 10);
    sViewsWithIds.put(R.id.imgIconCalendar, 11);
    sViewsWithIds.put(R.id.txtNameWeek, 12);
    sViewsWithIds.put(R.id.conTime, 13);
    sViewsWithIds.put(R.id.imgIcon, 14);
    sViewsWithIds.put(R.id.txtStartDate, 15);
    sViewsWithIds.put(R.id.conColor, 16);
    sViewsWithIds.put(R.id.imgEventColor, 17);
    sViewsWithIds.put(R.id.txtEventColor, 18);
    sViewsWithIds.put(R.id.ic_location, 19);
    sViewsWithIds.put(R.id.txtPlaceTitle, 20);
    sViewsWithIds.put(R.id.txtPlaceAddress, 21);
    sViewsWithIds.put(R.id.conDescription, 22);
    sViewsWithIds.put(R.id.ic_description, 23);
    sViewsWithIds.put(R.id.txtDescription, 24);
    sViewsWithIds.put(R.id.conDescriptionLink, 25);
    sViewsWithIds.put(R.id.txtDescriptionLink, 26);
    sViewsWithIds.put(R.id.conCalendarName, 27);
    sViewsWithIds.put(R.id.imgIconCalendarName, 28);
    sViewsWithIds.put(R.id.txtNameCalendar, 29);
    sViewsWithIds.put(R.id.txtTypeCalendar, 30);
    sViewsWithIds.put(R.id.conComments, 31);
    sViewsWithIds.put(R.id.txtDetails, 32);
  }
  /**
   * The root RelativeLayout from slot 0, which has no public field in the superclass.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public TimetableEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 33 is the slot count, one more than the highest slot, 32, used for txtDetails.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private TimetableEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed local fields, then casts each slot to the type the superclass expects.
    // Slot order differs from argument order: cardView comes from slot 7 and conPlace from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (android.view.View) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[16]
        , (android.view.View) bindings[5]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.draladex.widget.IconView) bindings[23]
        , (com.draladex.widget.IconView) bindings[19]
        , (android.widget.ImageView) bindings[17]
        , (com.draladex.widget.IconView) bindings[14]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ScrollView) bindings[6]
        , (com.draladex.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[26]
        , (com.draladex.widget.TextView) bindings[32]
        , (com.draladex.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[12]
        , (com.draladex.widget.TextView) bindings[21]
        , (com.draladex.widget.TextView) bindings[20]
        , (com.draladex.widget.TextView) bindings[15]
        , (com.draladex.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[30]
        );
    // These views and the root were found by tag, so their binding tags are cleared once they are
    // located.
    this.bottomIncludeContainer.setTag(null);
    this.conActionsIncludeContainer.setTag(null);
    this.conPlace.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be looked up from the root later.
    // invalidateAll then marks the binding dirty and requests a rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones initial value with bit 0 alone. Any nonzero value counts as pending.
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
    // Returns true for any id and stores nothing, since this binding has no variable fields.
    boolean variableSet = true;
    return variableSet;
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
