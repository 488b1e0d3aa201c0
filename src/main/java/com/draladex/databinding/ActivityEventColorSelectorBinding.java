/*
 * Gives typed entry points for the activity_event_color_selector layout. Every inflate and bind
 * overload routes into ViewDataBinding with this layout's resource id, and the overloads without a
 * component fill in DataBindingUtil's default one. The layout exposes no child views, so the class
 * holds only the root. Concrete instances come back from the library's inflation, cast to this
 * type.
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

public abstract class ActivityEventColorSelectorBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight to ViewDataBinding; the implementation passes zero,
   * so no observable fields are watched.
   */
  protected ActivityEventColorSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_event_color_selector and attaches it to root only when
    // attachToRoot is true; the component argument is passed through unchanged.
    return ViewDataBinding.<ActivityEventColorSelectorBinding>inflateInternal(inflater, R.layout.activity_event_color_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is left detached for
    // the caller to add.
    return ViewDataBinding.<ActivityEventColorSelectorBinding>inflateInternal(inflater, R.layout.activity_event_color_selector, null, false, component);
  }

  public static ActivityEventColorSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventColorSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_event_color_selector, because the
    // lookup is keyed by that layout id.
    return (ActivityEventColorSelectorBinding)bind(component, view, R.layout.activity_event_color_selector);
  }
}
