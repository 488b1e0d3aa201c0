/*
 * Gives typed access to the cancel TextView and the RadioGroup of the daily-briefing time dialog.
 * Every inflate and bind overload hands R.layout.dialog_dailybriefing_choose_time to a
 * ViewDataBinding helper, which creates the concrete subclass. Overloads that take no component
 * fall back to DataBindingUtil's default. No bindable variable exists, so callers use only the two
 * view fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogDailybriefingChooseTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The subclass passes in the views from its view map, and each is stored once in a final field.
   */
  protected DialogDailybriefingChooseTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogDailybriefingChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailybriefingChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDailybriefingChooseTimeBinding>inflateInternal(inflater, R.layout.dialog_dailybriefing_choose_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDailybriefingChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailybriefingChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDailybriefingChooseTimeBinding>inflateInternal(inflater, R.layout.dialog_dailybriefing_choose_time, null, false, component);
  }

  /**
   * Expects view to be the root of an inflated dialog_dailybriefing_choose_time.
   */
  public static DialogDailybriefingChooseTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDailybriefingChooseTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogDailybriefingChooseTimeBinding)bind(component, view, R.layout.dialog_dailybriefing_choose_time);
  }
}
