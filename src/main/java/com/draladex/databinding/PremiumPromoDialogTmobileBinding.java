/*
 * Gives typed access to its layout binding and exposes one Button as btnPositive. The constructor
 * receives that button from the subclass and keeps it in a final field. The static overloads
 * inflate or bind the layout, substituting DataBindingUtil's default component when none is given,
 * then cast the base class's result to this type.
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

public abstract class PremiumPromoDialogTmobileBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so callers can use it as soon as inflate or bind
   * returns.
   */
  @NonNull
  public final android.widget.Button btnPositive;

  protected PremiumPromoDialogTmobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPositive = btnPositive;
  }

  @NonNull
  public static PremiumPromoDialogTmobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumPromoDialogTmobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if present, provides the inflated view's layout params, and attachToRoot decides
    // whether the view is also added to root.
    return ViewDataBinding.<PremiumPromoDialogTmobileBinding>inflateInternal(inflater, R.layout.premium_promo_dialog_tmobile, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumPromoDialogTmobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumPromoDialogTmobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is returned unattached.
    return ViewDataBinding.<PremiumPromoDialogTmobileBinding>inflateInternal(inflater, R.layout.premium_promo_dialog_tmobile, null, false, component);
  }

  public static PremiumPromoDialogTmobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumPromoDialogTmobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create for an existing view.
    return (PremiumPromoDialogTmobileBinding)bind(component, view, R.layout.premium_promo_dialog_tmobile);
  }
}
