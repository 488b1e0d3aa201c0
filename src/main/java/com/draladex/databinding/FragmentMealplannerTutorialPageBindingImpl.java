/*
 * Keeps the tutorial page views in step with three properties: title goes to one TextView,
 * description to another, and position sets the alpha of four plain Views. Each setter stores its
 * value, ORs in its own dirty bit, notifies observers and requests a rebind. executeBindings then
 * snapshots and clears the flags and updates only the views whose mask shares a bit with the
 * snapshot.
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

public class FragmentMealplannerTutorialPageBindingImpl extends FragmentMealplannerTutorialPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only btnNext and imageView6 get id slots; slots 3 to 8 hold id-less views that the
    // constructor also reads from the array.
    sViewsWithIds.put(R.id.btnNext, 1);
    sViewsWithIds.put(R.id.imageView6, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.view.View mboundView5;
  @NonNull
  private final android.view.View mboundView6;
  @NonNull
  private final android.view.View mboundView7;
  @NonNull
  private final android.view.View mboundView8;

  public FragmentMealplannerTutorialPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root, two id views, two TextViews for text and four Views for alpha.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentMealplannerTutorialPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.view.View) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.view.View) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.view.View) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.view.View) bindings[8];
    this.mboundView8.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones start value with 0x8 alone, and every mask in executeBindings
        // tests 0x8, so a full invalidation refreshes all views.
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
    // A value of the wrong type throws ClassCastException at the cast; an unknown id returns false
    // instead.
    if (BR.description == variableId) {
        setDescription((java.lang.String) variable);
    }
    else if (BR.position == variableId) {
        setPosition((java.lang.Integer) variable);
    }
    else if (BR.title == variableId) {
        setTitle((java.lang.String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setDescription(@Nullable java.lang.String Description) {
    this.mDescription = Description;
    synchronized(this) {
        // Bits are 0x1 description, 0x2 position and 0x4 title; the OR keeps any bits that other
        // setters set before the pass.
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners on this binding, separately from the view update that requestRebind
    // schedules.
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  public void setPosition(@Nullable java.lang.Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.position);
    super.requestRebind();
  }

  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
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
        // The snapshot and reset happen together under the lock, so a setter that runs during the
        // pass adds bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String description = mDescription;
    java.lang.Integer position = mPosition;
    java.lang.String title = mTitle;
    // Stays 0 when the position branch is skipped, but the alpha branch below tests the same mask
    // 0xa and is then skipped too.
    int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;

    if ((dirtyFlags & 0xaL) != 0) {
            // read position
            androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
        // Mask 0xc is title plus 0x8; for example, if only setTitle ran, flags are 0x4, so 0x4 &
        // 0xc updates the title while 0x4 & 0x9 and 0x4 & 0xa are 0 and the other views stay
        // untouched.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        // Mask 0x9 is description plus 0x8.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, description);
    }
    // For example, position 2 gives alpha 1 to mboundView7 and 0.3 to the other three, a null
    // position unboxes to 0 and lights mboundView5, and any value outside 0 to 3 leaves all four
    // at 0.3.
    if ((dirtyFlags & 0xaL) != 0) {
        // the page's dot is full, the others faint: position == N ? 1f : 0.3f
        this.mboundView5.setAlpha(((androidxDatabindingViewDataBindingSafeUnboxPosition == 0) ? (1f) : (0.3f)));
        this.mboundView6.setAlpha(((androidxDatabindingViewDataBindingSafeUnboxPosition == 1) ? (1f) : (0.3f)));
        this.mboundView7.setAlpha(((androidxDatabindingViewDataBindingSafeUnboxPosition == 2) ? (1f) : (0.3f)));
        this.mboundView8.setAlpha(((androidxDatabindingViewDataBindingSafeUnboxPosition == 3) ? (1f) : (0.3f)));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
