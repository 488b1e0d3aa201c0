/*
 * Gives typed access to seven views of the shout_detail layout, each passed in by a subclass
 * constructor and kept in a final field. There are no bindable variables or setters, so any
 * content reaches these views through the fields. The inflate overloads build a new tree from
 * R.layout.shout_detail, and the bind overloads wrap an existing one. Both end in ViewDataBinding
 * and use DataBindingUtil's default component when none is given.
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

public abstract class ShoutDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout conMainBlock;

  @NonNull
  public final com.draladex.widget.AvatarView vieAvatar;

  @NonNull
  public final android.widget.TextView txtFirstName;

  @NonNull
  public final android.widget.TextView txtDate;

  @NonNull
  public final android.widget.TextView txtText;

  @NonNull
  public final android.widget.LinearLayout conComments;

  /**
   * It is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View conComentBar;

  /**
   * Only subclasses call this, passing views found in the inflated tree in the parameter order
   * shown.
   */
  protected ShoutDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout conMainBlock,
      com.draladex.widget.AvatarView vieAvatar,
      android.widget.TextView txtFirstName,
      android.widget.TextView txtDate,
      android.widget.TextView txtText,
      android.widget.LinearLayout conComments,
      android.view.View conComentBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conMainBlock = conMainBlock;
    this.vieAvatar = vieAvatar;
    this.txtFirstName = txtFirstName;
    this.txtDate = txtDate;
    this.txtText = txtText;
    this.conComments = conComments;
    this.conComentBar = conComentBar;
  }

  @NonNull
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoutDetailBinding>inflateInternal(inflater, R.layout.shout_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the tree detached for the caller to add.
    return ViewDataBinding.<ShoutDetailBinding>inflateInternal(inflater, R.layout.shout_detail, null, false, component);
  }

  public static ShoutDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoutDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast gives the binding for a tree already inflated from this layout.
    return (ShoutDetailBinding)bind(component, view, R.layout.shout_detail);
  }
}
