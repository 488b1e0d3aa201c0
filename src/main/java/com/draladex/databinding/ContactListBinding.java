/*
 * Base binding for the contact list layout, exposing its add control as a final TextView field.
 * Static factories inflate or bind the layout through the library by its id; either concrete
 * subclass in this package passes the mapped TextView to the protected constructor.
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

public abstract class ContactListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAdd;

  /**
   * btnAdd arrives already cast by the subclass from slot 1 of its mapped views.
   */
  protected ContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete subclass from the inflated view, so callers see only this
    // type.
    return ViewDataBinding.<ContactListBinding>inflateInternal(inflater, R.layout.contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without container layout params.
    return ViewDataBinding.<ContactListBinding>inflateInternal(inflater, R.layout.contact_list, null, false, component);
  }

  public static ContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ContactListBinding)bind(component, view, R.layout.contact_list);
  }
}
