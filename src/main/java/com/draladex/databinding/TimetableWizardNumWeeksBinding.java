/*
 * Gives typed access to the views of the timetable_wizard_num_weeks layout and holds one bindable
 * Integer, nbWeek. The views are five RoundedButtonWithIcon buttons, btnBack and btnNext
 * TextViews, a ConstraintLayout, and textView15 and textView16. setNbWeek is abstract, so a
 * subclass stores the value and refreshes views, while getNbWeek only returns the protected field.
 * Instances come from the inflate overloads or from bind, and each resolves
 * R.layout.timetable_wizard_num_weeks through ViewDataBinding.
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

public abstract class TimetableWizardNumWeeksBinding extends ViewDataBinding {
  /**
   * The five buttons are named for week counts one to five; nothing in this class links them to
   * mNbWeek.
   */
  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon btn1week;

  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon btn2weeks;

  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon btn3weeks;

  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon btn4weeks;

  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon btn5weeks;

  @NonNull
  public final android.widget.TextView btnBack;

  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout relativeLayout2;

  @NonNull
  public final android.widget.TextView textView15;

  @NonNull
  public final android.widget.TextView textView16;

  /**
   * Boxed, so it starts as null and getNbWeek returns null until a value is set.
   */
  @Bindable
  protected java.lang.Integer mNbWeek;

  /**
   * Stores each view once in a final field; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected TimetableWizardNumWeeksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.RoundedButtonWithIcon btn1week,
      com.draladex.widget.RoundedButtonWithIcon btn2weeks,
      com.draladex.widget.RoundedButtonWithIcon btn3weeks,
      com.draladex.widget.RoundedButtonWithIcon btn4weeks,
      com.draladex.widget.RoundedButtonWithIcon btn5weeks,
      android.widget.TextView btnBack,
      android.widget.TextView btnNext,
      androidx.constraintlayout.widget.ConstraintLayout relativeLayout2,
      android.widget.TextView textView15,
      android.widget.TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1week = btn1week;
    this.btn2weeks = btn2weeks;
    this.btn3weeks = btn3weeks;
    this.btn4weeks = btn4weeks;
    this.btn5weeks = btn5weeks;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  /**
   * Abstract. getNbWeek reflects a new value only if the subclass assigns mNbWeek.
   */
  public abstract void setNbWeek(@Nullable java.lang.Integer nbWeek);

  @Nullable
  public java.lang.Integer getNbWeek() {
    return mNbWeek;
  }

  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true, the inflated tree
    // joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here selects which concrete binding ViewDataBinding creates.
    return ViewDataBinding.<TimetableWizardNumWeeksBinding>inflateInternal(inflater, R.layout.timetable_wizard_num_weeks, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the returned root view itself.
    return ViewDataBinding.<TimetableWizardNumWeeksBinding>inflateInternal(inflater, R.layout.timetable_wizard_num_weeks, null, false, component);
  }

  public static TimetableWizardNumWeeksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWizardNumWeeksBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes the view came from timetable_wizard_num_weeks; the lookup is keyed on that layout
    // id.
    return (TimetableWizardNumWeeksBinding)bind(component, view, R.layout.timetable_wizard_num_weeks);
  }
}
