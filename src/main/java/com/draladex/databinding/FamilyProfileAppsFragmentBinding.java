/*
 * Declares the binding type for the family profile apps fragment layout with no view fields,
 * serving only as a typed entry point. Each inflate overload calls inflateInternal for
 * R.layout.family_profile_apps_fragment, and bind returns the binding for a view from that layout.
 * The component-free forms fall back to DataBindingUtil's default component.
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

public abstract class FamilyProfileAppsFragmentBinding extends ViewDataBinding {
  protected FamilyProfileAppsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Receives 0 from the implementation, which watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyProfileAppsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileAppsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyProfileAppsFragmentBinding>inflateInternal(inflater, R.layout.family_profile_apps_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyProfileAppsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileAppsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent.
    return ViewDataBinding.<FamilyProfileAppsFragmentBinding>inflateInternal(inflater, R.layout.family_profile_apps_fragment, null, false, component);
  }

  public static FamilyProfileAppsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyProfileAppsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general binding type.
    return (FamilyProfileAppsFragmentBinding)bind(component, view, R.layout.family_profile_apps_fragment);
  }
}
