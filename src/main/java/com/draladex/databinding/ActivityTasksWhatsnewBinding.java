/*
 * Turns the activity_tasks_whatsnew layout into a typed binding, either by inflating it or by
 * attaching to a view that already exists. Each overload ends in one of two ViewDataBinding calls,
 * inflateInternal or bind, with R.layout.activity_tasks_whatsnew as the layout. The overloads that
 * take no component argument pass DataBindingUtil.getDefaultComponent() instead.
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

/**
 * Declares no view fields, so callers reach the inflated views only through getRoot().
 */
public abstract class ActivityTasksWhatsnewBinding extends ViewDataBinding {
  protected ActivityTasksWhatsnewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form. The parent and the attach flag keep their
    // LayoutInflater meaning: with attachToRoot true, the new root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTasksWhatsnewBinding>inflateInternal(inflater, R.layout.activity_tasks_whatsnew, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root has no parent and takes
    // no layout params from a container.
    return ViewDataBinding.<ActivityTasksWhatsnewBinding>inflateInternal(inflater, R.layout.activity_tasks_whatsnew, null, false, component);
  }

  public static ActivityTasksWhatsnewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTasksWhatsnewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type. It is the binding the library resolves for the given view
    // under R.layout.activity_tasks_whatsnew.
    return (ActivityTasksWhatsnewBinding)bind(component, view, R.layout.activity_tasks_whatsnew);
  }
}
