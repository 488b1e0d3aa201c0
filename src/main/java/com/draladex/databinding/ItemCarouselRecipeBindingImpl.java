/*
 * Fills a recipe carousel item: a bookmark ImageView, a see-recipe CardView, and name, description
 * and duration TextViews inside a RelativeLayout root. Setters store a value, set its dirty bit
 * and request a rebind; executeBindings takes and clears the bits and updates only the views tied
 * to a changed bit or to the full-refresh bit 0x40. The showSeeRecipeButton flag drives two views
 * at once, giving the flag to the button and its negation to the bookmark, while isSaved picks the
 * bookmark icon and the recipe supplies the name.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ItemCarouselRecipeBindingImpl extends ItemCarouselRecipeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no expression are located by id into slots 6 to 8.
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.imgThumbnail, 7);
        sViewsWithIds.put(R.id.clickable, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemCarouselRecipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 5 are the bound views whose tags are cleared below, 6 to
        // 8 are the id-located views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCarouselRecipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.bookmark.setTag(null);
        this.btnSeeRecipe.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.txtDescription.setTag(null);
        this.txtDuration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, since every test in executeBindings includes it.
                mDirtyFlags = 0x40L;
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
        // Dispatch by property id; the ids match each setter's notifyPropertyChanged call. Unknown
        // ids return false, and a value of the wrong type for a known id throws
        // ClassCastException.
        if (39 == variableId) {
            setIsFullScreen((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setDuration((java.lang.String) variable);
        }
        else if (76 == variableId) {
            setShowSeeRecipeButton((java.lang.Boolean) variable);
        }
        else if (46 == variableId) {
            setIsSaved((java.lang.Boolean) variable);
        }
        else if (63 == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeInputBean) variable);
        }
        else if (14 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFullScreen(@Nullable java.lang.Boolean IsFullScreen) {
        this.mIsFullScreen = IsFullScreen;
    }
    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            // Bit 0x2 refreshes only txtDuration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setShowSeeRecipeButton(@Nullable java.lang.Boolean ShowSeeRecipeButton) {
        this.mShowSeeRecipeButton = ShowSeeRecipeButton;
        synchronized(this) {
            // Bit 0x4 controls the visibility of both bookmark and btnSeeRecipe.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setIsSaved(@Nullable java.lang.Boolean IsSaved) {
        this.mIsSaved = IsSaved;
        synchronized(this) {
            // Bit 0x8 only swaps the bookmark icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            // Bit 0x10 reloads the name text from the recipe.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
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
            // Snapshot and clear under the lock so that bits set by a concurrent setter survive to
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String duration = mDuration;
        java.lang.Boolean showSeeRecipeButton = mShowSeeRecipeButton;
        java.lang.Boolean isSaved = mIsSaved;
        com.dranero.fiz.api.mealplanner.RecipeInputBean recipe = mRecipe;
        java.lang.String description = mDescription;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSeeRecipeButton = false;
        boolean notShowSeeRecipeButton = false;
        android.graphics.drawable.Drawable isSavedBookmarkAndroidDrawableBookmarkBlack24dpBookmarkBookmarkAndroidDrawableBookmarkBorderBlack24dp = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSaved = false;
        java.lang.String recipeName = null;

        if ((dirtyFlags & 0x44L) != 0) {

                // read showSeeRecipeButton
                androidxDatabindingViewDataBindingSafeUnboxShowSeeRecipeButton = androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton);
                // read !(showSeeRecipeButton)
                notShowSeeRecipeButton = !androidxDatabindingViewDataBindingSafeUnboxShowSeeRecipeButton;
        }
        if ((dirtyFlags & 0x48L) != 0) {


                // read isSaved
                androidxDatabindingViewDataBindingSafeUnboxIsSaved = androidx.databinding.ViewDataBinding.safeUnbox(isSaved)
;

                if ((dirtyFlags & 0x48L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsSaved) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read isSaved ? @android:drawable/ic_bookmark_black_24dp : @android:drawable/ic_bookmark_border_black_24dp
                isSavedBookmarkAndroidDrawableBookmarkBlack24dpBookmarkBookmarkAndroidDrawableBookmarkBorderBlack24dp = ((androidxDatabindingViewDataBindingSafeUnboxIsSaved) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmark.getContext(), R.drawable.ic_bookmark_black_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmark.getContext(), R.drawable.ic_bookmark_border_black_24dp)));
        }
        if ((dirtyFlags & 0x50L) != 0) {



                // A null recipe leaves recipeName null, so the name text is then set from null.
                if (recipe != null) {
                    // read recipe.getName()
                    recipeName = recipe.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {
            // The bookmark gets the negated flag and the button the flag itself: with
            // showSeeRecipeButton TRUE the button receives true and the bookmark false.
            DatabindingAdapter.setVisible(this.bookmark, notShowSeeRecipeButton);
            DatabindingAdapter.setVisible(this.btnSeeRecipe, androidxDatabindingViewDataBindingSafeUnboxShowSeeRecipeButton);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmark, isSavedBookmarkAndroidDrawableBookmarkBlack24dpBookmarkBookmarkAndroidDrawableBookmarkBorderBlack24dp);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recipeName);
        }
        // Description and duration are passed through unconverted, so a null value goes straight
        // to setText.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, description);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, duration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFullScreen
        flag 1 (0x2L): duration
        flag 2 (0x4L): showSeeRecipeButton
        flag 3 (0x8L): isSaved
        flag 4 (0x10L): recipe
        flag 5 (0x20L): description
        flag 6 (0x40L): null
        flag 7 (0x80L): isSaved ? @android:drawable/ic_bookmark_black_24dp : @android:drawable/ic_bookmark_border_black_24dp
        flag 8 (0x100L): isSaved ? @android:drawable/ic_bookmark_black_24dp : @android:drawable/ic_bookmark_border_black_24dp
    flag mapping end*/
}
