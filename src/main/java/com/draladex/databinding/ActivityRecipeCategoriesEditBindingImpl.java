/*
 * Binds the category edit layout to two variables: an emoji string (id 20, dirty bit 0x1) and a
 * MealPlannerCategory (id 8, dirty bit 0x2). invalidateAll uses bit 0x4. executeBindings splits
 * the work by mask. The category name goes into categ when bit 0x2 or 0x4 is set. The icon and
 * text-view toggle for the emoji runs when bit 0x1 or 0x4 is set. Changing one variable therefore
 * refreshes only its own views, while invalidateAll refreshes both.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;

public class ActivityRecipeCategoriesEditBindingImpl extends ActivityRecipeCategoriesEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 7 are found by view id. Slots 0 to 3 (the root, icon, emoji text view and
        // categ) are not listed; their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.linearLayout2, 4);
        sViewsWithIds.put(R.id.layContainer, 5);
        sViewsWithIds.put(R.id.iconContainer, 6);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    private long mDirtyFlags = -1L;

    public ActivityRecipeCategoriesEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the highest mapped slot is 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityRecipeCategoriesEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed in the linearLayout position. Slot 3 must be an
        // EmojiEditText for the cast to hold.
        super(bindingComponent, root, 0
                , (EmojiEditText) bindings[3]
                , (android.widget.RelativeLayout) bindings[7]
                , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // With bit 0x4 and both variables null, the first pass clears categ, shows the icon and
        // hides the emoji text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Both masks in executeBindings include 0x4, so any dropped
            // 0x1 or 0x2 is covered.
            mDirtyFlags = 0x4L;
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
        if (20 == variableId) {
            setEmoji((String) variable);
        } else if (8 == variableId) {
            // Id 8 is the category. A value of another type fails the cast with
            // ClassCastException.
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory Category) {
        this.mCategory = Category;
        synchronized (this) {
            // Bit 0x2 is kept apart from the emoji bit, so a category change leaves the emoji
            // views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;
        // Stays null when category is null, so categ is cleared rather than left holding an old
        // name.
        java.lang.String categoryCategName = null;

        // 0x6 means the category changed (0x2) or everything was invalidated (0x4). For example,
        // flags 0x1 from setEmoji gives 0x1 & 0x6 = 0, so getCategName is not called.
        if ((dirtyFlags & 0x6L) != 0) {


            if (category != null) {
                // read category.categName
                categoryCategName = category.getCategName();
            }
        }

        // Uses the same mask as the read above, so the name is written only in a pass that read
        // it. With a null category the text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.categ, categoryCategName);
        }
        // 0x5 covers the emoji bit and the invalidate bit. After setCategory alone, 0x2 & 0x5 = 0,
        // so the icon and emoji text keep their state.
        if ((dirtyFlags & 0x5L) != 0) {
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
