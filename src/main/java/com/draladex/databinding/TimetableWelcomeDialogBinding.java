/*
 * Gives typed access to the two TextViews of the timetable_welcome_dialog layout, btnBack and
 * btnGetStarted, and defines no bindable variables. Instances come from the inflate overloads or
 * from bind, and each resolves R.layout.timetable_welcome_dialog through ViewDataBinding.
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

public abstract class TimetableWelcomeDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnBack;

  @NonNull
  public final android.widget.TextView btnGetStarted;

  /**
   * Stores the two views located by the subclass; both fields are final.
   */
  protected TimetableWelcomeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnBack,
      android.widget.TextView btnGetStarted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGetStarted = btnGetStarted;
  }

  @NonNull
  public static TimetableWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil; root and attachToRoot keep their
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimetableWelcomeDialogBinding>inflateInternal(inflater, R.layout.timetable_welcome_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<TimetableWelcomeDialogBinding>inflateInternal(inflater, R.layout.timetable_welcome_dialog, null, false, component);
  }

  public static TimetableWelcomeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWelcomeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from timetable_welcome_dialog, since the
    // lookup is keyed on that layout id.
    return (TimetableWelcomeDialogBinding)bind(component, view, R.layout.timetable_welcome_dialog);
  }
}
