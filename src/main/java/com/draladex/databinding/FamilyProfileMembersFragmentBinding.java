/*
 * Declares the binding type for the family profile members fragment layout; it exposes no views
 * and only offers static ways to obtain a binding. The four inflate overloads funnel into
 * inflateInternal with R.layout.family_profile_members_fragment, two of them passing a null parent
 * and attachToRoot false. The two bind overloads wrap an existing view from that layout, and
 * overloads lacking a component use DataBindingUtil's default.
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

public abstract class FamilyProfileMembersFragmentBinding extends ViewDataBinding {
  protected FamilyProfileMembersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Forwards the local field count unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<FamilyProfileMembersFragmentBinding>inflateInternal(inflater, R.layout.family_profile_members_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyProfileMembersFragmentBinding>inflateInternal(inflater, R.layout.family_profile_members_fragment, null, false, component);
  }

  public static FamilyProfileMembersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyProfileMembersFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the inherited bind result.
    return (FamilyProfileMembersFragmentBinding)bind(component, view, R.layout.family_profile_members_fragment);
  }
}
