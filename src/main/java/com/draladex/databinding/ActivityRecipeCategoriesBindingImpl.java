/*
 * Binds the recipe categories layout to one emoji string. setEmoji stores the value, sets dirty
 * bit 0x1, notifies property 20 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings runs one block when either bit is set. It shows the circular icon when the emoji
 * is null and otherwise shows an untitled text view holding the emoji. setVariable routes id 20 to
 * setEmoji and rejects every other id.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class ActivityRecipeCategoriesBindingImpl extends ActivityRecipeCategoriesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 3 to 14 are found by view id. Slots 0 to 2 (the root, the icon and the emoji text
        // view) are not listed; their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.emptyScreen, 4);
        sViewsWithIds.put(R.id.hideBottomSheet, 5);
        sViewsWithIds.put(R.id.btnAddCategory, 6);
        sViewsWithIds.put(R.id.popupNewRecipe, 7);
        sViewsWithIds.put(R.id.bottom_sheet, 8);
        sViewsWithIds.put(R.id.txtTitle, 9);
        sViewsWithIds.put(R.id.iconContainer, 10);
        sViewsWithIds.put(R.id.edtInput1, 11);
        sViewsWithIds.put(R.id.conCheck, 12);
        sViewsWithIds.put(R.id.icCheck, 13);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 14);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * All bits start set, so a rebind counts as pending until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public ActivityRecipeCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the highest mapped slot is 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityRecipeCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed in the linearLayout position, so the root is exposed under
        // that name.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[8]
                , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.draladex.widget.EditText) bindings[11]
                , (com.draladex.widget.EmptyScreenViews) bindings[4]
                , (android.view.View) bindings[5]
                , (com.draladex.widget.IconView) bindings[13]
                , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[9]
        );
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        // The emoji text view has no public field; only executeBindings updates it.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x2. mEmoji is still null, so the first pass shows the icon, hides the text
        // view and sets its text to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because the
            // 0x3 mask in executeBindings covers both bits and reads the current mEmoji.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A non-String value for id 20 fails the cast with ClassCastException.
        if (20 == variableId) {
            setEmoji((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 20 are told before the rebind is scheduled.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both visibility checks and the text see the same value within
        // this pass.
        java.lang.String emoji = mEmoji;

        // 0x3 matches either bit. For example, setEmoji with a non-null value gives flags 0x1, and
        // 0x1 & 0x3 = 1. The icon is then hidden, the text view shown and its text set to the
        // emoji.
        if ((dirtyFlags & 0x3L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, (emoji == null));
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, (emoji != null));
            TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
