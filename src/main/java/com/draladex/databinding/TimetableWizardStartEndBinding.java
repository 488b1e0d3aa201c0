/*
 * Gives typed access to the views of the timetable_wizard_start_end layout and defines no bindable
 * variables. The views are btnBack, btnStartDate, btnEndDate, btnWeeks and txtStartWeek as
 * TextViews, plus btnNext as the widget package's Button. Instances come from the inflate
 * overloads or from bind, and each resolves R.layout.timetable_wizard_start_end through
 * ViewDataBinding.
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

public abstract class TimetableWizardStartEndBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnBack;

  @NonNull
  public final android.widget.TextView btnEndDate;

  /**
   * Typed as the widget package's Button, not android.widget.Button, so callers get that class's
   * API.
   */
  @NonNull
  public final com.draladex.widget.Button btnNext;

  @NonNull
  public final android.widget.TextView btnStartDate;

  @NonNull
  public final android.widget.TextView btnWeeks;

  @NonNull
  public final android.widget.TextView txtStartWeek;

  /**
   * Takes the views positionally from the subclass and stores each once in a final field.
   */
  protected TimetableWizardStartEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnBack,
      android.widget.TextView btnEndDate,
      com.draladex.widget.Button btnNext,
      android.widget.TextView btnStartDate,
      android.widget.TextView btnWeeks,
      android.widget.TextView txtStartWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEndDate = btnEndDate;
    this.btnNext = btnNext;
    this.btnStartDate = btnStartDate;
    this.btnWeeks = btnWeeks;
    this.txtStartWeek = txtStartWeek;
  }

  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding builds and returns.
    return ViewDataBinding.<TimetableWizardStartEndBinding>inflateInternal(inflater, R.layout.timetable_wizard_start_end, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached; the caller must place the returned root view.
    return ViewDataBinding.<TimetableWizardStartEndBinding>inflateInternal(inflater, R.layout.timetable_wizard_start_end, null, false, component);
  }

  public static TimetableWizardStartEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWizardStartEndBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from timetable_wizard_start_end; the cast relies on that
    // layout id matching.
    return (TimetableWizardStartEndBinding)bind(component, view, R.layout.timetable_wizard_start_end);
  }
}
