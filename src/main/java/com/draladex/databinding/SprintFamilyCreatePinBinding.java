/*
 * Provides typed inflate and bind entry points for the sprint_family_create_pin layout. The plain
 * overloads fill in DataBindingUtil's default component and hand off to deprecated overloads that
 * take the component explicitly and call ViewDataBinding with the layout ID. No view references or
 * variables are declared, so the binding carries no state beyond its base class.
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

public abstract class SprintFamilyCreatePinBinding extends ViewDataBinding {
  protected SprintFamilyCreatePinBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SprintFamilyCreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SprintFamilyCreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is not null, root still supplies layout parameters for
    // the inflated tree.
    return ViewDataBinding.<SprintFamilyCreatePinBinding>inflateInternal(inflater, R.layout.sprint_family_create_pin, root, attachToRoot, component);
  }

  @NonNull
  public static SprintFamilyCreatePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SprintFamilyCreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SprintFamilyCreatePinBinding>inflateInternal(inflater, R.layout.sprint_family_create_pin, null, false, component);
  }

  public static SprintFamilyCreatePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SprintFamilyCreatePinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from sprint_family_create_pin for this cast to hold.
    return (SprintFamilyCreatePinBinding)bind(component, view, R.layout.sprint_family_create_pin);
  }
}
