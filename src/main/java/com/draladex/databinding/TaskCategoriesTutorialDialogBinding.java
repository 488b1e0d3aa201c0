/*
 * Exposes the task_categories_tutorial_dialog layout through two typed view references, plus
 * inflate and bind entry points. The constructor stores the views handed in by a subclass into
 * public final fields, so they stay fixed for the life of the binding. The short overloads supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding with the layout ID.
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

public abstract class TaskCategoriesTutorialDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnValidate;

  /**
   * Held as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final android.view.View designBottomSheet;

  protected TaskCategoriesTutorialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnValidate,
      android.view.View designBottomSheet) {
    // The base class stores the root and the local field count before the two views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValidate = btnValidate;
    this.designBottomSheet = designBottomSheet;
  }

  @NonNull
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskCategoriesTutorialDialogBinding>inflateInternal(inflater, R.layout.task_categories_tutorial_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskCategoriesTutorialDialogBinding>inflateInternal(inflater, R.layout.task_categories_tutorial_dialog, null, false, component);
  }

  public static TaskCategoriesTutorialDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskCategoriesTutorialDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only for a view inflated from task_categories_tutorial_dialog, given the cast.
    return (TaskCategoriesTutorialDialogBinding)bind(component, view, R.layout.task_categories_tutorial_dialog);
  }
}
