/*
 * Binding type for activity_family_profile that hands out three views by id: the txtFamilyName
 * TextView, the lstMembers ListView and the btnInvite Button. Inflation and binding go through
 * ViewDataBinding with this layout's resource id. When no component is given, DataBindingUtil's
 * default is used. The library builds the concrete instance, whose constructor fills these final
 * fields.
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

public abstract class ActivityFamilyProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtFamilyName;

  @NonNull
  public final android.widget.ListView lstMembers;

  @NonNull
  public final android.widget.Button btnInvite;

  protected ActivityFamilyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtFamilyName,
      android.widget.ListView lstMembers,
      android.widget.Button btnInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtFamilyName = txtFamilyName;
    this.lstMembers = lstMembers;
    this.btnInvite = btnInvite;
  }

  @NonNull
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the four-argument overload is marked @Deprecated, so
    // this is the overload to call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilyProfileBinding>inflateInternal(inflater, R.layout.activity_family_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, leaving the inflated root unattached.
    return ViewDataBinding.<ActivityFamilyProfileBinding>inflateInternal(inflater, R.layout.activity_family_profile, null, false, component);
  }

  public static ActivityFamilyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view; the cast expects that view to be a root of
    // activity_family_profile.
    return (ActivityFamilyProfileBinding)bind(component, view, R.layout.activity_family_profile);
  }
}
