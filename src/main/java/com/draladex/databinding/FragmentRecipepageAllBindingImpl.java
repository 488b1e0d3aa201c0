/*
 * Concrete binding for fragment_recipepage_all: it walks the inflated view tree once, places the
 * root and nine id-tagged views into an array, and hands them to the parent constructor. The
 * layout has no variables and no observed fields, so the dirty-flag cycle has nothing to update.
 * invalidateAll sets a flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether that clear has happened yet.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class FragmentRecipepageAllBindingImpl extends FragmentRecipepageAllBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings fills, with slot 0 kept for the root;
   * for example R.id.coverPager maps to 3, so bindings[3] is cast to ViewPager2 and passed as the
   * third view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnSeeAll, 1);
    sViewsWithIds.put(R.id.carouselTitle, 2);
    sViewsWithIds.put(R.id.coverPager, 3);
    sViewsWithIds.put(R.id.emptyScreen, 4);
    sViewsWithIds.put(R.id.headerView, 5);
    sViewsWithIds.put(R.id.listTitle, 6);
    sViewsWithIds.put(R.id.photoIndicator, 7);
    sViewsWithIds.put(R.id.recycler, 8);
    sViewsWithIds.put(R.id.titleBar, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentRecipepageAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 10 is the root slot plus the nine ids above, so every slot up to titleBar at
    // 9 has room.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentRecipepageAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        , (com.draladex.widget.EmptyScreenViews) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (me.relex.circleindicator.CircleIndicator3) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once its slot is resolved, and setRootTag then records this
    // binding on the root so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with the single bit this layout uses and schedules
    // the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set, since there are no variables that would need bits of their own.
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
    // The local field count passed to the parent is 0, so no observable is registered and no field
    // change can call for a rebind.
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
