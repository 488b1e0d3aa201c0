/*
 * Binds a task category and an emoji string to the category edit views. A bit mask records which
 * inputs changed, so each rebind touches only the affected views. Setters store the value, set
 * their bit, announce the property id and schedule a rebind. executeBindings later snapshots and
 * clears the mask, then applies the name text, the icon and label visibility, and the label text.
 * Bit 0x1 marks emoji, 0x2 marks category and 0x4 marks a full refresh.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dranero.fiz.api.task.TaskCategoryBean;

public class ActivityTaskCategoriesEditBindingImpl extends ActivityTaskCategoriesEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 4 to 7 of the bindings array are filled from these ids. Index 0 is the root, and
        // indexes 1 to 3 are the views that carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 4);
        sViewsWithIds.put(R.id.layContainer, 5);
        sViewsWithIds.put(R.id.iconContainer, 6);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 7);
    }
    @NonNull
    private final TextView mboundView2;

    public ActivityTaskCategoriesEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 8 slots, one for each index used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCategoriesEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EmojiEditText) bindings[3]
            , (RelativeLayout) bindings[7]
            , (CircularImageView) bindings[1]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it, so the all-ones start value is
                // dropped. The next pass then sees only the full-refresh bit, which both the 0x5
                // and the 0x6 tests match.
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
        // Returns false for any id other than 20 or 8, so the caller knows this binding ignored
        // it. A value of the wrong type throws ClassCastException at its cast.
        boolean variableSet = true;
        // 20: emoji, 8: category
        if (20 == variableId) {
            setEmoji((String) variable);
        }
        else if (8 == variableId) {
            setCategory((TaskCategoryBean) variable);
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
            // Example: setEmoji("x") sets 0x1. In the next pass 0x1 & 0x5 is nonzero, so the icon,
            // the label visibility and the label text update, while 0x1 & 0x6 is zero, so the
            // categ text is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable TaskCategoryBean Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the local field count passed
        // to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the mask under the lock. A setter that runs after this sets its
            // bit again and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        java.lang.String Emoji = mEmoji;
        TaskCategoryBean Category = mCategory;
        boolean EmojiIsNull = false;
        boolean EmojiIsNotNull = false;

        // Runs for the emoji bit or the full-refresh bit. Inside this branch EmojiIsNull and
        // EmojiIsNotNull always hold opposite values.
        if ((dirtyFlags & 0x5L) != 0) {
            EmojiIsNotNull = Emoji != null;
            if (Emoji == null) {
                EmojiIsNull = true;
            }
        }
        // A null category leaves categoryName null, which clears the categ text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (Category != null) {
                    categoryName = Category.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.categ, categoryName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // the icon is shown only while no emoji is set
            DatabindingAdapter.setVisible(this.icon, EmojiIsNull);
            DatabindingAdapter.setVisible(this.mboundView2, EmojiIsNotNull);
            TextViewBindingAdapter.setText(this.mboundView2, Emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
