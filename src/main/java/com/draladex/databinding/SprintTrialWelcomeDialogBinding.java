/*
 * Exposes the sprint_trial_welcome_dialog layout as four typed view references, two TextViews and
 * two Buttons, alongside inflate and bind entry points. Subclasses hand the views to the
 * constructor, which stores each one in a public final field, so the references do not change for
 * the life of the binding. Overloads without a component use DataBindingUtil's default and
 * delegate to the deprecated ones that call ViewDataBinding.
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

public abstract class SprintTrialWelcomeDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtPrice;

  @NonNull
  public final android.widget.TextView txtTerms;

  @NonNull
  public final android.widget.Button btnPositive;

  @NonNull
  public final android.widget.Button btnNegative;

  /**
   * Argument order matters, and the compiler cannot check it within a type: swapping the two
   * TextViews, for example, would put the price view in txtTerms.
   */
  protected SprintTrialWelcomeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtPrice,
      android.widget.TextView txtTerms,
      android.widget.Button btnPositive,
      android.widget.Button btnNegative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtPrice = txtPrice;
    this.txtTerms = txtTerms;
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
  }

  @NonNull
  public static SprintTrialWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SprintTrialWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root is used only for layout parameters.
    return ViewDataBinding.<SprintTrialWelcomeDialogBinding>inflateInternal(inflater, R.layout.sprint_trial_welcome_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SprintTrialWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SprintTrialWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SprintTrialWelcomeDialogBinding>inflateInternal(inflater, R.layout.sprint_trial_welcome_dialog, null, false, component);
  }

  public static SprintTrialWelcomeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SprintTrialWelcomeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from sprint_trial_welcome_dialog.
    return (SprintTrialWelcomeDialogBinding)bind(component, view, R.layout.sprint_trial_welcome_dialog);
  }
}
