/*
 * Exposes the rating layout's three id-bearing views, a title text view and two buttons, as final
 * fields, and offers static factories that either inflate that layout or attach to a view already
 * inflated from it. The concrete subclass passes the views to the protected constructor, and
 * callers reach it only through inflate or bind.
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

public abstract class ActivityRatingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtTitle;

  @NonNull
  public final android.widget.Button btnPositive;

  @NonNull
  public final android.widget.Button btnNegative;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks. The view arguments are stored as given.
   */
  protected ActivityRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtTitle,
      android.widget.Button btnPositive,
      android.widget.Button btnNegative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = txtTitle;
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component from DataBindingUtil, which is null unless one
    // was set, then inflates as the four-argument overload does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingBinding>inflateInternal(inflater, R.layout.activity_rating, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached to anything and the caller must add it
    // to a container itself.
    return ViewDataBinding.<ActivityRatingBinding>inflateInternal(inflater, R.layout.activity_rating, null, false, component);
  }

  public static ActivityRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRatingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRatingBinding)bind(component, view, R.layout.activity_rating);
  }
}
