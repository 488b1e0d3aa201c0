/*
 * Concrete binding for the activity_timetable layout, with no bound variables or expressions.
 * Construction maps the root and ten id-tagged child views into an eleven-slot array, using the
 * id-to-index table built in the static block. It passes slots 1 to 10, cast to their types, up to
 * ActivityTimetableBinding. It keeps slot 0 as the root LinearLayout, attaches the binding to it
 * and calls invalidateAll. mDirtyFlags is shared under the object's lock. It holds 1 after
 * construction and 0 after executeBindings.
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

public class ActivityTimetableBindingImpl extends ActivityTimetableBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each child view id to its slot in the bindings array. The index chosen here decides
    // which cast and which field the view ends up in.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnAdd, 1);
    sViewsWithIds.put(R.id.conAppBar, 2);
    sViewsWithIds.put(R.id.conTimetable, 3);
    sViewsWithIds.put(R.id.currentDate, 4);
    sViewsWithIds.put(R.id.goNext, 5);
    sViewsWithIds.put(R.id.goPrevious, 6);
    sViewsWithIds.put(R.id.header, 7);
    sViewsWithIds.put(R.id.titleContainer, 8);
    sViewsWithIds.put(R.id.toolbarTitle, 9);
    // Worked example: R.id.viewPager maps to 10. The constructor reads bindings[10] and casts it
    // to ViewPager2, and the superclass stores it in viewPager.
    sViewsWithIds.put(R.id.viewPager, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityTimetableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: index 0 for the root plus indices 1 to 10 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityTimetableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match the constructor parameters of ActivityTimetableBinding. A view of
    // a different type in the layout would throw a ClassCastException here.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.viewpager2.widget.ViewPager2) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 1 and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true for every id; no value is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (local field count 0), so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and resets the flags in one locked step. No views are updated, because there are no
    // expressions.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
