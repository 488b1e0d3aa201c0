/*
 * Declares the binding type for fragment_list_category_selector, whose one exposed view is fabAdd,
 * an ExtendedFloatingActionButton from Material Components. The field is final and filled by the
 * subclass constructor, so it always refers to the view from the tree this binding was made for.
 * Callers get an instance from inflate, which builds a new tree from
 * R.layout.fragment_list_category_selector, or from bind, which wraps an existing tree. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentListCategorySelectorBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd;

  protected FragmentListCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
  }

  @NonNull
  public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_list_category_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attach, so layout params from a container are not
    // applied.
    return ViewDataBinding.<FragmentListCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_list_category_selector, null, false, component);
  }

  public static FragmentListCategorySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListCategorySelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing tree rather than inflating one.
    return (FragmentListCategorySelectorBinding)bind(component, view, R.layout.fragment_list_category_selector);
  }
}
