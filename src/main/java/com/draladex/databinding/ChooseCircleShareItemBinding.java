/*
 * Typed holder for the choose_circle_share_item layout: a cover image plus name and details texts,
 * stored as final fields by the constructor. Static inflate overloads either take a parent to size
 * against, and optionally attach to, or inflate on their own; bind wraps a view already inflated
 * from this layout. Each overload without a component fills in DataBindingUtil's default and
 * forwards to the deprecated variant.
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

public abstract class ChooseCircleShareItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgCover;

  @NonNull
  public final android.widget.TextView txtDetails;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Parameters run imgCover, txtDetails, txtName, which is not the subclass's slot order (name is
   * slot 2, details slot 3). Views must therefore be passed by name, not by slot.
   */
  protected ChooseCircleShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgCover,
      android.widget.TextView txtDetails,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.txtDetails = txtDetails;
    this.txtName = txtName;
  }

  @NonNull
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareItemBinding>inflateInternal(inflater, R.layout.choose_circle_share_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareItemBinding>inflateInternal(inflater, R.layout.choose_circle_share_item, null, false, component);
  }

  public static ChooseCircleShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseCircleShareItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here decides which binding is built for the view; the cast holds only
    // for a view from this layout.
    return (ChooseCircleShareItemBinding)bind(component, view, R.layout.choose_circle_share_item);
  }
}
