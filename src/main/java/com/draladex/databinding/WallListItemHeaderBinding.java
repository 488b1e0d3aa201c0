/*
 * Typed base binding for wall_list_item_header, exposing two TextViews and an AvatarView as public
 * final fields. The constructor stores the views handed to it. Every inflate overload ends in
 * inflateInternal with this layout id, and every bind overload casts the base bind result for that
 * layout. Overloads without a component pass DataBindingUtil's default component.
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

public abstract class WallListItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtDate;

  @NonNull
  public final android.widget.TextView txtText;

  @NonNull
  public final com.draladex.widget.AvatarView vieAvatar;

  /**
   * Views arrive in field order; _localFieldCount goes to the base class, and the concrete binding
   * uses 0.
   */
  protected WallListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtDate,
      android.widget.TextView txtText,
      com.draladex.widget.AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtText = txtText;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated header to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are deprecated; the rest forward to them with the default
    // component.
    return ViewDataBinding.<WallListItemHeaderBinding>inflateInternal(inflater, R.layout.wall_list_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no layout parameters come from one.
    return ViewDataBinding.<WallListItemHeaderBinding>inflateInternal(inflater, R.layout.wall_list_item_header, null, false, component);
  }

  public static WallListItemHeaderBinding bind(@NonNull View view) {
    // Uses the default component for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallListItemHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (WallListItemHeaderBinding)bind(component, view, R.layout.wall_list_item_header);
  }
}
