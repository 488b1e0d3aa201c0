/*
 * Declares the binding for a language list row whose only exposed view is a CheckedTextView. It
 * holds no bindable variables, so its only job is to give access to that view through inflate or
 * bind.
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

public abstract class LanguageListItemBinding extends ViewDataBinding {
  /**
   * CheckedTextView keeps its own checked state, which the caller changes with setChecked; no
   * binding pass writes it.
   */
  @NonNull
  public final android.widget.CheckedTextView name;

  protected LanguageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the language_list_item layout; with attachToRoot false, adding the root view is left to
    // the caller.
    return ViewDataBinding.<LanguageListItemBinding>inflateInternal(inflater, R.layout.language_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LanguageListItemBinding>inflateInternal(inflater, R.layout.language_list_item, null, false, component);
  }

  public static LanguageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from language_list_item.
    return (LanguageListItemBinding)bind(component, view, R.layout.language_list_item);
  }
}
