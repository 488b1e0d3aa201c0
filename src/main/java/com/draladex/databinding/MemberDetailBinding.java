/*
 * Gives typed access to three views of the member_detail layout: an ImageView and two TextViews.
 * The protected constructor takes those views already resolved and keeps them in public final
 * fields. The static inflate overloads build a new tree and the bind overloads wrap an existing
 * one, with overloads lacking a component using DataBindingUtil's default.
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

public abstract class MemberDetailBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and is never reassigned.
   */
  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView txtName;

  @NonNull
  public final android.widget.TextView txtMemberSince;

  /**
   * The arguments come in field order; the implementation supplies them from mapped array slots 1
   * to 3.
   */
  protected MemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgAvatar,
      android.widget.TextView txtName,
      android.widget.TextView txtMemberSince) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.txtName = txtName;
    this.txtMemberSince = txtMemberSince;
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the member_detail tree and a binding whose three fields already reference its views.
    return ViewDataBinding.<MemberDetailBinding>inflateInternal(inflater, R.layout.member_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberDetailBinding>inflateInternal(inflater, R.layout.member_detail, null, false, component);
  }

  /**
   * Binds an existing member_detail view so the fields point into that tree; nothing is inflated.
   */
  public static MemberDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MemberDetailBinding)bind(component, view, R.layout.member_detail);
  }
}
