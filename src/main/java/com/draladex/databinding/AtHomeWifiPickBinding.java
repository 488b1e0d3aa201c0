/*
 * Exposes the at_home_wifi_pick layout's Spinner as a public field and provides static inflate and
 * bind entry points that go through the binding library with that layout id. No variables are
 * declared, so the binding only gives typed access to the view.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class AtHomeWifiPickBinding extends ViewDataBinding {
  @NonNull
  public final Spinner spnWifi;

  protected AtHomeWifiPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spnWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spnWifi = spnWifi;
  }

  @NonNull
  public static AtHomeWifiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AtHomeWifiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AtHomeWifiPickBinding>inflateInternal(inflater, R.layout.at_home_wifi_pick, root, attachToRoot, component);
  }

  public static AtHomeWifiPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AtHomeWifiPickBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the matching binding class for this view. The cast then
    // narrows it to this type.
    return (AtHomeWifiPickBinding)bind(component, view, R.layout.at_home_wifi_pick);
  }
}
