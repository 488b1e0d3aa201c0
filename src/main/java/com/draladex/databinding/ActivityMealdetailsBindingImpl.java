/*
 * Concrete binding for the meal details screen. Its constructor runs mapBindings once over the
 * inflated tree, filling a 16-slot array with the root and the fifteen views in the id table. It
 * then hands slots 1 to 15 to ActivityMealdetailsBinding in order. With no variables or observable
 * fields, the dirty flag only records that the initial pass is pending, and executeBindings merely
 * clears it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityMealdetailsBindingImpl extends ActivityMealdetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the bindings[i] casts below. For example, R.id.cover maps to 8, so
    // bindings[8] is cast to ImageView and becomes the cover field. A view of another type under
    // that id would make the cast throw ClassCastException during construction.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnAddDish, 1);
    sViewsWithIds.put(R.id.collapsible, 2);
    sViewsWithIds.put(R.id.conAppBar, 3);
    sViewsWithIds.put(R.id.conDate, 4);
    sViewsWithIds.put(R.id.conServings, 5);
    sViewsWithIds.put(R.id.conType, 6);
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.cover, 8);
    sViewsWithIds.put(R.id.layoutProgress, 9);
    sViewsWithIds.put(R.id.recycler, 10);
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.txtDate, 12);
    sViewsWithIds.put(R.id.txtNote, 13);
    sViewsWithIds.put(R.id.txtServings, 14);
    sViewsWithIds.put(R.id.txtType, 15);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMealdetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 slots: the root in slot 0 plus the fifteen id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityMealdetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.EditText) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the marker tag that let mapBindings find the root; the view now lives in the array.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so that the first frame sees a pending rebind.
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
        // Reads the flag under the same lock that executeBindings uses to clear it, so the answer
        // matches a finished or pending pass.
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
    // There are no expressions to push into views, so clearing the flag under the lock is the
    // whole rebind.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
