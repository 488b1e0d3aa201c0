/*
 * Gives typed access to the views of the task-category selector layout, plus one bindable emoji
 * string. The inflate and bind overloads pass R.layout.dialog_taskcateg_selector to
 * ViewDataBinding helpers. Those helpers create the concrete subclass and hand the located views
 * to the protected constructor. The emoji lives in mEmoji: getEmoji reads it, and the abstract
 * setEmoji, implemented by the subclass, is the way to change it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Typed view holder for R.layout.dialog_taskcateg_selector. edtInput1 is a
 * com.draladex.widget.EditText and toolbar is an android.widget.Toolbar, so callers must use
 * those types and not the AndroidX ones.
 */
public abstract class DialogTaskcategSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RelativeLayout conEmojiKeyboard;

  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final IconView icCheck;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ConstraintLayout popupNewRecipe;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  @Bindable
  protected String mEmoji;

  /**
   * The parameter order must match the subclass's call. Each view is stored once, in a final
   * field.
   */
  protected DialogTaskcategSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheet, RelativeLayout conEmojiKeyboard,
      EditText edtInput1, ExtendedFloatingActionButton fabAdd, View hideBottomSheet, IconView icCheck,
      CircularImageView icon, RelativeLayout iconContainer, ConstraintLayout popupNewRecipe,
      RecyclerView recycler, Toolbar toolbar, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtInput1 = edtInput1;
    this.fabAdd = fabAdd;
    this.hideBottomSheet = hideBottomSheet;
    this.icCheck = icCheck;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.popupNewRecipe = popupNewRecipe;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  /**
   * Implemented by the concrete subclass. Null is allowed by the annotation.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static DialogTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed to this class.
    return ViewDataBinding.<DialogTaskcategSelectorBinding>inflateInternal(inflater, R.layout.dialog_taskcateg_selector, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTaskcategSelectorBinding>inflateInternal(inflater, R.layout.dialog_taskcateg_selector, null, false, component);
  }

  /**
   * view should be the root of an inflated dialog_taskcateg_selector.
   */
  public static DialogTaskcategSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTaskcategSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base helper which binding to build for view; the result is cast to
    // this type.
    return (DialogTaskcategSelectorBinding)bind(component, view, R.layout.dialog_taskcateg_selector);
  }
}
