/*
 * Typed base binding for view_rounded_button_with_icon, exposing an EmojiTextView, a
 * CircularImageView, an ImageView and an EditText as public final fields. The constructor only
 * stores the views it is given. Each inflate overload ends in inflateInternal with this layout id,
 * and each bind overload casts the base bind result for the same layout. Overloads with no
 * component use DataBindingUtil's default.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ViewRoundedButtonWithIconBinding extends ViewDataBinding {
  @NonNull
  public final androidx.emoji2.widget.EmojiTextView emoji;

  @NonNull
  public final com.github.siyamed.shapeimageview.CircularImageView icon;

  @NonNull
  public final android.widget.ImageView iconBorder;

  @NonNull
  public final android.widget.EditText text;

  /**
   * The views arrive in field order from the concrete binding; _localFieldCount is passed through
   * unchanged.
   */
  protected ViewRoundedButtonWithIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.emoji2.widget.EmojiTextView emoji,
      com.github.siyamed.shapeimageview.CircularImageView icon,
      android.widget.ImageView iconBorder,
      android.widget.EditText text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emoji = emoji;
    this.icon = icon;
    this.iconBorder = iconBorder;
    this.text = text;
  }

  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true makes root the inflated view's parent; false only borrows its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are marked deprecated; the others forward to them with the
    // default component.
    return ViewDataBinding.<ViewRoundedButtonWithIconBinding>inflateInternal(inflater, R.layout.view_rounded_button_with_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRoundedButtonWithIconBinding>inflateInternal(inflater, R.layout.view_rounded_button_with_icon, null, false, component);
  }

  public static ViewRoundedButtonWithIconBinding bind(@NonNull View view) {
    // Binds an existing view through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRoundedButtonWithIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout, since bind looks it up by that layout id.
    return (ViewRoundedButtonWithIconBinding)bind(component, view, R.layout.view_rounded_button_with_icon);
  }
}
