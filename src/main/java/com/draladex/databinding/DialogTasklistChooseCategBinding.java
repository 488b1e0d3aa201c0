/*
 * Typed handle for the dialog_tasklist_choose_categ layout, whose one exposed view is the ListView
 * conList. The static inflate overloads all reach ViewDataBinding.inflateInternal with this layout
 * id, and the bind overloads reach ViewDataBinding.bind, so every entry point returns a concrete
 * subclass instance typed as this class.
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

public abstract class DialogTasklistChooseCategBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ListView conList;

  /**
   * conList is set once here from the view the subclass looked up and cannot be replaced later.
   */
  protected DialogTasklistChooseCategBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ListView conList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conList = conList;
  }

  @NonNull
  public static DialogTasklistChooseCategBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this delegates to the four-argument overload; attachToRoot
    // true adds the inflated views to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTasklistChooseCategBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTasklistChooseCategBinding>inflateInternal(inflater, R.layout.dialog_tasklist_choose_categ, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTasklistChooseCategBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTasklistChooseCategBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the root view comes back detached, and the caller
    // must place it in a container or dialog.
    return ViewDataBinding.<DialogTasklistChooseCategBinding>inflateInternal(inflater, R.layout.dialog_tasklist_choose_categ, null, false, component);
  }

  public static DialogTasklistChooseCategBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTasklistChooseCategBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_tasklist_choose_categ, since
    // the layout id decides which binding class is used.
    return (DialogTasklistChooseCategBinding)bind(component, view, R.layout.dialog_tasklist_choose_categ);
  }
}
