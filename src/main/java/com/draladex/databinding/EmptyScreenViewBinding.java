/*
 * Gives typed access to the empty_screen_view layout through four public final views: the
 * TextViews btnAction, text and title, and an ImageView icon. The protected constructor receives
 * those views already looked up and stores them. The static inflate and bind overloads create an
 * instance by routing through ViewDataBinding with R.layout.empty_screen_view, filling in
 * DataBindingUtil's default component when none is given.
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

public abstract class EmptyScreenViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAction;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Views arrive in the order btnAction, icon, text, title; because btnAction, text and title are
   * all TextViews, a subclass that swapped them would still compile and bind the wrong view.
   */
  protected EmptyScreenViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAction,
      android.widget.ImageView icon,
      android.widget.TextView text,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static EmptyScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmptyScreenViewBinding>inflateInternal(inflater, R.layout.empty_screen_view, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the root's XML layout attributes are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyScreenViewBinding>inflateInternal(inflater, R.layout.empty_screen_view, null, false, component);
  }

  public static EmptyScreenViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyScreenViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EmptyScreenViewBinding)bind(component, view, R.layout.empty_screen_view);
  }
}
