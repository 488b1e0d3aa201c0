/*
 * Creates the concrete video viewer binding. mapBindings collects eight view slots, seven of which
 * go to the superclass, and the LinearLayout root from slot 0 is kept in mboundView0. With no
 * variables, a binding pass only clears the dirty flags that invalidateAll sets.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class VideoViewerBindingImpl extends VideoViewerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Every view except the root has an id entry, so slot 0 is the only one found by tag and the
    // only one whose tag is cleared.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.vidVideo, 1);
    sViewsWithIds.put(R.id.conLoadingPane, 2);
    sViewsWithIds.put(R.id.emptyText, 3);
    sViewsWithIds.put(R.id.mcoMediaController, 4);
    sViewsWithIds.put(R.id.conFooter, 5);
    sViewsWithIds.put(R.id.btnDelete, 6);
    sViewsWithIds.put(R.id.txtDelete, 7);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public VideoViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at 0 and the seven mapped ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private VideoViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (com.draladex.widget.TextView) bindings[3]
        , (com.draladex.widget.MediaController) bindings[4]
        , (com.draladex.widget.TextView) bindings[7]
        , (com.devbrackets.android.exomedia.ui.widget.VideoView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 alone marks the invalidate-all request, since no variable has a bit of its own.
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
    // Returns true for every id while storing nothing.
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
