/*
 * Declares the binding type for the family edit layout, which exposes no view fields, so the class
 * only carries the static entry points. Every inflate overload ends in inflateInternal with
 * R.layout.family_edit, and the bind overloads wrap an existing view from that layout. Overloads
 * without a component supply DataBindingUtil's default one.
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

public abstract class FamilyEditBinding extends ViewDataBinding {
  /**
   * The local field count is forwarded to the parent unchanged; the implementation passes 0.
   */
  protected FamilyEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyEditBinding>inflateInternal(inflater, R.layout.family_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller places the root view.
    return ViewDataBinding.<FamilyEditBinding>inflateInternal(inflater, R.layout.family_edit, null, false, component);
  }

  public static FamilyEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyEditBinding)bind(component, view, R.layout.family_edit);
  }
}
