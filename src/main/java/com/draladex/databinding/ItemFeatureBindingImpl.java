/*
 * Connects the feature card's values to its views. The constructor collects the root LinearLayout
 * and four child views into an array, passes the children up, and calls invalidateAll so the first
 * pass fills every view. Each setter stores its value, sets a bit in mDirtyFlags, notifies
 * property listeners and requests a rebind. executeBindings then clears the flags and writes the
 * title, the description and both visibilities from the current fields.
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

public class ItemFeatureBindingImpl extends ItemFeatureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array. Slot 0 is the root, so these four ids take
    // slots 1 to 4 and mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView9, 1);
    sViewsWithIds.put(R.id.txtTitle, 2);
    sViewsWithIds.put(R.id.txtDescription, 3);
    sViewsWithIds.put(R.id.btnView, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * mapBindings walks root and fills a five-slot array, putting each view whose id is listed in
   * sViewsWithIds at its slot.
   */
  public ItemFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast follows the slot map in the static block; for example, slot 3 is txtDescription. A
    // change to that map must be matched here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // mapBindings has finished reading tags by now, so the root's tag is cleared and left free.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind call on the same view finds it.
    setRootTag(root);
    // Sets the rebind-all bit so the first pass runs even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning, rather than OR-ing, drops any single-variable bits. 0x8 sits above the three
        // variable bits 0x1, 0x2 and 0x4.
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
    boolean variableSet = true;
    if (BR.isBigCard == variableId) {
        setIsBigCard((java.lang.Boolean) variable);
    }
    else if (BR.feature == variableId) {
        setFeature((com.draladex.app.premium.Features.Feature) variable);
    }
    else if (BR.showViewButton == variableId) {
        setShowViewButton((java.lang.Boolean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setIsBigCard(@Nullable java.lang.Boolean isBigCard) {
    this.mIsBigCard = isBigCard;
    synchronized(this) {
        // Bit 0x1 marks isBigCard. Taking the lock keeps the read-and-clear in executeBindings
        // from losing this bit.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isBigCard);
    // requestRebind schedules executeBindings for a later frame, so several setters called in a
    // row lead to a single pass.
    super.requestRebind();
  }

  public void setFeature(@Nullable com.draladex.app.premium.Features.Feature feature) {
    this.mFeature = feature;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.feature);
    super.requestRebind();
  }

  public void setShowViewButton(@Nullable java.lang.Boolean showViewButton) {
    this.mShowViewButton = showViewButton;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showViewButton);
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
        // The flags are read and zeroed under the lock. A setter that runs during the pass sets a
        // fresh bit and gets another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The flags are cleared but not tested: all four views are rewritten on every pass. If
    // mFeature is null, title and description keep whatever text they had before.
    if (mFeature != null) {
        txtTitle.setText(mFeature.getTitleResId());
        txtDescription.setText(mFeature.getFullInfoDescription());
    }
    // safeUnbox turns null into false. With isBigCard never set, the description is GONE; the same
    // rule applies to btnView and showViewButton.
    txtDescription.setVisibility(ViewDataBinding.safeUnbox(mIsBigCard) ? View.VISIBLE : View.GONE);
    btnView.setVisibility(ViewDataBinding.safeUnbox(mShowViewButton) ? View.VISIBLE : View.GONE);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
