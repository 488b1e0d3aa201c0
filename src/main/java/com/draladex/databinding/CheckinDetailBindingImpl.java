/*
 * Concrete binding for checkin_detail. mapBindings fills a six-slot array from the inflated tree,
 * using the include and id tables that the static block builds once, and the private constructor
 * casts those slots into the base fields. There are no variables or observable fields, so
 * onFieldChange never reports a change. executeBindings only resets the dirty flag that
 * construction and invalidateAll set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class CheckinDetailBindingImpl extends CheckinDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The header include sits directly under the root (slot 0) and lands in slot 1, ahead of the
    // id-mapped views in slots 2 to 5.
    sIncludes.setIncludes(0,
        new String[] {"wall_list_item_header"},
        new int[] {1},
        new int[] {R.layout.wall_list_item_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgMap, 2);
    sViewsWithIds.put(R.id.imgMarker, 3);
    sViewsWithIds.put(R.id.imgPicture, 4);
    sViewsWithIds.put(R.id.txtContentText, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CheckinDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CheckinDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.draladex.databinding.WallListItemHeaderBinding) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.draladex.widget.IconView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.conHeader);
    // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
    // this object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag bit, so invalidating means setting it; hasPendingBindings then
        // reports true until executeBindings clears it.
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
