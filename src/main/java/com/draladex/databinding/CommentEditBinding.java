/*
 * Exposes the comment layout's send Button and comment EditText as final fields, plus static
 * factories that inflate or bind that layout. Each factory ends in the library's inflateInternal
 * or bind with the comment layout id, and the concrete subclass the library builds passes the
 * mapped views to the protected constructor.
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

public abstract class CommentEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSend;

  @NonNull
  public final android.widget.EditText edtComment;

  protected CommentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSend,
      android.widget.EditText edtComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.edtComment = edtComment;
  }

  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only lends layout params and the inflated view is returned
    // unattached.
    return ViewDataBinding.<CommentEditBinding>inflateInternal(inflater, R.layout.comment_edit, root, attachToRoot, component);
  }

  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<CommentEditBinding>inflateInternal(inflater, R.layout.comment_edit, null, false, component);
  }

  public static CommentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding for this layout id from the given view; the cast narrows it
    // to this type.
    return (CommentEditBinding)bind(component, view, R.layout.comment_edit);
  }
}
