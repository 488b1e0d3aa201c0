/*
 * Holds seven views of the video_viewer layout, among them a VideoView from the ExoMedia library
 * and the project's MediaController, as public final fields. It also provides static inflate and
 * bind factories. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones. Those call the inherited inflateInternal or bind with R.layout.video_viewer
 * and cast the result to this type.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.R;
import com.draladex.widget.MediaController;
import com.draladex.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class VideoViewerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final LinearLayout conFooter;

  @NonNull
  public final LinearLayout conLoadingPane;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final MediaController mcoMediaController;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final VideoView vidVideo;

  /**
   * Arguments follow field declaration order, and each must be a view of the matching class.
   * VideoViewerBindingImpl takes them from mapBindings slots 1 to 7.
   */
  protected VideoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnDelete, LinearLayout conFooter, LinearLayout conLoadingPane,
      TextView emptyText, MediaController mcoMediaController, TextView txtDelete, VideoView vidVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.conFooter = conFooter;
    this.conLoadingPane = conLoadingPane;
    this.emptyText = emptyText;
    this.mcoMediaController = mcoMediaController;
    this.txtDelete = txtDelete;
    this.vidVideo = vidVideo;
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if R.layout.video_viewer resolves to a VideoViewerBinding.
    return (VideoViewerBinding)inflateInternal(inflater, R.layout.video_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and has no
    // parent-derived layout parameters.
    return (VideoViewerBinding)inflateInternal(inflater, R.layout.video_viewer, null, false, component);
  }

  @NonNull
  public static VideoViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind, whose arguments run component, view, layout id.
    return (VideoViewerBinding)bind(component, view, R.layout.video_viewer);
  }
}
