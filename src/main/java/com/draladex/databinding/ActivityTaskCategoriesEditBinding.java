/*
 * Declares the view references and two bindable values for the task category edit screen, plus the
 * factories that build a binding for the activity_task_categories_edit layout. Every inflate and
 * bind overload ends in that same layout id. A subclass implements setEmoji and setCategory and
 * fills mEmoji and mCategory; the getters only read back what those setters stored. Callers
 * inflate or bind first, then set the values.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dranero.fiz.api.task.TaskCategoryBean;

public abstract class ActivityTaskCategoriesEditBinding extends ViewDataBinding {
    @NonNull
    public final EmojiEditText categ;

    @NonNull
    public final RelativeLayout conEmojiKeyboard;

    @NonNull
    public final CircularImageView icon;

    @NonNull
    public final RelativeLayout iconContainer;

    @NonNull
    public final LinearLayout layContainer;

    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Holds the category whose name fills the categ field; it stays null until setCategory runs,
     * and getCategory returns it unchanged.
     */
    @Bindable
    protected TaskCategoryBean mCategory;

    @Bindable
    protected String mEmoji;

    /**
     * A subclass passes the views in exactly this parameter order after locating them in the
     * inflated layout. Several parameters share a type, so a swap still compiles but binds the
     * wrong view.
     */
    protected ActivityTaskCategoriesEditBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EmojiEditText categ, RelativeLayout conEmojiKeyboard,
            CircularImageView icon, RelativeLayout iconContainer, LinearLayout layContainer,
            ConstraintLayout linearLayout, LinearLayout linearLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categ = categ;
        this.conEmojiKeyboard = conEmojiKeyboard;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.layContainer = layContainer;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
    }

    public abstract void setEmoji(String emoji);

    public String getEmoji() {
        return mEmoji;
    }

    public abstract void setCategory(TaskCategoryBean category);

    public TaskCategoryBean getCategory() {
        return mCategory;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters, following the usual LayoutInflater rule.
     */
    @NonNull
    public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the given component straight to inflateInternal together with the
     * activity_task_categories_edit layout id.
     */
    @NonNull
    @Deprecated
    public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_task_categories_edit, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, by way of the two-argument overload.
     */
    @NonNull
    public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_task_categories_edit, null, false, component);
    }

    /**
     * Looks up the binding for a view already inflated from activity_task_categories_edit, using
     * the default component, and casts it to this type.
     */
    public static ActivityTaskCategoriesEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTaskCategoriesEditBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityTaskCategoriesEditBinding)bind(component, view, R.layout.activity_task_categories_edit);
    }
}
