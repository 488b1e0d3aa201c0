/*
 * Binds a shopping-list screen's layout to four variables: an end date, a start date, a selected
 * list name and a recipe flag. Each setter stores its value, sets one dirty bit under a lock,
 * notifies listeners and asks for a rebind. executeBindings later takes and clears all dirty bits
 * in one step. It then updates only the views whose masks match: three text views get the strings,
 * and two views get a visibility value that is the inverse of the recipe flag. The constructor
 * maps the views, clears their tags and forces one full binding pass.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityMpAddShoppinglistBindingImpl extends ActivityMpAddShoppinglistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no bound expression to its slot in the bindings array, here slots
     * 6 to 20. Slots 0 to 5 hold the views that have expressions, and mapBindings fills them from
     * the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped for this layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conAppBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.conCount, 8);
        sViewsWithIds.put(R.id.txtCount, 9);
        sViewsWithIds.put(R.id.btnCategory, 10);
        sViewsWithIds.put(R.id.iconList, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.dateStart, 13);
        sViewsWithIds.put(R.id.iconStart, 14);
        sViewsWithIds.put(R.id.dateEnd, 15);
        sViewsWithIds.put(R.id.iconEnd, 16);
        sViewsWithIds.put(R.id.emptyScreen, 17);
        sViewsWithIds.put(R.id.recycler, 18);
        sViewsWithIds.put(R.id.fabAddToShopping, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }
    /**
     * The root and the four text views at slots 0, 1, 2, 4 and 5 that executeBindings writes to;
     * slot 3, conDates, is reached through the inherited field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * mapBindings walks the root view and fills an array of 21 slots, 0 to 20, where 20 is the
     * highest slot in sViewsWithIds. The private constructor then casts each slot to its view
     * type.
     */
    public ActivityMpAddShoppinglistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMpAddShoppinglistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass's parameter order, not in slot order. A cast
        // throws ClassCastException if the view at that slot has a different type.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag on each bound view once it has been located, since mapBindings no longer
        // needs it.
        this.conDates.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes every bound view, even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing into them, setting only bit 0x10, which every mask in
     * executeBindings includes. The all-ones starting value of mDirtyFlags is overwritten here
     * during construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether it came from a setter or from invalidateAll;
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends an id to its typed setter, using the same id that setter passes to
     * notifyPropertyChanged. Returns false for any other id and leaves state unchanged. A value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setDateEnd((java.lang.String) variable);
        }
        else if (74 == variableId) {
            setSelectedTaskListName((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setDateStart((java.lang.String) variable);
        }
        else if (45 == variableId) {
            setIsRecipe((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, OR its own bit under the lock, notify,
     * then request a rebind. For example, setDateEnd sets bit 0x1, so only the 0x11 mask matches
     * on the next pass and only mboundView5 is rewritten.
     */
    @Override
    public void setDateEnd(@Nullable java.lang.String DateEnd) {
        this.mDateEnd = DateEnd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelectedTaskListName(@Nullable java.lang.String SelectedTaskListName) {
        this.mSelectedTaskListName = SelectedTaskListName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setDateStart(@Nullable java.lang.String DateStart) {
        this.mDateStart = DateStart;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsRecipe(@Nullable java.lang.Boolean IsRecipe) {
        this.mIsRecipe = IsRecipe;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Copying and clearing the flags inside one synchronized block means a setter that runs during
     * the pass sets a bit for the next pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, outside the lock, so each pass uses a consistent snapshot
        // of the fields.
        java.lang.String dateEnd = mDateEnd;
        java.lang.String selectedTaskListName = mSelectedTaskListName;
        java.lang.String dateStart = mDateStart;
        java.lang.Boolean isRecipe = mIsRecipe;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRecipe = false;

        // 0x18 is the isRecipe bit 0x8 plus the full-refresh bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null flag skips the unboxing and leaves false, which the negation turns into
                // true. So null or FALSE passes true to setVisible, and TRUE passes false.
                if (isRecipe != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isRecipe)
                androidxDatabindingViewDataBindingSafeUnboxIsRecipe = androidx.databinding.ViewDataBinding.safeUnbox(isRecipe);
            }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(isRecipe)
                androidxDatabindingViewDataBindingSafeUnboxIsRecipe = !androidxDatabindingViewDataBindingSafeUnboxIsRecipe;
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // The date container and mboundView2 always receive the same visibility value.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conDates, androidxDatabindingViewDataBindingSafeUnboxIsRecipe);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxIsRecipe);
        }
        // 0x12 is the list-name bit plus the full-refresh bit; 0x14 and 0x11 pair dateStart and
        // dateEnd with it in the same way.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, selectedTaskListName);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dateStart);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dateEnd);
        }
    }

    /**
     * Always returns false because this binding observes no fields; the superclass was given a
     * local field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateEnd
        flag 1 (0x2L): selectedTaskListName
        flag 2 (0x4L): dateStart
        flag 3 (0x8L): isRecipe
        flag 4 (0x10L): null
    flag mapping end*/
}
