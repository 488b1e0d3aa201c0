/*
 * Typed base binding for the timetable_wizard_title layout, exposing a Button, a
 * RoundedButtonWithIcon and a RelativeLayout as public final fields. Every inflate overload ends
 * in inflateInternal with this layout id. Every bind overload casts the base bind result for the
 * same layout, so callers reach the views without looking them up by id. Overloads that take no
 * component pass DataBindingUtil's default component.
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

public abstract class TimetableWizardTitleBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.Button btnNext;

  @NonNull
  public final com.draladex.widget.RoundedButtonWithIcon editNameEmoji;

  @NonNull
  public final android.widget.RelativeLayout relativeLayout2;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the concrete binding
   * passes 0.
   */
  protected TimetableWizardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.Button btnNext,
      com.draladex.widget.RoundedButtonWithIcon editNameEmoji,
      android.widget.RelativeLayout relativeLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.editNameEmoji = editNameEmoji;
    this.relativeLayout2 = relativeLayout2;
  }

  @NonNull
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated view to root, and false only
    // uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimetableWizardTitleBinding>inflateInternal(inflater, R.layout.timetable_wizard_title, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a view group itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false means no layout parameters come from a parent.
    return ViewDataBinding.<TimetableWizardTitleBinding>inflateInternal(inflater, R.layout.timetable_wizard_title, null, false, component);
  }

  public static TimetableWizardTitleBinding bind(@NonNull View view) {
    // Delegates with the default component, so custom binding adapters from a component are not
    // applied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWizardTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated timetable_wizard_title layout.
    return (TimetableWizardTitleBinding)bind(component, view, R.layout.timetable_wizard_title);
  }
}
