/*
 * Binds the week-count wizard screen: five RoundedButtonWithIcon buttons show which of 1 to 5
 * matches the nullable Integer nbWeek. setVariable with id 57, or a direct setNbWeek call, stores
 * the value, sets dirty bit 0 and requests a rebind. executeBindings then copies and clears the
 * flags under the lock. If bit 0 or the invalidate-all bit 1 is set, it recomputes all five
 * selections.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableWizardNumWeeksBindingImpl extends TimetableWizardNumWeeksBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the two labels and the next and back buttons are found by id. Slots 0 to 5, the root
    // and the five week buttons, are found by tag, and the constructor clears those tags.
    sViewsWithIds.put(R.id.textView15, 6);
    sViewsWithIds.put(R.id.textView16, 7);
    sViewsWithIds.put(R.id.btnNext, 8);
    sViewsWithIds.put(R.id.btnBack, 9);
  }

  public TimetableWizardNumWeeksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots cover indices 0 to 9, the highest being btnBack at 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TimetableWizardNumWeeksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[1]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[2]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[3]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.btn1week.setTag(null);
    this.btn2weeks.setTag(null);
    this.btn3weeks.setTag(null);
    this.btn4weeks.setTag(null);
    this.btn5weeks.setTag(null);
    this.relativeLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (0x2) stands for invalidate-all and bit 0 for nbWeek, so executeBindings tests the
      // mask 0x3 to react to either.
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
    // Any other id returns false without storing. A non-null value that is not an Integer throws
    // ClassCastException in the cast.
    if (57 == variableId) {
      setNbWeek((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNbWeek(@Nullable java.lang.Integer NbWeek) {
    // Stored before the dirty bit is set, so a binding pass that sees the bit also reads the new
    // value.
    this.mNbWeek = NbWeek;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(57);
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
      // Copying and zeroing in one locked step means a setNbWeek arriving after this point sets a
      // fresh bit and is handled by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer nbWeek = mNbWeek;
    boolean btn2weeksAndNbWeekEquals2 = false;
    boolean btn3weeksAndNbWeekEquals3 = false;
    boolean btn5weeksAndNbWeekEquals5 = false;
    boolean nbWeekEquals4 = false;
    boolean nbWeekEquals1 = false;

    // Example: nbWeek 3 with only bit 0 set gives dirtyFlags & 0x3 = 1, so only the three-week
    // flag below becomes true.
    if ((dirtyFlags & 0x3L) != 0) {
          // a null week count unboxes to 0, so no button is selected
          int nbWeekValue = ViewDataBinding.safeUnbox(nbWeek);
          btn2weeksAndNbWeekEquals2 = nbWeekValue == 2;
          btn3weeksAndNbWeekEquals3 = nbWeekValue == 3;
          btn5weeksAndNbWeekEquals5 = nbWeekValue == 5;
          nbWeekEquals4 = nbWeekValue == 4;
          nbWeekEquals1 = nbWeekValue == 1;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // All five buttons are updated, including those switching off. Setting 2 after 4 clears
      // btn4weeks and selects btn2weeks, and a value outside 1 to 5 selects none.
      this.btn1week.setIsButtonSelected(nbWeekEquals1);
      this.btn2weeks.setIsButtonSelected(btn2weeksAndNbWeekEquals2);
      this.btn3weeks.setIsButtonSelected(btn3weeksAndNbWeekEquals3);
      this.btn4weeks.setIsButtonSelected(nbWeekEquals4);
      this.btn5weeks.setIsButtonSelected(btn5weeksAndNbWeekEquals5);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): nbWeek
      flag mapping end*/
}
