/*
 * Declares the binding type for the family members list fragment layout; it has no view fields, so
 * it adds only factory methods to ViewDataBinding. The inflate overloads differ in whether a
 * parent and attach flag are given and whether a component is passed, and each ends in
 * inflateInternal with R.layout.family_list_members_fragment. The bind overloads adopt a view
 * already inflated from that layout.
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

public abstract class FamilyListMembersFragmentBinding extends ViewDataBinding {
  protected FamilyListMembersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyListMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true places the new root in root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyListMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyListMembersFragmentBinding>inflateInternal(inflater, R.layout.family_list_members_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyListMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like passing a null parent and attachToRoot false, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyListMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyListMembersFragmentBinding>inflateInternal(inflater, R.layout.family_list_members_fragment, null, false, component);
  }

  public static FamilyListMembersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyListMembersFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the inherited bind result to this type.
    return (FamilyListMembersFragmentBinding)bind(component, view, R.layout.family_list_members_fragment);
  }
}
