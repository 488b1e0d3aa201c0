/*
 * Gives typed entry points for the family_profile_members_item layout without declaring any views
 * or variables. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.family_profile_members_item, and bind ends in ViewDataBinding.bind with the same
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class FamilyProfileMembersItemBinding extends ViewDataBinding {
  protected FamilyProfileMembersItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params and may be null.
    return ViewDataBinding.<FamilyProfileMembersItemBinding>inflateInternal(inflater, R.layout.family_profile_members_item, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no layout params from a container.
    return ViewDataBinding.<FamilyProfileMembersItemBinding>inflateInternal(inflater, R.layout.family_profile_members_item, null, false, component);
  }

  public static FamilyProfileMembersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyProfileMembersItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one, and casts the result to this
    // type.
    return (FamilyProfileMembersItemBinding)bind(component, view, R.layout.family_profile_members_item);
  }
}
