/*
 * Declares the binding for the category editing layout. It has final fields for seven views,
 * including an emoji-capable edit text and a circular image. It has two @Bindable variables, emoji
 * and category, whose setters are abstract. Its static factories inflate the layout or bind to an
 * existing view. The getters only return the backing fields, which stay null until a setter runs.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ActivityRecipeCategoriesEditBinding extends ViewDataBinding {
  @NonNull
  public final androidx.emoji2.widget.EmojiEditText categ;

  @NonNull
  public final android.widget.RelativeLayout conEmojiKeyboard;

  @NonNull
  public final com.github.siyamed.shapeimageview.CircularImageView icon;

  @NonNull
  public final android.widget.RelativeLayout iconContainer;

  @NonNull
  public final android.widget.LinearLayout layContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;

  @NonNull
  public final android.widget.LinearLayout linearLayout2;

  /**
   * Held for the layout's expressions. The getter returns whatever the last setEmoji call stored,
   * including null.
   */
  @Bindable
  protected String mEmoji;

  @Bindable
  protected com.draladex.app.mealplanner.categories.MealPlannerCategory mCategory;

  /**
   * _localFieldCount is forwarded to ViewDataBinding for observable-field tracking. The seven
   * views are stored as given.
   */
  protected ActivityRecipeCategoriesEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.emoji2.widget.EmojiEditText categ,
      android.widget.RelativeLayout conEmojiKeyboard,
      com.github.siyamed.shapeimageview.CircularImageView icon,
      android.widget.RelativeLayout iconContainer,
      android.widget.LinearLayout layContainer,
      androidx.constraintlayout.widget.ConstraintLayout linearLayout,
      android.widget.LinearLayout linearLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.layContainer = layContainer;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
  }

  /**
   * The concrete binding supplies the body that stores the value and schedules a rebind.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory category);

  @Nullable
  public com.draladex.app.mealplanner.categories.MealPlannerCategory getCategory() {
    return mCategory;
  }

  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecipeCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_recipe_categories_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and the caller must add it to a
    // container.
    return ViewDataBinding.<ActivityRecipeCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_recipe_categories_edit, null, false, component);
  }

  public static ActivityRecipeCategoriesEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecipeCategoriesEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of the category edit layout.
    return (ActivityRecipeCategoriesEditBinding)bind(component, view, R.layout.activity_recipe_categories_edit);
  }
}
