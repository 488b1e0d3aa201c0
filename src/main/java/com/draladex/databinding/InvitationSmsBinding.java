/*
 * Declares the typed view of the invitation_sms layout: two EditText inputs, for a first name and
 * a contact, and a send button, all held in public final fields. The subclass finds the views and
 * passes them to the protected constructor. Every inflate and bind overload resolves to a
 * ViewDataBinding call with R.layout.invitation_sms, and the overloads without a component fill in
 * DataBindingUtil's default component first.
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

public abstract class InvitationSmsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edtFirstName;

  @NonNull
  public final android.widget.EditText edtContact;

  @NonNull
  public final android.widget.Button btnSend;

  /**
   * edtFirstName and edtContact share a type, so swapping their arguments compiles yet puts each
   * field on the other input.
   */
  protected InvitationSmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText edtFirstName,
      android.widget.EditText edtContact,
      android.widget.Button btnSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtFirstName = edtFirstName;
    this.edtContact = edtContact;
    this.btnSend = btnSend;
  }

  @NonNull
  public static InvitationSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated view is added to root; the binding is
    // returned either way.
    return ViewDataBinding.<InvitationSmsBinding>inflateInternal(inflater, R.layout.invitation_sms, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvitationSmsBinding>inflateInternal(inflater, R.layout.invitation_sms, null, false, component);
  }

  public static InvitationSmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationSmsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on an existing view tree; no new views are created.
    return (InvitationSmsBinding)bind(component, view, R.layout.invitation_sms);
  }
}
