/*
 * Gives typed entry points for the media_post_thumbnail_add layout. Overloads without a component
 * fill in DataBindingUtil's default and forward to the ones that call ViewDataBinding with this
 * layout id. Inflating creates new views, while bind attaches to views that already exist. No view
 * fields are exposed, so callers work through the root.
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

public abstract class MediaPostThumbnailAddBinding extends ViewDataBinding {
  protected MediaPostThumbnailAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed to inflateInternal selects the binding class that is built.
    return ViewDataBinding.<MediaPostThumbnailAddBinding>inflateInternal(inflater, R.layout.media_post_thumbnail_add, root, attachToRoot, component);
  }

  @NonNull
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // parent.
    return ViewDataBinding.<MediaPostThumbnailAddBinding>inflateInternal(inflater, R.layout.media_post_thumbnail_add, null, false, component);
  }

  public static MediaPostThumbnailAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaPostThumbnailAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view of this layout and narrows it to this type.
    return (MediaPostThumbnailAddBinding)bind(component, view, R.layout.media_post_thumbnail_add);
  }
}
