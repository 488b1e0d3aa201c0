/*
 * Gives typed access to the views of the media_set_detail_preview layout: two content containers,
 * an AvatarView, two TextViews and a separator View. The protected constructor receives those
 * views already resolved and stores them in public final fields. The static inflate and bind
 * overloads either build a new view tree or wrap an existing one, forwarding DataBindingUtil's
 * default component where none is given. Callers then use the fields to read or change the views.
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

public abstract class MediaSetDetailPreviewBinding extends ViewDataBinding {
  /**
   * Each field below is set once in the constructor and is never reassigned afterwards.
   */
  @NonNull
  public final android.widget.LinearLayout conMainBlock;

  /**
   * Holds the view of type AvatarView; this file does not define its behaviour.
   */
  @NonNull
  public final com.draladex.widget.AvatarView vieAvatar;

  @NonNull
  public final android.widget.TextView txtDate;

  @NonNull
  public final android.widget.TextView txtText;

  @NonNull
  public final android.widget.LinearLayout conPictures;

  @NonNull
  public final android.widget.LinearLayout conComments;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View conComentBar;

  /**
   * The view arguments must come in the same order as the fields; a subclass passes them from its
   * mapped array by matching index.
   */
  protected MediaSetDetailPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout conMainBlock,
      com.draladex.widget.AvatarView vieAvatar,
      android.widget.TextView txtDate,
      android.widget.TextView txtText,
      android.widget.LinearLayout conPictures,
      android.widget.LinearLayout conComments,
      android.view.View conComentBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conMainBlock = conMainBlock;
    this.vieAvatar = vieAvatar;
    this.txtDate = txtDate;
    this.txtText = txtText;
    this.conPictures = conPictures;
    this.conComments = conComments;
    this.conComentBar = conComentBar;
  }

  @NonNull
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates media_set_detail_preview; the returned binding already has every field filled from
    // the new tree.
    return ViewDataBinding.<MediaSetDetailPreviewBinding>inflateInternal(inflater, R.layout.media_set_detail_preview, root, attachToRoot, component);
  }

  @NonNull
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaSetDetailPreviewBinding>inflateInternal(inflater, R.layout.media_set_detail_preview, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, so the fields point at that tree rather than
   * at new views.
   */
  public static MediaSetDetailPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaSetDetailPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MediaSetDetailPreviewBinding)bind(component, view, R.layout.media_set_detail_preview);
  }
}
