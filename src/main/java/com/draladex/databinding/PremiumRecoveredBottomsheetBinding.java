/*
 * Provides typed inflate and bind factories for the premium_recovered_bottomsheet layout, whose
 * binding exposes no views or variables of its own. Overloads without a component argument use
 * DataBindingUtil's default component and call the deprecated overloads. Those overloads pass
 * R.layout.premium_recovered_bottomsheet to the base class and cast the returned binding.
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

public abstract class PremiumRecoveredBottomsheetBinding extends ViewDataBinding {
  protected PremiumRecoveredBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view; attachToRoot true also adds
    // the view to root.
    return ViewDataBinding.<PremiumRecoveredBottomsheetBinding>inflateInternal(inflater, R.layout.premium_recovered_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the view comes back detached and without parent
    // layout params.
    return ViewDataBinding.<PremiumRecoveredBottomsheetBinding>inflateInternal(inflater, R.layout.premium_recovered_bottomsheet, null, false, component);
  }

  public static PremiumRecoveredBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumRecoveredBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding goes through the layout id, so the base class builds the binding that matches this
    // layout for view.
    return (PremiumRecoveredBottomsheetBinding)bind(component, view, R.layout.premium_recovered_bottomsheet);
  }
}
