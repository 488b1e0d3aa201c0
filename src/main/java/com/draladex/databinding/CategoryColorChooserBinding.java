/*
 * Typed entry point for the category_color_chooser layout, with no public views and no bindable
 * variables. Each static inflate and bind overload sends the category_color_chooser layout id to
 * the binding library. The overloads without a component fill in the default one, and the
 * overloads without a parent return a view that is not attached.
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

public abstract class CategoryColorChooserBinding extends ViewDataBinding {
  protected CategoryColorChooserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to a non-null root. With false, root only shapes the layout
    // parameters.
    return ViewDataBinding.<CategoryColorChooserBinding>inflateInternal(inflater, R.layout.category_color_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the view.
    return ViewDataBinding.<CategoryColorChooserBinding>inflateInternal(inflater, R.layout.category_color_chooser, null, false, component);
  }

  public static CategoryColorChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryColorChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding class from category_color_chooser, and the cast narrows it
    // to this type.
    return (CategoryColorChooserBinding)bind(component, view, R.layout.category_color_chooser);
  }
}
