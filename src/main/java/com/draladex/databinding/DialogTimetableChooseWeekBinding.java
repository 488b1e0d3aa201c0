/*
 * Typed handle for the dialog_timetable_choose_week layout that exposes a cancel text view and a
 * RadioGroup as final fields. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind, so each entry point returns a concrete subclass instance typed as this
 * class.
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

public abstract class DialogTimetableChooseWeekBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  /**
   * The subclass passes the views it has looked up, and each one is stored once in the matching
   * field.
   */
  protected DialogTimetableChooseWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates; with attachToRoot true the inflated views are
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTimetableChooseWeekBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_week, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root view is detached and the caller must place
    // it in a dialog or container.
    return ViewDataBinding.<DialogTimetableChooseWeekBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_week, null, false, component);
  }

  public static DialogTimetableChooseWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTimetableChooseWeekBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, so this cast holds only for views inflated from
    // dialog_timetable_choose_week.
    return (DialogTimetableChooseWeekBinding)bind(component, view, R.layout.dialog_timetable_choose_week);
  }
}
