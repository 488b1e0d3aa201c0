/*
 * Typed handle for the dialog_timetable_choose_day layout that exposes its cancel text view and
 * its RadioGroup as final fields. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads reach
 * ViewDataBinding.bind, so each entry point yields a concrete subclass instance typed as this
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

public abstract class DialogTimetableChooseDayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  /**
   * Both fields are set once from views the subclass has already found, in the same order as the
   * parameters.
   */
  protected DialogTimetableChooseDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogTimetableChooseDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload; attachToRoot true
    // makes the inflated views children of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTimetableChooseDayBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_day, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimetableChooseDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent and without attaching gives a detached root view, which the
    // caller must put into a dialog or container.
    return ViewDataBinding.<DialogTimetableChooseDayBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_day, null, false, component);
  }

  public static DialogTimetableChooseDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTimetableChooseDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_timetable_choose_day, because the
    // layout id picks the binding class.
    return (DialogTimetableChooseDayBinding)bind(component, view, R.layout.dialog_timetable_choose_day);
  }
}
