/*
 * Abstract binding for new_member_detail_avatar with no view fields or variables, only ways to
 * obtain an instance. The four inflate overloads funnel into inflateInternal with that layout id,
 * and the forms without a component take the default from DataBindingUtil. The bind overloads wrap
 * a view that is already inflated.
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

public abstract class NewMemberDetailAvatarBinding extends ViewDataBinding {
  protected NewMemberDetailAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NewMemberDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMemberDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewMemberDetailAvatarBinding>inflateInternal(inflater, R.layout.new_member_detail_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static NewMemberDetailAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless inflate below: no container, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMemberDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewMemberDetailAvatarBinding>inflateInternal(inflater, R.layout.new_member_detail_avatar, null, false, component);
  }

  public static NewMemberDetailAvatarBinding bind(@NonNull View view) {
    // The default component is whatever DataBindingUtil holds at call time, and it may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewMemberDetailAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewMemberDetailAvatarBinding)bind(component, view, R.layout.new_member_detail_avatar);
  }
}
