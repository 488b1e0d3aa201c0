/*
 * Binds one row of the recipe category management list from emoji, isselected, isEditable and
 * category values. Each can be set directly or through setVariable with ids 20, 49, 38 and 8. The
 * emoji, isEditable and category setters set dirty bits 0x1, 0x4 and 0x8 and request a rebind, and
 * invalidateAll sets 0x10. executeBindings snapshots and clears the flags, then updates each view
 * group only when its own bit or the full-invalidation bit is set. The groups are the emoji versus
 * the fallback icon, the dimming and lock icon for editability, and the category text.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class RecipeCategoryManagementItemBindingImpl extends RecipeCategoryManagementItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the container, selection icon and separator are found by id, in slots 6 to 8. Slots
        // 0 to 5 are found through layout tags, which the constructor clears.
        sViewsWithIds.put(R.id.layContainer, 6);
        sViewsWithIds.put(R.id.icoSelected, 7);
        sViewsWithIds.put(R.id.vieSeparator, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Faded together with categ when the row is not editable.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Carries the emoji text and is visible only when an emoji is set.
     */
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;

    public RecipeCategoryManagementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecipeCategoryManagementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 5, 4, 7, 2, 6, 8 follows the base constructor's parameters, not the slot
        // numbers. Both CircularImageViews share a type, so a swapped index would still cast.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[5]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[4]
            , (com.draladex.widget.IconView) bindings[7]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.categ.setTag(null);
        this.icoLockStatus.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four variable bits, and every mask in executeBindings
                // includes it, so a full invalidation refreshes every view group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (20 == variableId) {
            setEmoji((String) variable);
        }
        else if (49 == variableId) {
            setIsselected((Boolean) variable);
        }
        else if (38 == variableId) {
            setIsEditable((Boolean) variable);
        }
        else if (8 == variableId) {
            setCategory((String) variable);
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
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setIsselected(@Nullable Boolean Isselected) {
        this.mIsselected = Isselected;
    }
    @Override
    public void setIsEditable(@Nullable Boolean IsEditable) {
        this.mIsEditable = IsEditable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable String Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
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
            // Copying and zeroing in one locked step keeps a bit set by a concurrent setter for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        boolean emojiNull = false;
        boolean icon3ViewVisible = false;
        java.lang.Boolean isEditable = mIsEditable;
        float conRootIsEditable10f035f1AndroidFloatZero = 0.0f;
        boolean icoLockStatusIsEditableTrueMIsEditableJavaLangBooleanFa = false;
        java.lang.String category = mCategory;

        // Recomputed only for the emoji bit or a full invalidation. Otherwise the locals stay
        // false, but they are also not applied, because the matching apply block uses the same
        // mask 0x11.
        if ((dirtyFlags & 0x11L) != 0) {

                // the emoji is shown when set, the icon otherwise
                emojiNull = (emoji) != (null);
                icon3ViewVisible = !emojiNull;
        }
        // Example: setIsEditable(false) sets 0x4, and 0x4 & 0x14 is nonzero, so the alpha becomes
        // 0.35 and the lock icon is marked visible. true gives alpha 1.0 and hides the lock.
        if ((dirtyFlags & 0x14L) != 0) {

                // a null isEditable counts as false: dimmed and locked
                boolean isEditableUnboxed = ViewDataBinding.safeUnbox(isEditable);
                conRootIsEditable10f035f1AndroidFloatZero = (isEditableUnboxed) ? (1.0f) : (0.35f);
                icoLockStatusIsEditableTrueMIsEditableJavaLangBooleanFa = !isEditableUnboxed;
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // View.setAlpha exists only from API 11, so on older builds the row keeps its current
            // alpha.
            if(getBuildSdkInt()>=11){ this.categ.setAlpha(conRootIsEditable10f035f1AndroidFloatZero);this.mboundView1.setAlpha(conRootIsEditable10f035f1AndroidFloatZero);}
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icoLockStatus, icoLockStatusIsEditableTrueMIsEditableJavaLangBooleanFa);
        }
        // Example: setCategory alone sets 0x8, and 0x8 & 0x18 is nonzero, so only the text
        // updates. The emoji and editability blocks are skipped because 0x8 misses both 0x11 and
        // 0x14.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, category);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The icon gets the inverse of the emoji view's flag, so only one of the two is marked
            // visible.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, icon3ViewVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, emojiNull);
            // Text comes from the same snapshot as the visibility above, so both reflect one emoji
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
