/*
 * Gives typed access to the single ImageView of item_image_fullscreen and carries no bindable
 * values, so nothing in the binding writes to imgThumbnail. Instances come either from the inflate
 * overloads, which build a new view tree, or from bind, which wraps an existing tree. The view
 * reference is fixed at construction.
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

public abstract class ItemImageFullscreenBinding extends ViewDataBinding {
  /**
   * Set once from the constructor argument and never reassigned.
   */
  @NonNull
  public final android.widget.ImageView imgThumbnail;

  /**
   * The subclass passes the image found in slot 1 of its bindings array.
   */
  protected ItemImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgThumbnail = imgThumbnail;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageFullscreenBinding>inflateInternal(inflater, R.layout.item_image_fullscreen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, so the caller attaches the root.
   */
  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageFullscreenBinding>inflateInternal(inflater, R.layout.item_image_fullscreen, null, false, component);
  }

  /**
   * Assumes the view was inflated from item_image_fullscreen.
   */
  public static ItemImageFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageFullscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemImageFullscreenBinding)bind(component, view, R.layout.item_image_fullscreen);
  }
}
