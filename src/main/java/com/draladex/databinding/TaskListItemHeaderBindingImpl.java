/*
 * Binds reverse and sorting onto three id-less views found through binding tags: the root
 * LinearLayout, a TextView that shows the sorting text, and a second TextView. Setters mark a bit
 * and request a rebind. executeBindings derives two booleans from the current values and applies
 * only the parts whose bits changed, with bit 0x4 forcing all of them. The flag mapping comment at
 * the end lists the bits.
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

public class TaskListItemHeaderBindingImpl extends TaskListItemHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Left empty because no view here has an id. All three views are found by their binding tags.
    sViewsWithIds = new SparseIntArray();
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public TaskListItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0 and the two TextViews at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TaskListItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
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
        // 0x4 overlaps both masks, 0x5 and 0x6, used in executeBindings, so a full invalidate
        // refreshes every view.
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
    // A value of the wrong type throws ClassCastException at the cast. Unrelated ids return false.
    if (BR.reverse == variableId) {
        setReverse((java.lang.Boolean) variable);
    }
    else if (BR.sorting == variableId) {
        setSorting((java.lang.String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setReverse(@Nullable java.lang.Boolean Reverse) {
    this.mReverse = Reverse;
    synchronized(this) {
        // Sets only the reverse bit, so the next pass leaves the sorting text and the root
        // untouched.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.reverse);
    super.requestRebind();
  }

  public void setSorting(@Nullable java.lang.String Sorting) {
    this.mSorting = Sorting;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.sorting);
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
        // The snapshot-and-clear under the lock keeps a concurrent setter's bit for the following
        // pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean reverse = mReverse;
    java.lang.String sorting = mSorting;
    // Both derived values stay false when their input is not dirty, but they are then unused,
    // because each apply step checks the same mask.
    boolean androidxDatabindingViewDataBindingSafeUnboxReverse = false;
    boolean sortingJavaLangObjectNull = false;

    if ((dirtyFlags & 0x5L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(reverse)
            androidxDatabindingViewDataBindingSafeUnboxReverse = androidx.databinding.ViewDataBinding.safeUnbox(reverse);
    }
    if ((dirtyFlags & 0x6L) != 0) {
            // read sorting != null
            sortingJavaLangObjectNull = (sorting) != (null);
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        // api target 1
        com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView0, sortingJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sorting);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // api target 1
        com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxReverse);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): reverse
      flag 1 (0x2L): sorting
      flag 2 (0x4L): null
  flag mapping end*/
}
