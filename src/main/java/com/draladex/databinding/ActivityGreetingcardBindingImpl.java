/*
 * Concrete greeting-card binding. mapBindings fills an eleven-slot array from the inflated tree:
 * slot 0 is the root LinearLayout and slots 1 to 10 are the views keyed in sViewsWithIds. The
 * private constructor casts each slot to the type the base field declares. Construction ends by
 * marking the binding dirty and requesting a rebind. executeBindings later clears mDirtyFlags
 * under the lock and updates no view, since setVariable and onFieldChange carry no state.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityGreetingcardBindingImpl extends ActivityGreetingcardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run from 1 to 10 in field order and must line up with the casts below; for
    // example, R.id.greetingCard is slot 5 and is cast to android.view.View.
    sViewsWithIds.put(R.id.btnShare, 1);
    sViewsWithIds.put(R.id.conRoot, 2);
    sViewsWithIds.put(R.id.constraintLayout, 3);
    sViewsWithIds.put(R.id.editText, 4);
    sViewsWithIds.put(R.id.greetingCard, 5);
    sViewsWithIds.put(R.id.imageView3, 6);
    sViewsWithIds.put(R.id.imageView5, 7);
    sViewsWithIds.put(R.id.scrollView, 8);
    sViewsWithIds.put(R.id.textView6, 9);
    sViewsWithIds.put(R.id.textView7, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityGreetingcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count is 11: root slot 0 plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityGreetingcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero local fields, so nothing is registered for change observation.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ScrollView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough to mean that a rebind is needed, because there are no variables
        // to tell apart.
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
    // No observables are registered, so every change report is declined.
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
