/*
 * Declares the binding type for fragment_categ_list and exposes its conFooter LinearLayout as a
 * final field that the subclass constructor sets once. The inflate overloads create a new tree
 * from R.layout.fragment_categ_list through ViewDataBinding.inflateInternal, and bind wraps a tree
 * that already exists. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentCategListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout conFooter;

  /**
   * _localFieldCount tells the base class how many observable fields to watch; the subclass passes
   * 0.
   */
  protected FragmentCategListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout conFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conFooter = conFooter;
  }

  @NonNull
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only borrows root's layout params.
    return ViewDataBinding.<FragmentCategListBinding>inflateInternal(inflater, R.layout.fragment_categ_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCategListBinding>inflateInternal(inflater, R.layout.fragment_categ_list, null, false, component);
  }

  public static FragmentCategListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view already inflated from fragment_categ_list; the result is cast to this type.
    return (FragmentCategListBinding)bind(component, view, R.layout.fragment_categ_list);
  }
}
