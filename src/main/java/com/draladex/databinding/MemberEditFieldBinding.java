/*
 * Abstract binding type for the member_edit_field layout; it declares no view fields, only static
 * factories. Each inflate overload without a component forwards DataBindingUtil's default
 * component to the matching overload, which passes R.layout.member_edit_field to inflateInternal.
 * Both bind overloads likewise resolve an existing view against that layout id.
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

public abstract class MemberEditFieldBinding extends ViewDataBinding {
  protected MemberEditFieldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // left unattached.
    return ViewDataBinding.<MemberEditFieldBinding>inflateInternal(inflater, R.layout.member_edit_field, root, attachToRoot, component);
  }

  @NonNull
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the inflated root has no parent and gets no layout
    // parameters from one.
    return ViewDataBinding.<MemberEditFieldBinding>inflateInternal(inflater, R.layout.member_edit_field, null, false, component);
  }

  public static MemberEditFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberEditFieldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating again; the layout id picks which
    // binding is built.
    return (MemberEditFieldBinding)bind(component, view, R.layout.member_edit_field);
  }
}
