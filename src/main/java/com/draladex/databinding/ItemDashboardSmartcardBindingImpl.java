/*
 * Concrete binding for the dashboard smartcard item. It captures a RelativeLayout root plus eleven
 * id-mapped views, stores one card and three optional items, and shows or hides three color
 * markers depending on which items are present. Each setter stores its value, ORs its own dirty
 * bit into mDirtyFlags under the object lock, notifies observers and requests a rebind.
 * executeBindings then takes and clears the accumulated bits in one locked step and updates only
 * the markers whose item bit, or the invalidate-all bit 0x10, is set.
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

public class ItemDashboardSmartcardBindingImpl extends ItemDashboardSmartcardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.conDarkOverlay, 1);
    sViewsWithIds.put(R.id.eventColor1, 2);
    sViewsWithIds.put(R.id.eventColor2, 3);
    sViewsWithIds.put(R.id.eventColor3, 4);
    sViewsWithIds.put(R.id.imgCover, 5);
    sViewsWithIds.put(R.id.imgThumbnail, 6);
    sViewsWithIds.put(R.id.layoutEvent1, 7);
    sViewsWithIds.put(R.id.layoutEvent2, 8);
    sViewsWithIds.put(R.id.layoutEvent3, 9);
    sViewsWithIds.put(R.id.skeleton, 10);
    sViewsWithIds.put(R.id.title, 11);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ItemDashboardSmartcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is slot 0 for the root plus the eleven ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemDashboardSmartcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order follows sViewsWithIds, so eventColor1 to eventColor3 are slots 2 to 4 and are the
    // only views executeBindings touches.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        , (androidx.emoji2.widget.EmojiTextView) bindings[11]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets rather than ORs: the flags become exactly 0x10, a bit that each of the three masks
        // below contains, so the next pass refreshes all markers.
        mDirtyFlags = 0x10L;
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
    // Unknown ids fall through to false; a known id with a value of another type fails with
    // ClassCastException in the cast.
    if (BR.card == variableId) {
        setCard((com.dranero.fiz.api.launchpad.LaunchpadActivityBean) variable);
    }
    else if (BR.item1 == variableId) {
        setItem1((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
    }
    else if (BR.item2 == variableId) {
        setItem2((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
    }
    else if (BR.item3 == variableId) {
        setItem3((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setCard(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityBean Card) {
    this.mCard = Card;
    synchronized(this) {
        // 0x1 appears in none of the masks in executeBindings, so a card change by itself leaves
        // the markers as they are.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.card);
    super.requestRebind();
  }

  public void setItem1(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item1) {
    this.mItem1 = Item1;
    synchronized(this) {
        // 0x2 is part of mask 0x12, the eventColor1 check.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item1);
    super.requestRebind();
  }

  public void setItem2(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item2) {
    this.mItem2 = Item2;
    synchronized(this) {
        // 0x4 pairs with mask 0x14 for eventColor2.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item2);
    super.requestRebind();
  }

  public void setItem3(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item3) {
    this.mItem3 = Item3;
    synchronized(this) {
        // 0x8 pairs with mask 0x18 for eventColor3.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.item3);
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
        // Copy and reset happen together under the lock; a setter that runs after the unlock sets
        // its bit again and requests another pass, so its change is not dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Example: after setItem1(null) the flags are 0x2, and 0x2 & 0x12 is nonzero, so eventColor1
    // goes GONE. 0x14 and 0x18 share no bit with 0x2, so the other markers stay as they were.
    if ((dirtyFlags & 0x12L) != 0) {
        // Only presence counts: any non-null item makes the marker VISIBLE, whatever the item
        // holds.
        this.eventColor1.setVisibility(mItem1 != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.eventColor2.setVisibility(mItem2 != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        this.eventColor3.setVisibility(mItem3 != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
