/*
 * Gives typed access to the two views of the daily-briefing date dialog: a cancel TextView and a
 * RadioGroup. The inflate and bind overloads end in ViewDataBinding helpers that are given
 * R.layout.dialog_dailybriefing_choose_date, and those helpers build the concrete subclass.
 * Overloads without a component argument use DataBindingUtil's default one. There is no bindable
 * variable, so callers only read the view fields.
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

public abstract class DialogDailybriefingChooseDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Stores the two views the subclass found in its view map. The fields are final, so one binding
   * always refers to the same widgets.
   */
  protected DialogDailybriefingChooseDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogDailybriefingChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailybriefingChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDailybriefingChooseDateBinding>inflateInternal(inflater, R.layout.dialog_dailybriefing_choose_date, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDailybriefingChooseDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailybriefingChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDailybriefingChooseDateBinding>inflateInternal(inflater, R.layout.dialog_dailybriefing_choose_date, null, false, component);
  }

  /**
   * Expects view to be the root of an inflated dialog_dailybriefing_choose_date.
   */
  public static DialogDailybriefingChooseDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDailybriefingChooseDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogDailybriefingChooseDateBinding)bind(component, view, R.layout.dialog_dailybriefing_choose_date);
  }
}
