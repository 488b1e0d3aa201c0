/*
 * Gives typed access to the event_param_activity layout. The static inflate and bind methods hand
 * that layout id to ViewDataBinding and cast what it returns. Overloads lacking a component
 * argument forward DataBindingUtil.getDefaultComponent(), so each inflate path ends in
 * inflateInternal and each bind path ends in the base bind. No view fields are declared here.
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

public abstract class EventParamActivityBinding extends ViewDataBinding {
  protected EventParamActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as parent only when attachToRoot is true; otherwise it lends layout parameters
    // and may be null.
    return ViewDataBinding.<EventParamActivityBinding>inflateInternal(inflater, R.layout.event_param_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller is responsible for placing the
    // returned root.
    return ViewDataBinding.<EventParamActivityBinding>inflateInternal(inflater, R.layout.event_param_activity, null, false, component);
  }

  public static EventParamActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventParamActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from event_param_activity, the id given
    // here.
    return (EventParamActivityBinding)bind(component, view, R.layout.event_param_activity);
  }
}
