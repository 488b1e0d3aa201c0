/*
 * Typed binding for the activity_webview_accept_cancel layout. It holds final references to an
 * accept and a cancel TextView, an EmojiTextView title and a WebView. A subclass fills these
 * through the protected constructor. Static inflate overloads create the view tree, and bind
 * overloads attach to an existing one. All of them go through ViewDataBinding with
 * R.layout.activity_webview_accept_cancel and use DataBindingUtil.getDefaultComponent() when no
 * component is passed.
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

public abstract class ActivityWebviewAcceptCancelBinding extends ViewDataBinding {
  /**
   * Both action controls are TextViews, not Button widgets, so click handling comes from View
   * listeners.
   */
  @NonNull
  public final android.widget.TextView btnAccept;

  @NonNull
  public final android.widget.TextView btnCancel;

  /**
   * EmojiTextView from androidx.emoji2, a TextView that renders emoji through the emoji2 library.
   */
  @NonNull
  public final androidx.emoji2.widget.EmojiTextView title;

  /**
   * The WebView's content, loading and settings are left to the code that uses this binding.
   */
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Parameters follow the field order, and each view is assigned to the field of the same name.
   */
  protected ActivityWebviewAcceptCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAccept,
      android.widget.TextView btnCancel,
      androidx.emoji2.widget.EmojiTextView title,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_webview_accept_cancel, adding the root to root when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityWebviewAcceptCancelBinding>inflateInternal(inflater, R.layout.activity_webview_accept_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must add to a hierarchy.
    return ViewDataBinding.<ActivityWebviewAcceptCancelBinding>inflateInternal(inflater, R.layout.activity_webview_accept_cancel, null, false, component);
  }

  public static ActivityWebviewAcceptCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewAcceptCancelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding resolved for this view under this layout.
    return (ActivityWebviewAcceptCancelBinding)bind(component, view, R.layout.activity_webview_accept_cancel);
  }
}
