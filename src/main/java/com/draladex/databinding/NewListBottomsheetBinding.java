/*
 * Exposes the three option rows of the new-list bottom sheet as fields, and offers static ways to
 * get a binding for the new_list_bottomsheet layout. A caller can inflate the layout or wrap a
 * view that was already inflated from it. Every inflate overload ends in inflateInternal with that
 * layout id, and both bind overloads pass the same id to the library's bind.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class NewListBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonOtherList;

  @NonNull
  public final LinearLayout buttonShoppingList;

  @NonNull
  public final LinearLayout buttonTodoList;

  /**
   * Receives views that the concrete subclass has already located. The fields are final and
   * non-null, so every view must be resolved before this runs.
   */
  protected NewListBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonOtherList, LinearLayout buttonShoppingList, LinearLayout buttonTodoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOtherList = buttonOtherList;
    this.buttonShoppingList = buttonShoppingList;
    this.buttonTodoList = buttonTodoList;
  }

  @NonNull
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewListBottomsheetBinding>inflateInternal(inflater, R.layout.new_list_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is inflated detached (null root, attachToRoot false), and the
    // caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewListBottomsheetBinding>inflateInternal(inflater, R.layout.new_list_bottomsheet, null, false, component);
  }

  public static NewListBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewListBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the view. The cast
    // relies on the view coming from new_list_bottomsheet.
    return (NewListBottomsheetBinding)bind(component, view, R.layout.new_list_bottomsheet);
  }
}
