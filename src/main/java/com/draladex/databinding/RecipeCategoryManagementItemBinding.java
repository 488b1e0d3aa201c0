/*
 * Gives typed access to six views of the recipe_category_management_item layout and holds four
 * bindable values: emoji, isselected, isEditable and category. The setters are abstract, so
 * storing a value and writing it to the views is a subclass's job. The getters here return the
 * protected fields, which stay null until a subclass sets them. The inflate overloads build a new
 * tree from the layout, and the bind overloads wrap an existing one, using DataBindingUtil's
 * default component when none is given.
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

public abstract class RecipeCategoryManagementItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.emoji2.widget.EmojiTextView categ;

  @NonNull
  public final com.github.siyamed.shapeimageview.CircularImageView icoLockStatus;

  @NonNull
  public final com.draladex.widget.IconView icoSelected;

  @NonNull
  public final com.github.siyamed.shapeimageview.CircularImageView icon;

  @NonNull
  public final android.widget.LinearLayout layContainer;

  @NonNull
  public final android.view.View vieSeparator;

  @Bindable
  protected String mEmoji;

  /**
   * It is boxed rather than boolean, so it can be null when no value was set.
   */
  @Bindable
  protected Boolean mIsselected;

  @Bindable
  protected Boolean mIsEditable;

  @Bindable
  protected String mCategory;

  /**
   * The subclass passes views it found in the inflated tree; they are stored once and never
   * reassigned.
   */
  protected RecipeCategoryManagementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.emoji2.widget.EmojiTextView categ,
      com.github.siyamed.shapeimageview.CircularImageView icoLockStatus,
      com.draladex.widget.IconView icoSelected,
      com.github.siyamed.shapeimageview.CircularImageView icon,
      android.widget.LinearLayout layContainer,
      android.view.View vieSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icoLockStatus = icoLockStatus;
    this.icoSelected = icoSelected;
    this.icon = icon;
    this.layContainer = layContainer;
    this.vieSeparator = vieSeparator;
  }

  /**
   * This is abstract, so how a new emoji is stored and shown is up to the subclass.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setIsselected(@Nullable Boolean isselected);

  @Nullable
  public Boolean getIsselected() {
    return mIsselected;
  }

  public abstract void setIsEditable(@Nullable Boolean isEditable);

  @Nullable
  public Boolean getIsEditable() {
    return mIsEditable;
  }

  public abstract void setCategory(@Nullable String category);

  @Nullable
  public String getCategory() {
    return mCategory;
  }

  @NonNull
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recipe_category_management_item and returns the binding for that tree,
    // cast to this type.
    return ViewDataBinding.<RecipeCategoryManagementItemBinding>inflateInternal(inflater, R.layout.recipe_category_management_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeCategoryManagementItemBinding>inflateInternal(inflater, R.layout.recipe_category_management_item, null, false, component);
  }

  public static RecipeCategoryManagementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeCategoryManagementItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a tree already inflated from this layout instead of inflating it again.
    return (RecipeCategoryManagementItemBinding)bind(component, view, R.layout.recipe_category_management_item);
  }
}
