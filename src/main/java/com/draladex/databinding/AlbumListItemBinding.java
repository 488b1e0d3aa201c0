/*
 * Declares the typed handle for the album_list_item layout. It exposes the same six views as
 * public fields and three bindable values held in protected fields: an item, an adapter and a
 * height. The abstract setters leave it to a subclass how an assignment is stored and scheduled
 * for rebinding, while the getters return the field as it stands. The static inflate and bind
 * methods pass the album_list_item layout id to the binding library, and the overloads without a
 * component fill in the default one.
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

public abstract class AlbumListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.AspectRatioRelativeLayout conImgCover;

  @NonNull
  public final com.draladex.widget.IconView icoCoverIcon;

  @NonNull
  public final android.widget.ImageView imgCover;

  @NonNull
  public final com.draladex.widget.TextView txtCount;

  @NonNull
  public final android.widget.TextView txtInitials;

  @NonNull
  public final com.draladex.widget.TextView txtTitle;

  @Bindable
  protected com.dranero.fiz.api.media.MediaFilterFrontImage mItem;

  @Bindable
  protected com.draladex.app.photo.album.list.AlbumListAdapter mAdapter;

  @Bindable
  protected java.lang.Integer mHeight;

  /**
   * The six views arrive already found, in the order listed, and are kept in final fields.
   * _localFieldCount goes to the base class as the number of observable fields to track.
   */
  protected AlbumListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.AspectRatioRelativeLayout conImgCover,
      com.draladex.widget.IconView icoCoverIcon,
      android.widget.ImageView imgCover,
      com.draladex.widget.TextView txtCount,
      android.widget.TextView txtInitials,
      com.draladex.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conImgCover = conImgCover;
    this.icoCoverIcon = icoCoverIcon;
    this.imgCover = imgCover;
    this.txtCount = txtCount;
    this.txtInitials = txtInitials;
    this.txtTitle = txtTitle;
  }

  public abstract void setItem(@Nullable com.dranero.fiz.api.media.MediaFilterFrontImage item);

  @Nullable
  public com.dranero.fiz.api.media.MediaFilterFrontImage getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable com.draladex.app.photo.album.list.AlbumListAdapter adapter);

  @Nullable
  public com.draladex.app.photo.album.list.AlbumListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setHeight(@Nullable java.lang.Integer height);

  @Nullable
  public java.lang.Integer getHeight() {
    return mHeight;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    // Otherwise root, if given, only supplies the layout parameters.
    return ViewDataBinding.<AlbumListItemBinding>inflateInternal(inflater, R.layout.album_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root element's layout parameters are not
    // resolved and the view is left unattached.
    return ViewDataBinding.<AlbumListItemBinding>inflateInternal(inflater, R.layout.album_list_item, null, false, component);
  }

  public static AlbumListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class from album_list_item, and the result is narrowed to this
    // type.
    return (AlbumListItemBinding)bind(component, view, R.layout.album_list_item);
  }
}
