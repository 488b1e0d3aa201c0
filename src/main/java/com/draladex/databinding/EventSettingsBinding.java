/*
 * Gives typed access to the event_settings layout. The static inflate and bind methods pass that
 * layout id to ViewDataBinding and cast the result to this type. Overloads without a component
 * forward DataBindingUtil.getDefaultComponent(), so every inflate ends in inflateInternal and
 * every bind ends in the base bind. No views are exposed as fields.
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

public abstract class EventSettingsBinding extends ViewDataBinding {
  protected EventSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent only if attachToRoot is true; otherwise it supplies layout parameters and
    // may be null.
    return ViewDataBinding.<EventSettingsBinding>inflateInternal(inflater, R.layout.event_settings, root, attachToRoot, component);
  }

  @NonNull
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached; the caller must add the returned root.
    return ViewDataBinding.<EventSettingsBinding>inflateInternal(inflater, R.layout.event_settings, null, false, component);
  }

  public static EventSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from event_settings, the id passed with it.
    return (EventSettingsBinding)bind(component, view, R.layout.event_settings);
  }
}
