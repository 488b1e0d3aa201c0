/*
 * Implements the task category selector binding. The constructor maps the layout's root and two
 * text views into an array, keeps the root and calls invalidateAll so the first pass fills
 * everything. Setters store a value, set a dirty bit, notify listeners and request a rebind.
 * executeBindings later clears the bits under the lock, copies the category's emoji and name into
 * the texts, marks the root selected and bolds the name when the flag is true.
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

public class ItemTaskcategSelectorBindingImpl extends ItemTaskcategSelectorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array, txtEmoji to 1 and txtName to 2; slot 0 holds
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtEmoji, 1);
    sViewsWithIds.put(R.id.txtName, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemTaskcategSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two id-mapped text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemTaskcategSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 marks a full refresh; setSelected uses 0x1 and setCategory uses 0x2.
        mDirtyFlags = 0x4L;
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
    // Returns false for any variable id other than selected or category, so the caller learns the
    // id was not handled.
    if (BR.selected == variableId) {
        setSelected((java.lang.Boolean) variable);
    }
    else if (BR.category == variableId) {
        setCategory((com.dranero.fiz.api.task.TaskCategoryBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setSelected(@Nullable java.lang.Boolean selected) {
    this.mSelected = selected;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  public void setCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean category) {
    this.mCategory = category;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.category);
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
    // Each pass rewrites both texts and the selection state whatever bits were dirty; a null
    // category clears both texts.
    if (mCategory != null) {
        txtEmoji.setText(mCategory.getEmoji());
        txtName.setText(mCategory.getName());
    } else {
        txtEmoji.setText((CharSequence) null);
        txtName.setText((CharSequence) null);
    }
    // safeUnbox turns a null mSelected into false, so an unset flag gives an unselected root and a
    // NORMAL name typeface.
    mboundView0.setSelected(ViewDataBinding.safeUnbox(mSelected));
    txtName.setTypeface(null, ViewDataBinding.safeUnbox(mSelected) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
