/*
 * Typed base binding for write_back_media_item, exposing two ImageViews as public final fields.
 * The constructor stores the views the concrete binding passes in. Every inflate overload ends in
 * inflateInternal with this layout id, and every bind overload casts the base bind result for that
 * layout. Overloads without a component use DataBindingUtil's default component.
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

public abstract class WriteBackMediaItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgThumbnail;

  @NonNull
  public final android.widget.ImageView btnRemove;

  /**
   * Parameter order matches field order, and the concrete binding passes 0 observed fields.
   */
  protected WriteBackMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgThumbnail,
      android.widget.ImageView btnRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgThumbnail = imgThumbnail;
    this.btnRemove = btnRemove;
  }

  @NonNull
  public static WriteBackMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated item to root; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteBackMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are deprecated; the others delegate to them with the default
    // component.
    return ViewDataBinding.<WriteBackMediaItemBinding>inflateInternal(inflater, R.layout.write_back_media_item, root, attachToRoot, component);
  }

  @NonNull
  public static WriteBackMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteBackMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view.
    return ViewDataBinding.<WriteBackMediaItemBinding>inflateInternal(inflater, R.layout.write_back_media_item, null, false, component);
  }

  public static WriteBackMediaItemBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteBackMediaItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated write_back_media_item layout.
    return (WriteBackMediaItemBinding)bind(component, view, R.layout.write_back_media_item);
  }
}
