/*
 * Binds the task detail layout to one TaskCategoryBean variable and shows the category's emoji and
 * name in two text views. The constructor maps the inflated tree into a 50-slot array, hands most
 * views to the superclass and keeps the root and the emoji view as private fields. setTaskCategory
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the object lock, and writes both texts only when a bit in mask 0x3 is
 * set. No observable fields are watched, so only setter calls or invalidation lead to updates.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TaskDetailBindingImpl extends TaskDetailBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slots up to 49 fitting the
        // array size of 50 passed to mapBindings. Slots 0 to 4 are not listed, so they are filled
        // without an id lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.draladex.R.id.conActions, 5);
        sViewsWithIds.put(com.draladex.R.id.conComentBar, 6);
        sViewsWithIds.put(com.draladex.R.id.conAppBar, 7);
        sViewsWithIds.put(com.draladex.R.id.toolbar, 8);
        sViewsWithIds.put(com.draladex.R.id.txtTitle, 9);
        sViewsWithIds.put(com.draladex.R.id.scrMain, 10);
        sViewsWithIds.put(com.draladex.R.id.card_view, 11);
        sViewsWithIds.put(com.draladex.R.id.chkComplete, 12);
        sViewsWithIds.put(com.draladex.R.id.btnComplete, 13);
        sViewsWithIds.put(com.draladex.R.id.edtTitle, 14);
        sViewsWithIds.put(com.draladex.R.id.txtCompletedBy, 15);
        sViewsWithIds.put(com.draladex.R.id.conTaskCategoryBlock, 16);
        sViewsWithIds.put(com.draladex.R.id.conAssigneesBlock, 17);
        sViewsWithIds.put(com.draladex.R.id.txtAssignees, 18);
        sViewsWithIds.put(com.draladex.R.id.layDueDate, 19);
        sViewsWithIds.put(com.draladex.R.id.icoDueDate, 20);
        sViewsWithIds.put(com.draladex.R.id.btnDueDateDate, 21);
        sViewsWithIds.put(com.draladex.R.id.btnDueDateTime, 22);
        sViewsWithIds.put(com.draladex.R.id.icoRemoveDueDate, 23);
        sViewsWithIds.put(com.draladex.R.id.conReminder, 24);
        sViewsWithIds.put(com.draladex.R.id.icoReminder, 25);
        sViewsWithIds.put(com.draladex.R.id.txtReminder, 26);
        sViewsWithIds.put(com.draladex.R.id.icoRemoveReminder, 27);
        sViewsWithIds.put(com.draladex.R.id.conRecurrency, 28);
        sViewsWithIds.put(com.draladex.R.id.imgRecurrency, 29);
        sViewsWithIds.put(com.draladex.R.id.txtRecurrency, 30);
        sViewsWithIds.put(com.draladex.R.id.icoRemoveRecurrence, 31);
        sViewsWithIds.put(com.draladex.R.id.imgEndRecurrency, 32);
        sViewsWithIds.put(com.draladex.R.id.txtRecurrencyEndDate, 33);
        sViewsWithIds.put(com.draladex.R.id.imgPremiumLock, 34);
        sViewsWithIds.put(com.draladex.R.id.conRecipe, 35);
        sViewsWithIds.put(com.draladex.R.id.imgRecipe, 36);
        sViewsWithIds.put(com.draladex.R.id.txtRecipe, 37);
        sViewsWithIds.put(com.draladex.R.id.conCategory, 38);
        sViewsWithIds.put(com.draladex.R.id.imgCategory, 39);
        sViewsWithIds.put(com.draladex.R.id.txtCategory, 40);
        sViewsWithIds.put(com.draladex.R.id.conPhotoSelector, 41);
        sViewsWithIds.put(com.draladex.R.id.icoPhoto, 42);
        sViewsWithIds.put(com.draladex.R.id.txtPhoto, 43);
        sViewsWithIds.put(com.draladex.R.id.imgPicture, 44);
        sViewsWithIds.put(com.draladex.R.id.conDescription, 45);
        sViewsWithIds.put(com.draladex.R.id.edtDescription, 46);
        sViewsWithIds.put(com.draladex.R.id.conComments, 47);
        sViewsWithIds.put(com.draladex.R.id.txtDetails, 48);
        sViewsWithIds.put(com.draladex.R.id.fabEditSource, 49);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;
    /**
     * Receives the category emoji in executeBindings. It is kept here because the superclass
     * constructor is not passed slot 2.
     */
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView emojiView;

    /**
     * mapBindings walks root and returns the 50-element array that the private constructor casts
     * slot by slot into typed view references.
     */
    public TaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the number of observed local fields, which is why onFieldChange has
     * nothing to handle. Each cast must match the view at that slot, or construction fails with
     * ClassCastException.
     */
    private TaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (com.draladex.widget.EditText) bindings[46]
            , (com.draladex.widget.EditText) bindings[14]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[49]
            , (com.draladex.widget.IconView) bindings[20]
            , (com.draladex.widget.IconView) bindings[42]
            , (com.draladex.widget.IconView) bindings[25]
            , (com.draladex.widget.IconView) bindings[23]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[27]
            , (com.draladex.widget.IconView) bindings[39]
            , (com.draladex.widget.IconView) bindings[32]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[34]
            , (com.draladex.widget.IconView) bindings[36]
            , (com.draladex.widget.IconView) bindings[29]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ScrollView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (com.draladex.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (com.draladex.widget.AppBarTitleView) bindings[9]
            );
        // These views were located through their tags during mapping, and the tags are cleared
        // once the references are held.
        this.commonDetailCommentAddBar.setTag(null);
        this.conMainBlock.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.emojiView = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.emojiView.setTag(null);
        this.txtTaskCategory.setTag(null);
        // Stores this binding on root so it can be looked up from the view later. invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. 0x2 is the full-refresh bit, and a pending 0x1 is still
     * covered because executeBindings tests both through mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings still has work. The check uses the same lock the setters
     * take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 83, the id setTaskCategory reports through notifyPropertyChanged, is accepted. The
     * cast throws if the object is not a TaskCategoryBean, and any other id returns false with
     * nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (83 == variableId) {
            setTaskCategory((com.dranero.fiz.api.task.TaskCategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bean is stored before bit 0x1 is set, so a rebind that sees the flag reads the new
     * value. Null is allowed and later clears both texts.
     */
    @Override
    public void setTaskCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean TaskCategory) {
        this.mTaskCategory = TaskCategory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means a setter that runs during
        // this pass sets fresh bits and causes another pass, so its update is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskCategoryEmoji = null;
        com.dranero.fiz.api.task.TaskCategoryBean taskCategory = mTaskCategory;
        java.lang.String taskCategoryName = null;

        // Example: after setTaskCategory the flags are 0x1, and 0x1 & 0x3 is nonzero, so name and
        // emoji are read. With a null bean both stay null.
        if (((dirtyFlags & 0x3L) != 0)
                && (taskCategory != null)) {
            taskCategoryName = taskCategory.getName();
            taskCategoryEmoji = taskCategory.getEmoji();
        }
        // Both texts are written whenever either bit is set, so a null bean leaves both views
        // empty.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.emojiView, taskCategoryEmoji);
            TextViewBindingAdapter.setText(this.txtTaskCategory, taskCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskCategory
        flag 1 (0x2L): null
    flag mapping end*/
}
