/*
 * Concrete binding for the task-category selector dialog, which shows either an icon or a text
 * view depending on whether an emoji string is set. setEmoji stores the string, marks bit 0 dirty
 * and requests a rebind, while invalidateAll marks bit 1. executeBindings takes and clears the
 * flags under the lock and, if either bit is set, pushes visibility and text to those two views.
 * The views come from a 14-slot array built by mapBindings, with slot 0 the root RelativeLayout.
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

public class DialogTaskcategSelectorBindingImpl extends DialogTaskcategSelectorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids fill slots 1 to 12 except 7; slots 7 and 13 are not found by id and are the two views
    // executeBindings writes to, whose tags are cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottomSheet, 1);
    sViewsWithIds.put(R.id.conEmojiKeyboard, 2);
    sViewsWithIds.put(R.id.edtInput1, 3);
    sViewsWithIds.put(R.id.fabAdd, 4);
    sViewsWithIds.put(R.id.hideBottomSheet, 5);
    sViewsWithIds.put(R.id.icCheck, 6);
    sViewsWithIds.put(R.id.iconContainer, 8);
    sViewsWithIds.put(R.id.popupNewRecipe, 9);
    sViewsWithIds.put(R.id.recycler, 10);
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.txtTitle, 12);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView13;

  public DialogTaskcategSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: the root at 0, eleven id-mapped views, and the unmapped slots 7 and 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DialogTaskcategSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.draladex.widget.EditText) bindings[3]
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
        , (android.view.View) bindings[5]
        , (com.draladex.widget.IconView) bindings[6]
        , (com.github.siyamed.shapeimageview.CircularImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.Toolbar) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    // Tags on the root and on both written views are cleared once the array is built, so they no
    // longer hold the markers used to find them.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.icon.setTag(null);
    this.mboundView13 = (android.widget.TextView) bindings[13];
    this.mboundView13.setTag(null);
    setRootTag(root);
    // Replaces the all-ones value left by the field initializer with 0x2, so the first pass runs
    // even if setEmoji is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 stands for a full refresh; assigning instead of OR-ing drops bit 0, but the 0x3
        // mask in executeBindings accepts either bit, so a pending emoji update is still applied.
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
    // Only the emoji variable is recognised and any other id returns false; a value that is not a
    // String makes the cast throw ClassCastException.
    if (BR.emoji == variableId) {
        setEmoji((String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setEmoji(@Nullable String Emoji) {
    this.mEmoji = Emoji;
    // The bit is OR-ed in under the lock so it cannot be lost to an executeBindings that is
    // copying and clearing the flags at the same moment.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Listeners observing this binding are told about the change before the rebind is scheduled.
    notifyPropertyChanged(BR.emoji);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and resetting in one locked step means a setEmoji arriving during this pass sets a
    // fresh bit and causes another pass instead of being wiped.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String emoji = mEmoji;
    boolean emojiJavaLangObjectNull = false;
    boolean emojiJavaLangObjectNull1 = false;

    // Example: after only setEmoji the flags are 0x1 and 0x1 & 0x3 = 1; after only invalidateAll,
    // 0x2 & 0x3 = 2; both enter, while 0 skips every view update.
    if ((dirtyFlags & 0x3L) != 0) {
            // read emoji == null
            emojiJavaLangObjectNull = (emoji) == (null);
            // read emoji != null
            emojiJavaLangObjectNull1 = (emoji) != (null);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // api target 1
        com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiJavaLangObjectNull);
        // The two booleans are always opposites: with emoji null the icon gets true and
        // mboundView13 gets false, and a non-null emoji swaps them.
        com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView13, emojiJavaLangObjectNull1);
        // The text is written in the same pass as the visibility, so mboundView13 always reflects
        // the emoji value that the visibility check used.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, emoji);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): emoji
      flag 1 (0x2L): null
  flag mapping end*/
}
