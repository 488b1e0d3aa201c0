/*
 * Offers static factories for the invitation_edit_include layout: inflate builds new views, bind
 * wraps existing ones. The two public overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated variants. Those variants call
 * ViewDataBinding with R.layout.invitation_edit_include, so the library can instantiate the
 * matching subclass and return it under this abstract type.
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

public abstract class InvitationEditIncludeBinding extends ViewDataBinding {
  protected InvitationEditIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root means the layout's root view gets no layout parameters from a parent.
    return ViewDataBinding.<InvitationEditIncludeBinding>inflateInternal(inflater, R.layout.invitation_edit_include, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvitationEditIncludeBinding>inflateInternal(inflater, R.layout.invitation_edit_include, null, false, component);
  }

  public static InvitationEditIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationEditIncludeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from invitation_edit_include; views of other layouts map to
    // other binding classes and fail here with ClassCastException.
    return (InvitationEditIncludeBinding)bind(component, view, R.layout.invitation_edit_include);
  }
}
