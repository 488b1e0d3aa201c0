/*
 * Builds the wall screen binding. mapBindings collects twelve view slots, every one but the root
 * in slot 0 found by id, and the private constructor passes them with their widget types to the
 * superclass. setWallBinding only stores its argument; it sets no dirty bit and requests no
 * rebind. executeBindings just clears the flags, so changing the variable updates no view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Carries a single variable, a com.draladex.app.wall.WallBinding. That type is distinct from
 * this class's superclass despite the shared simple name, hence the fully qualified references.
 */
public class WallBindingImpl extends WallBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The id table alone covers slots 1 to 11, so mapBindings gets no include table.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.conWall, 1);
    sViewsWithIds.put(R.id.conUploadProgress, 2);
    sViewsWithIds.put(R.id.txtUploadProgress, 3);
    sViewsWithIds.put(R.id.pgbUploadProgress, 4);
    sViewsWithIds.put(R.id.btnUploadAbort, 5);
    sViewsWithIds.put(R.id.home, 6);
    sViewsWithIds.put(R.id.txtFlightmode, 7);
    sViewsWithIds.put(R.id.conFamilyList, 8);
    sViewsWithIds.put(R.id.snackbar, 9);
    sViewsWithIds.put(R.id.overlay, 10);
    sViewsWithIds.put(R.id.speedDial, 11);
  }

  public WallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root at 0 plus eleven id-mapped views at 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private WallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to the superclass's argument order. Slot 5, mapped from
    // R.id.btnUploadAbort, is passed first, and the root in slot 0 fifth.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
        , (com.leinardi.android.speeddial.SpeedDialOverlayLayout) bindings[10]
        , (android.widget.ProgressBar) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
        , (com.leinardi.android.speeddial.SpeedDialView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (com.draladex.widget.TextView) bindings[3]
        );
    // Only this view's tag is cleared, since the other eleven views were located by id.
    this.contentFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit any method here sets, because setWallBinding sets none.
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
    // Only id 91 is accepted. A value that is neither null nor a
    // com.draladex.app.wall.WallBinding throws a ClassCastException here.
    if (91 == variableId) {
      setWallBinding((com.draladex.app.wall.WallBinding) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWallBinding(@Nullable com.draladex.app.wall.WallBinding WallBinding) {
    // Only stores the reference. No dirty bit or rebind request follows, so no view is refreshed
    // by this call.
    this.mWallBinding = WallBinding;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view reads mWallBinding here, so a pass only resets the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
