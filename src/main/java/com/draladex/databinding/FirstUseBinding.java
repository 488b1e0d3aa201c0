/*
 * Declares the binding type for the first_use layout, with three EditText and two Button fields so
 * callers reach those views directly. Subclasses pass the views into the constructor already cast,
 * and the fields never change afterwards. The static inflate overloads build a fresh view tree
 * from R.layout.first_use through ViewDataBinding.inflateInternal, and bind wraps an existing
 * tree. The forms without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class FirstUseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edtLogin;

  @NonNull
  public final android.widget.EditText edtPassword;

  @NonNull
  public final android.widget.Button btnLogin;

  @NonNull
  public final android.widget.EditText edtFirstName;


  @NonNull
  public final android.widget.Button btnCreateAccount;

  /**
   * The view arguments come in the same order as slots 1 to 5, which the subclass reads from its
   * mapped array.
   */
  protected FirstUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText edtLogin,
      android.widget.EditText edtPassword,
      android.widget.Button btnLogin,
      android.widget.EditText edtFirstName,
      android.widget.Button btnCreateAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLogin = edtLogin;
    this.edtPassword = edtPassword;
    this.btnLogin = btnLogin;
    this.edtFirstName = edtFirstName;
    this.btnCreateAccount = btnCreateAccount;
  }

  @NonNull
  public static FirstUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortest path for an inflate with a parent; it picks the default component for the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirstUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirstUseBinding>inflateInternal(inflater, R.layout.first_use, root, attachToRoot, component);
  }

  @NonNull
  public static FirstUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirstUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the tree is created detached and without layout params from a container.
    return ViewDataBinding.<FirstUseBinding>inflateInternal(inflater, R.layout.first_use, null, false, component);
  }

  public static FirstUseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FirstUseBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FirstUseBinding)bind(component, view, R.layout.first_use);
  }
}
