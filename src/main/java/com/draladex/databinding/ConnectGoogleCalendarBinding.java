/*
 * Declares the binding for the calendar connection layout: four mapped views (an accept button, a
 * close icon, a LinearLayout container and a header image) plus one bindable boolean. Subclasses
 * supply the abstract setter for that boolean, while the getter reads the protected field. The
 * static factories inflate or bind the layout by its id through the library.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ConnectGoogleCalendarBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.Button btnAccept;

  @NonNull
  public final com.draladex.widget.IconView btnClose;

  @NonNull
  public final android.widget.LinearLayout conLinear;

  @NonNull
  public final android.widget.ImageView header;

  @Bindable
  protected boolean mIsGoogle;

  /**
   * The button and icon types come from the app's own widget package, not android.widget.
   */
  protected ConnectGoogleCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.Button btnAccept,
      com.draladex.widget.IconView btnClose,
      android.widget.LinearLayout conLinear,
      android.widget.ImageView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.conLinear = conLinear;
    this.header = header;
  }

  /**
   * Implemented by each concrete subclass; this class only declares it.
   */
  public abstract void setIsGoogle(@Nullable boolean isGoogle);

  @Nullable
  public boolean getIsGoogle() {
    // Reads the field directly, so no rebind is triggered.
    return mIsGoogle;
  }

  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectGoogleCalendarBinding>inflateInternal(inflater, R.layout.connect_google_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view comes back detached and gets no container layout
    // params.
    return ViewDataBinding.<ConnectGoogleCalendarBinding>inflateInternal(inflater, R.layout.connect_google_calendar, null, false, component);
  }

  public static ConnectGoogleCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectGoogleCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConnectGoogleCalendarBinding)bind(component, view, R.layout.connect_google_calendar);
  }
}
