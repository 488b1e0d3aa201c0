/*
 * Binds the create-list dialog views to the emoji value and applies system window insets. The
 * constructor maps the layout into a 21-slot array, hands the named views to the base constructor,
 * clears the tags and calls invalidateAll, so the first pass does everything. setEmoji and
 * invalidateAll only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views tied to them. Bit
 * 0x1 marks an emoji change and bit 0x2 marks a full refresh.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class DialogCreateListBindingImpl extends DialogCreateListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 7–20 of the bindings array. Slots 0–6 have no entry here; they hold the
   * root and the views this class binds or adjusts.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.coverImage, 7);
    sViewsWithIds.put(R.id.titleContainer, 8);
    sViewsWithIds.put(R.id.iconContainer, 9);
    sViewsWithIds.put(R.id.name, 10);
    sViewsWithIds.put(R.id.container, 11);
    sViewsWithIds.put(R.id.colorRecycler, 12);
    sViewsWithIds.put(R.id.memberSelectorContainer, 13);
    sViewsWithIds.put(R.id.memberSelectorIcon, 14);
    sViewsWithIds.put(R.id.visibleForLabel, 15);
    sViewsWithIds.put(R.id.memberSelectorText, 16);
    sViewsWithIds.put(R.id.sharebaseline, 17);
    sViewsWithIds.put(R.id.typeSelectorContainer, 18);
    sViewsWithIds.put(R.id.typeSelectorIcon, 19);
    sViewsWithIds.put(R.id.typeSelectorText, 20);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Shows the emoji text. After any pass over bits 0x3, exactly one of this view and icon is
   * passed true for visibility.
   */
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final ScrollView mboundView5;

  public DialogCreateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills 21 slots, matching ids through sViewsWithIds. No included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private DialogCreateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
      , (androidx.recyclerview.widget.RecyclerView) bindings[12]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[11]
      , (android.widget.ImageView) bindings[7]
      , (androidx.cardview.widget.CardView) bindings[1]
      , (androidx.cardview.widget.CardView) bindings[2]
      , (com.github.siyamed.shapeimageview.CircularImageView) bindings[3]
      , (android.widget.RelativeLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.TextView) bindings[16]
      , (android.widget.EditText) bindings[10]
      , (android.widget.TextView) bindings[17]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[18]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[15]
      );
    // Clears the tags on the slot 0–6 views once those views are in the array.
    this.conEmojiKeyboard.setTag(null);
    this.icClose.setTag(null);
    this.icSave.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.ScrollView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the bits rather than ORing them in. A pending 0x1 is dropped, but 0x2 still
        // covers it, because every emoji step tests the mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true while any bit is set, for example after setEmoji but before executeBindings
        // has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 20: id of the emoji variable
    if (20 == variableId) {
      setEmoji((String) variable);
    }
    else {
      // Any id other than 20 is left unset and reported back as false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEmoji(@Nullable String Emoji) {
    // The value is written before the lock is taken. If several calls arrive before one pass, that
    // pass reads only the newest value.
    this.mEmoji = Emoji;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. A setEmoji that arrives during this pass then
    // sets fresh bits for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String emoji = mEmoji;
    boolean emojiIsNotNull = false;
    boolean emojiIsNull = false;
    boolean emojiIsEmpty = false;
    boolean emojiIsNotEmpty = false;
    boolean iconVisible = false;
    boolean emojiTextVisible = false;

    // Records null or non-null as extra bits. A null emoji adds 0x4 and 0x20 (0x24), and any
    // string adds 0x8 and 0x10 (0x18).
    if ((dirtyFlags & 0x3L) != 0) {


        if (emoji != null) {
            emojiIsNotNull = true;
        }
        if (emoji == null) {
            emojiIsNull = true;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (emojiIsNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (emojiIsNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
    }
    // 0x14 matches in both cases. isEmpty is read only for a non-null string, and the negation
    // only when 0x8 marks the value non-null.
    if ((dirtyFlags & 0x14L) != 0) {


        if (emoji != null) {
            emojiIsEmpty = emoji.isEmpty();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            emojiIsNotEmpty = !emojiIsEmpty;
        }
    }
    // The icon shows while there is no emoji or it is empty; the emoji text is shown only otherwise
    if ((dirtyFlags & 0x3L) != 0) {
        // Worked cases: null gives text false and icon true, "" gives text false and icon true,
        // and "x" gives text true and icon false.
        emojiTextVisible = emojiIsNotNull ? emojiIsNotEmpty : false;
        iconVisible = emojiIsNull ? true : emojiIsEmpty;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Runs only on a full refresh (bit 0x2), not on an emoji change alone. The keyboard and
        // the scroll content take the bottom inset, and the two buttons take the top inset.
        ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
        ViewKt.addSystemWindowInsetToMargin(this.icClose, "top");
        ViewKt.addSystemWindowInsetToMargin(this.icSave, "top");
        ViewKt.addSystemWindowInsetToPadding(this.mboundView5, "bottom");
    }
    if ((dirtyFlags & 0x3L) != 0) {
        DatabindingAdapter.setVisible(this.icon, iconVisible);
        DatabindingAdapter.setVisible(this.mboundView4, emojiTextVisible);
        // Sets the text even while the view is hidden, so a null emoji is passed through as well.
        TextViewBindingAdapter.setText(this.mboundView4, emoji);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
