/*
 * Gives typed access to the event_browse_rightmenu_fragment layout, which exposes no child views
 * or bindable variables. The protected constructor only forwards to ViewDataBinding. The static
 * inflate and bind overloads either inflate R.layout.event_browse_rightmenu_fragment or attach to
 * an existing root, supplying DataBindingUtil's default component when the caller passes none.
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

public abstract class EventBrowseRightmenuFragmentBinding extends ViewDataBinding {
  protected EventBrowseRightmenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated root to the given parent immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBrowseRightmenuFragmentBinding>inflateInternal(inflater, R.layout.event_browse_rightmenu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's XML layout attributes are dropped.
    return ViewDataBinding.<EventBrowseRightmenuFragmentBinding>inflateInternal(inflater, R.layout.event_browse_rightmenu_fragment, null, false, component);
  }

  public static EventBrowseRightmenuFragmentBinding bind(@NonNull View view) {
    // Works on a root already inflated from event_browse_rightmenu_fragment, for example one
    // created without the inflate methods here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseRightmenuFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EventBrowseRightmenuFragmentBinding)bind(component, view, R.layout.event_browse_rightmenu_fragment);
  }
}
