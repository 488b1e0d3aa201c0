/*
 * Inflates or wraps the list_sharing_type_bottomsheet layout and returns it as this abstract
 * binding type. Every static method ends in a ViewDataBinding call that does the work. The shorter
 * overloads supply DataBindingUtil's default component and forward to the deprecated overloads
 * that take a component explicitly. The class exposes no child views or variables, so callers
 * mostly use the inherited getRoot().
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

public abstract class ListSharingTypeBottomsheetBinding extends ViewDataBinding {
  protected ListSharingTypeBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; the result is whatever the
    // four-argument overload returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; with root
    // null, the root's layout parameters are not applied.
    return ViewDataBinding.<ListSharingTypeBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_type_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<ListSharingTypeBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_type_bottomsheet, null, false, component);
  }

  public static ListSharingTypeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSharingTypeBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to build around the existing view.
    return (ListSharingTypeBottomsheetBinding)bind(component, view, R.layout.list_sharing_type_bottomsheet);
  }
}
