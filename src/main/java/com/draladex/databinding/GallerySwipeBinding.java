/*
 * Binding for the gallery_swipe layout that exposes no view fields and no variables; it only lets
 * callers inflate the layout or wrap an existing view through the static factories, which pass
 * R.layout.gallery_swipe to ViewDataBinding. The caller reaches the views through the root
 * returned by getRoot.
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

public abstract class GallerySwipeBinding extends ViewDataBinding {
  /**
   * Takes no views beyond the root, which the parent class receives as _root.
   */
  protected GallerySwipeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default DataBindingComponent; attachToRoot true adds the new view to root,
   * false uses root only for layout params.
   */
  @NonNull
  public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GallerySwipeBinding>inflateInternal(inflater, R.layout.gallery_swipe, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GallerySwipeBinding>inflateInternal(inflater, R.layout.gallery_swipe, null, false, component);
  }

  /**
   * Wraps an existing view; because the layout id decides the binding, the view must be the root
   * of gallery_swipe for the cast to succeed.
   */
  public static GallerySwipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GallerySwipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GallerySwipeBinding)bind(component, view, R.layout.gallery_swipe);
  }
}
