/*
 * Gives typed ways to obtain the binding for the activity_temporary_duration_chooser layout:
 * inflating it, with or without a parent, or binding a view that is already inflated. Every path
 * reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_temporary_duration_chooser. Overloads without an explicit component supply
 * DataBindingUtil.getDefaultComponent(). The class exposes no view fields of its own.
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

public abstract class ActivityTemporaryDurationChooserBinding extends ViewDataBinding {
  /**
   * The count of observed fields is passed straight to ViewDataBinding. Subclasses decide it.
   */
  protected ActivityTemporaryDurationChooserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, but the three-argument overload still routes through here with the
    // default component.
    return ViewDataBinding.<ActivityTemporaryDurationChooserBinding>inflateInternal(inflater, R.layout.activity_temporary_duration_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // hierarchy itself, for example through setContentView.
    return ViewDataBinding.<ActivityTemporaryDurationChooserBinding>inflateInternal(inflater, R.layout.activity_temporary_duration_chooser, null, false, component);
  }

  public static ActivityTemporaryDurationChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemporaryDurationChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view handed in is expected to come from this layout, because the result is cast to
    // ActivityTemporaryDurationChooserBinding.
    return (ActivityTemporaryDurationChooserBinding)bind(component, view, R.layout.activity_temporary_duration_chooser);
  }
}
