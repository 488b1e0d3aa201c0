/*
 * Declares the typed view fields and the emoji variable for the recipe categories layout, and
 * provides the static entry points that inflate or bind that layout. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_recipe_categories, and the result is cast to this type, so the concrete
 * subclass does the view mapping. The constructor only stores the views it is handed. The subclass
 * passes them from its mapped slots, so the parameter order here must match the order the subclass
 * uses.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds no binding logic. setEmoji is abstract so the subclass can set its dirty flags and rebind
 * when the emoji changes.
 */
public abstract class ActivityRecipeCategoriesBinding extends ViewDataBinding {

    @Bindable
    protected String mEmoji;

    public abstract void setEmoji(@Nullable String Emoji);

    /**
     * Returns the stored field directly and may return null; the subclass shows the icon instead
     * of the text in that case.
     */
    public String getEmoji() {
        return mEmoji;
    }

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull
    public final android.widget.TextView txtTitle;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the subclass passes
     * 0. The view parameters arrive in the order the subclass casts its slots, so reordering them
     * here breaks that mapping.
     */
    protected ActivityRecipeCategoriesBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , @NonNull android.widget.RelativeLayout bottomSheet
            , @NonNull com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddCategory
            , @NonNull android.widget.FrameLayout conCheck
            , @NonNull android.widget.RelativeLayout conEmojiKeyboard
            , @NonNull com.draladex.widget.EditText edtInput1
            , @NonNull com.draladex.widget.EmptyScreenViews emptyScreen
            , @NonNull android.view.View hideBottomSheet
            , @NonNull com.draladex.widget.IconView icCheck
            , @NonNull com.github.siyamed.shapeimageview.CircularImageView icon
            , @NonNull android.widget.RelativeLayout iconContainer
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout linearLayout
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout popupNewRecipe
            , @NonNull androidx.recyclerview.widget.RecyclerView recycler
            , @NonNull android.widget.TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.btnAddCategory = btnAddCategory;
        this.conCheck = conCheck;
        this.conEmojiKeyboard = conEmojiKeyboard;
        this.edtInput1 = edtInput1;
        this.emptyScreen = emptyScreen;
        this.hideBottomSheet = hideBottomSheet;
        this.icCheck = icCheck;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.linearLayout = linearLayout;
        this.popupNewRecipe = popupNewRecipe;
        this.recycler = recycler;
        this.txtTitle = txtTitle;
    }

    // static methods used for inflating and binding

    /**
     * Inflates the layout and binds its views
     *
     * @param inflater the layout inflater
     * @return the layout with all views and bindings loaded
     */
    @NonNull
    public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which stays null unless one was set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attach, so the root is inflated without a parent and
        // is not added to any view.
        return (ActivityRecipeCategoriesBinding) inflateInternal(inflater, R.layout.activity_recipe_categories, null, false, bindingComponent);
    }

    /**
     * Inflates the layout and binds its views
     *
     * @param inflater  the layout inflater
     * @param viewGroup the parent view group
     * @return the layout with all views and bindings loaded
     */
    @NonNull
    public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        // When b is true, the inflated view is attached to viewGroup. When it is false, viewGroup
        // only supplies layout parameters.
        return inflate(inflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean b, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for activity_recipe_categories is a subclass
        // of this type.
        return (ActivityRecipeCategoriesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_recipe_categories, viewGroup, b, bindingComponent);
    }

    /**
     * Binds the views of the given root view
     *
     * @param view the root view
     * @return the bindings
     */
    @NonNull
    public static ActivityRecipeCategoriesBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityRecipeCategoriesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding class to create for this view.
        return (ActivityRecipeCategoriesBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_recipe_categories);
    }
    /**
     * The view fields are public and final and are assigned once in the constructor, so callers
     * can read them but never replace them.
     */
    @NonNull
    public final android.widget.RelativeLayout bottomSheet;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton btnAddCategory;
    @NonNull
    public final android.widget.FrameLayout conCheck;
    @NonNull
    public final android.widget.RelativeLayout conEmojiKeyboard;
    @NonNull
    public final com.draladex.widget.EditText edtInput1;
    @NonNull
    public final com.draladex.widget.EmptyScreenViews emptyScreen;
    @NonNull
    public final android.view.View hideBottomSheet;
    @NonNull
    public final com.draladex.widget.IconView icCheck;
    @NonNull
    public final com.github.siyamed.shapeimageview.CircularImageView icon;
    @NonNull
    public final android.widget.RelativeLayout iconContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout popupNewRecipe;
}
