/*
 * Typed view holder for the checkin_create layout. It exposes the text field, the included chip,
 * the picture and the address views as final fields, and offers static entry points that either
 * inflate the layout or attach to a view that already exists. Each inflate and bind overload that
 * has no component argument forwards to its sibling with DataBindingUtil's default component.
 * Those siblings pass R.layout.checkin_create to ViewDataBinding, which picks the binding class
 * for that layout.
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

public abstract class CheckinCreateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edtText;

  @NonNull
  public final com.draladex.databinding.ChipItemBinding familyChip;

  @NonNull
  public final android.widget.ImageView imgPicture;

  @NonNull
  public final android.widget.TextView txtAddress;

  protected CheckinCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText edtText,
      com.draladex.databinding.ChipItemBinding familyChip,
      android.widget.ImageView imgPicture,
      android.widget.TextView txtAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtText = edtText;
    this.familyChip = familyChip;
    this.imgPicture = imgPicture;
    this.txtAddress = txtAddress;
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckinCreateBinding>inflateInternal(inflater, R.layout.checkin_create, root, attachToRoot, component);
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so any root-level layout params in the XML are
    // dropped; use the overload that takes a parent when those params matter.
    return ViewDataBinding.<CheckinCreateBinding>inflateInternal(inflater, R.layout.checkin_create, null, false, component);
  }

  public static CheckinCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The checkin_create id is passed to bind, so the view must have been inflated from that
    // layout for this cast to hold.
    return (CheckinCreateBinding)bind(component, view, R.layout.checkin_create);
  }
}
