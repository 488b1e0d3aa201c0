/*
 * Binds the choose-recipe-category layout and drives one expression from the emoji variable. Views
 * are mapped into a 16-slot array and passed to the superclass. setEmoji records a dirty bit and
 * requests a rebind, and executeBindings then toggles the visibility of the icon and the text view
 * and copies the emoji into the text view. invalidateAll uses a second bit, so a full refresh runs
 * the same update even when no emoji has been set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityChooseRecipeCategoryBindingImpl extends ActivityChooseRecipeCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids start at slot 3 because slots 0, 1 and 2 (root layout, icon and emoji text view) are
     * bound views that are not looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.emptyScreen, 4);
        sViewsWithIds.put(R.id.btnAddCategory, 5);
        sViewsWithIds.put(R.id.blockedPremium, 6);
        sViewsWithIds.put(R.id.popupNewRecipe, 7);
        sViewsWithIds.put(R.id.hideBottomSheet, 8);
        sViewsWithIds.put(R.id.bottom_sheet, 9);
        sViewsWithIds.put(R.id.txtTitle, 10);
        sViewsWithIds.put(R.id.iconContainer, 11);
        sViewsWithIds.put(R.id.edtInput1, 12);
        sViewsWithIds.put(R.id.conCheck, 13);
        sViewsWithIds.put(R.id.icCheck, 14);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 15);
    }
    /**
     * The unnamed text view in slot 2 that displays the emoji; only this class sees it.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChooseRecipeCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 to 2 are the bound views, and 3 to 15 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityChooseRecipeCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.draladex.widget.EditText) bindings[12]
            , (com.draladex.widget.EmptyScreenViews) bindings[4]
            , (android.view.View) bindings[8]
            , (com.draladex.widget.IconView) bindings[14]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // The three bound views have their tags cleared once they are mapped, before the root is
        // tagged with this binding.
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh; setEmoji uses bit 0x1, and executeBindings checks
                // both with the mask 0x3.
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
        // The only variable this layout accepts; any other id returns false without side effects.
        if (20 == variableId) {
            setEmoji((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 20, the same id that setVariable maps to setEmoji.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setEmoji call that arrives during the
        // update marks the binding dirty again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every view in this pass sees the same value.
        java.lang.String emoji = mEmoji;
        boolean emojiEmpty = false;
        boolean emojiNotEmpty = false;

        // For example, after only setEmoji(null) the flags are 0x1, and 0x1 & 0x3 is nonzero.
        // emojiEmpty becomes true, the icon is shown, the text view is hidden, and its text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {
                emojiEmpty = (emoji) == (null);
                emojiNotEmpty = (emoji) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // show the icon when no emoji is set, otherwise the emoji text
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, emojiNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
