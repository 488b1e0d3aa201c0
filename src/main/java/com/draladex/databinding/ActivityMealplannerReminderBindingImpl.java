/*
 * Concrete binding for the reminder screen that turns three variables into view state: the Boolean
 * sets the alpha of the day and hour TextViews, and the two objects become their text. Each setter
 * stores its value, ORs its own bit into mDirtyFlags, notifies listeners and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and updates only the views whose
 * inputs changed. setVariable routes BR ids to the same setters.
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

public class ActivityMealplannerReminderBindingImpl extends ActivityMealplannerReminderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are absent because btnSelectDay and btnSelectHour carry binding expressions
    // and are found by their layout tags rather than by id. Slot 0 is the root.
    sViewsWithIds.put(R.id.btnSwitchReminder, 3);
    sViewsWithIds.put(R.id.conAppBar, 4);
    sViewsWithIds.put(R.id.switchActivateRemider, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMealplannerReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, the two tagged TextViews and the three views in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityMealplannerReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        );
    // These two views were tagged for mapBindings; once they sit in the array the tags are
    // cleared.
    this.btnSelectDay.setTag(null);
    this.btnSelectHour.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 means invalidate all, and every mask in executeBindings includes it, so the
        // first pass sets both alphas and both texts.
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
    // Starts true and drops to false only for an id this layout does not declare, which tells the
    // caller the variable was not taken.
    boolean variableSet = true;
    if (BR.activated == variableId) {
        // A value of another type makes this cast throw ClassCastException.
        setActivated((java.lang.Boolean) variable);
    }
    else if (BR.selectedDay == variableId) {
        setSelectedDay((java.lang.Object) variable);
    }
    else if (BR.selectedHour == variableId) {
        setSelectedHour((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setActivated(@Nullable java.lang.Boolean Activated) {
    this.mActivated = Activated;
    synchronized(this) {
        // Bit 0x1 marks the alpha of both TextViews for recomputation.
        mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change at once, while requestRebind only schedules executeBindings, so
    // several setter calls before the next frame fold into one pass.
    notifyPropertyChanged(BR.activated);
    super.requestRebind();
  }

  public void setSelectedDay(@Nullable java.lang.Object SelectedDay) {
    this.mSelectedDay = SelectedDay;
    synchronized(this) {
        // Bit 0x2 marks the day text as stale.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedDay);
    super.requestRebind();
  }

  public void setSelectedHour(@Nullable java.lang.Object SelectedHour) {
    this.mSelectedHour = SelectedHour;
    synchronized(this) {
        // Bit 0x4 marks the hour text as stale.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selectedHour);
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
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean activated = mActivated;
    java.lang.Object selectedDay = mSelectedDay;
    java.lang.Object selectedHour = mSelectedHour;
    // These defaults are never applied, because each one is used only under the same mask that
    // computes it.
    float activatedFloat1Float05 = 0f;
    java.lang.String selectedDayString = null;
    java.lang.String selectedHourString = null;

    // 0x9 is the activated bit 0x1 plus the all bit 0x8. safeUnbox turns a null Boolean into
    // false, so an unset value gives alpha 0.5.
    if ((dirtyFlags & 0x9L) != 0) {
            // read activated ? 1f : 0.5f (the day and hour are dimmed while the reminder is off)
            activatedFloat1Float05 = ((androidx.databinding.ViewDataBinding.safeUnbox(activated)) ? (1f) : (0.5f));
    }
    // 0xa is the day bit 0x2 plus 0x8. For example, after only setSelectedDay the flags are 0x2;
    // 0x2 & 0x9 and 0x2 & 0xc are both 0, so only the day text is refreshed.
    if ((dirtyFlags & 0xaL) != 0) {
            // A null day leaves selectedDayString null instead of throwing on toString().
            if (selectedDay != null) {
                // read selectedDay.toString()
                selectedDayString = selectedDay.toString();
            }
    }
    // 0xc is the hour bit 0x4 plus 0x8, mirroring the day branch.
    if ((dirtyFlags & 0xcL) != 0) {
            if (selectedHour != null) {
                // read selectedHour.toString()
                selectedHourString = selectedHour.toString();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {
        // The same alpha goes to both TextViews, so the day and hour selectors always fade
        // together.
        this.btnSelectDay.setAlpha(activatedFloat1Float05);
        this.btnSelectHour.setAlpha(activatedFloat1Float05);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // The adapter leaves the view alone when the new text equals what it already shows, which
        // avoids needless text updates.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSelectDay, selectedDayString);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSelectHour, selectedHourString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
