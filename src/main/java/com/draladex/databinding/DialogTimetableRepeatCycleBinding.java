/*
 * Typed handle for the dialog_timetable_repeat_cycle layout that exposes a cancel text view and a
 * RadioGroup as final fields. The static inflate overloads reach ViewDataBinding.inflateInternal
 * with this layout id, and the bind overloads reach ViewDataBinding.bind, so every entry point
 * returns a concrete subclass instance typed as this class.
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

public abstract class DialogTimetableRepeatCycleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  /**
   * Each view passed by the subclass is stored once, in the same order as the parameters.
   */
  protected DialogTimetableRepeatCycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogTimetableRepeatCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload; attachToRoot true
    // adds the new views to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableRepeatCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTimetableRepeatCycleBinding>inflateInternal(inflater, R.layout.dialog_timetable_repeat_cycle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimetableRepeatCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableRepeatCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching produce a detached root view, which the caller must put into
    // a dialog or container.
    return ViewDataBinding.<DialogTimetableRepeatCycleBinding>inflateInternal(inflater, R.layout.dialog_timetable_repeat_cycle, null, false, component);
  }

  public static DialogTimetableRepeatCycleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTimetableRepeatCycleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Because the layout id picks the binding class, this cast is valid only for views inflated
    // from dialog_timetable_repeat_cycle.
    return (DialogTimetableRepeatCycleBinding)bind(component, view, R.layout.dialog_timetable_repeat_cycle);
  }
}
