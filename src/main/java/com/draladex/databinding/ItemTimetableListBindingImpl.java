/*
 * Binds one timetable list row. A selection flag controls whether the check mark is visible and
 * what colour the title is, and a TimetableBean supplies the title text and decides between the
 * image and the emoji text. Each setter stores its value, sets a bit in mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Bit 0x1 marks the selection, 0x2 the timetable and 0x8 a
 * full refresh, and the 0x9 and 0xa masks decide which group of views is rewritten.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.dranero.fiz.api.event.TimetableBean;

public class ItemTimetableListBindingImpl extends ItemTimetableListBinding {

    /**
     * There are no included layouts and no views found only by id, so every view here is found
     * through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView2;

    /**
     * mapBindings walks the inflated tree and returns five views indexed by binding slot, which
     * the private constructor then unpacks.
     */
    public ItemTimetableListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTimetableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, which is why onFieldChange has no cases. Slot 4 is
        // the check image and slot 3 is the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            );
        // Clearing the tags removes the binding markers left in the layout after mapping, and
        // setRootTag then ties the root view to this binding.
        this.checked.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even before any variable has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (47 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (87 == variableId) {
            setTimetable((TimetableBean) variable);
        }
        else if (84 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setTimetable(@Nullable TimetableBean Timetable) {
        this.mTimetable = Timetable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        int titleColorCommonPrimaryTitleColorBlack100 = 0;
        com.dranero.fiz.api.event.TimetableBean timetable = mTimetable;
        boolean timetableEmojiIsNullTimetableEmojiIsEmptyTimetableEmojiIsNull = false;
        boolean timetableEmojiIsNotNull = false;
        java.lang.String timetableEmojiIsNullTimetableEmoji = null;
        boolean timetableEmojiIsNull = false;
        java.lang.String timetableName = null;
        // For example, after setTimetable alone dirtyFlags is 0x2, so this is true while the 0x9
        // block below is skipped.
        timetableEmojiIsNullTimetableEmojiIsEmptyTimetableEmojiIsNull = (dirtyFlags & 0xaL) != 0;

            // This block runs on a selection change or a full refresh, 0x1 or 0x8 within 0x9. The
            // colour is resolved against the title view.
            if ((dirtyFlags & 0x9L) != 0) {
                // safeUnbox turns a null Boolean into false, so a missing selection reads as
                // unselected.
                androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
                if ((dirtyFlags & 0x9L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsSelected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read androidxDatabindingViewDataBindingSafeUnboxIsSelected ? @color/common_primary : @color/black_100
            titleColorCommonPrimaryTitleColorBlack100 = androidxDatabindingViewDataBindingSafeUnboxIsSelected ? getColorFromResource(title, R.color.common_primary) : getColorFromResource(title, R.color.black_100);
            }

        if (timetableEmojiIsNullTimetableEmojiIsEmptyTimetableEmojiIsNull) {
                // When the timetable is null, both emoji and name stay null. The emoji then counts
                // as missing and the title text is set to null.
                if (timetable != null) {
                    // read timetable.emoji
                    timetableEmojiIsNullTimetableEmoji = timetable.getEmoji();
                    // read timetable.name
                    timetableName = timetable.getName();
                }

                // read timetable.emoji == null
                timetableEmojiIsNull = (timetableEmojiIsNullTimetableEmoji) == (null);
                // read timetable.emoji != null
                timetableEmojiIsNotNull = (timetableEmojiIsNullTimetableEmoji) != (null);

                if((dirtyFlags & 0xaL) != 0) {
                    if(timetableEmojiIsNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                if((dirtyFlags & 0xaL) != 0) {
                    if(timetableEmojiIsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // The check mark's visibility and the title colour are written only when the selection bit
        // or the full-refresh bit is set.
        if ((dirtyFlags & 0x9L) != 0) {
            DatabindingAdapter.setVisible(this.checked, androidxDatabindingViewDataBindingSafeUnboxIsSelected);
            this.title.setTextColor(titleColorCommonPrimaryTitleColorBlack100);
        }
        // The two visibility inputs are opposite tests on the same emoji value, so exactly one of
        // them is true. An empty emoji string is not null and therefore counts as present.
        if ((dirtyFlags & 0xaL) != 0) {
            // the image is shown when there is no emoji, the emoji text otherwise
            DatabindingAdapter.setVisible(this.mboundView1, timetableEmojiIsNull);
            DatabindingAdapter.setVisible(this.mboundView2, timetableEmojiIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, timetableEmojiIsNullTimetableEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, timetableName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
