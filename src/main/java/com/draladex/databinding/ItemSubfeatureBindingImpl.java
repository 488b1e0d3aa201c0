/*
 * Fills a premium sub-feature row's title from the SubFeature held by this binding. Both child
 * views are located by id through sViewsWithIds. setSubfeature and invalidateAll each set a dirty
 * bit and request a rebind. executeBindings clears the flags under the lock and then always sets
 * the title from the current value, or clears it when the value is null. imageView9 is mapped but
 * not written by these passes.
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

public class ItemSubfeatureBindingImpl extends ItemSubfeatureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers for the id lookup: imageView9 goes to 1 and txtTitle to 2, with the root at 0.
    sViewsWithIds.put(R.id.imageView9, 1);
    sViewsWithIds.put(R.id.txtTitle, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemSubfeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemSubfeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the root's tag is cleared; the children were found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-refresh bit; 0x1 is reserved for a new sub-feature.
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
    if (BR.subfeature == variableId) {
        setSubfeature((com.draladex.app.premium.SubFeature) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setSubfeature(@Nullable com.draladex.app.premium.SubFeature subfeature) {
    this.mSubfeature = subfeature;
    synchronized(this) {
        // ORs in 0x1, so a pending full refresh is kept. Several sets before one pass still write
        // only the last value.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subfeature);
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Reads the current field rather than the copied flags, so every pass rewrites the title.
    if (mSubfeature != null) {
        txtTitle.setText(mSubfeature.getTitle());
    } else {
        // A null sub-feature clears the title, so a reused row does not show an earlier feature.
        txtTitle.setText((CharSequence) null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
