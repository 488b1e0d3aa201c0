/*
 * Declares the typed view of the invitation_edit_screen layout: a first-name text view, a status
 * text view and a cancel button, exposed as public final fields. The subclass resolves the three
 * views and passes them to the protected constructor, so they are set before any caller can read
 * them. The static inflate and bind overloads all end in ViewDataBinding calls that carry
 * R.layout.invitation_edit_screen and return the subclass the library chooses.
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

public abstract class InvitationEditScreenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtFirstName;

  @NonNull
  public final android.widget.TextView txtStatus;

  @NonNull
  public final android.widget.Button btnCancelInvitation;

  /**
   * Accepts the views in the order txtFirstName, txtStatus, btnCancelInvitation; since the two
   * TextViews share a type, passing them in the other order still compiles but swaps the fields.
   */
  protected InvitationEditScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtFirstName,
      android.widget.TextView txtStatus,
      android.widget.Button btnCancelInvitation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtFirstName = txtFirstName;
    this.txtStatus = txtStatus;
    this.btnCancelInvitation = btnCancelInvitation;
  }

  @NonNull
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last installed, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InvitationEditScreenBinding>inflateInternal(inflater, R.layout.invitation_edit_screen, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvitationEditScreenBinding>inflateInternal(inflater, R.layout.invitation_edit_screen, null, false, component);
  }

  public static InvitationEditScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationEditScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (InvitationEditScreenBinding)bind(component, view, R.layout.invitation_edit_screen);
  }
}
