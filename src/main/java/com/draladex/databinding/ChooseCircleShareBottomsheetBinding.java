/*
 * Typed holder for the choose_circle_share_bottomsheet layout, whose one exposed view is a
 * RecyclerView. Callers either inflate the layout through the static inflate overloads or wrap an
 * already inflated view with bind. Overloads without a component substitute DataBindingUtil's
 * default one before handing R.layout.choose_circle_share_bottomsheet to ViewDataBinding.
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

public abstract class ChooseCircleShareBottomsheetBinding extends ViewDataBinding {
  /**
   * This binding sets no adapter on the list, so the owner must supply one before any rows appear.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  protected ChooseCircleShareBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the tree takes root's layout params without
    // being added to root; the caller adds it later.
    return ViewDataBinding.<ChooseCircleShareBottomsheetBinding>inflateInternal(inflater, R.layout.choose_circle_share_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareBottomsheetBinding>inflateInternal(inflater, R.layout.choose_circle_share_bottomsheet, null, false, component);
  }

  public static ChooseCircleShareBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseCircleShareBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChooseCircleShareBottomsheetBinding)bind(component, view, R.layout.choose_circle_share_bottomsheet);
  }
}
