/*
 * Builds the add-dish binding from an inflated root. mapBindings walks the view tree into an
 * eight-slot array: slot 0 holds the root LinearLayout, and slots 1 to 7 hold the views whose ids
 * appear in sViewsWithIds. The constructor passes slots 1 to 7 to the parent as the public fields.
 * With no variables and no local fields, binding is only dirty-flag upkeep: invalidateAll sets the
 * flag to 0x1 and executeBindings clears it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddDishBindingImpl extends ActivityAddDishBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot. For example, the view with R.id.viewPager lands in bindings[7] and
    // is passed last, becoming viewPager.
    sViewsWithIds.put(R.id.btnAdd, 1);
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.btnEnter, 3);
    sViewsWithIds.put(R.id.conAppBar, 4);
    sViewsWithIds.put(R.id.recyclerCategList, 5);
    sViewsWithIds.put(R.id.tutorialViewer, 6);
    sViewsWithIds.put(R.id.viewPager, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAddDishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots, for the root plus the seven ids registered above, so the count must grow with
    // that table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityAddDishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count: the layout observes no fields, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.draladex.widget.TutorialViewer) bindings[6]
        , (com.draladex.app.mealplanner.LockableViewPager) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
