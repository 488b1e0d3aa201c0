/*
 * Gives typed access to the event_member_selector layout. The static inflate and bind methods pass
 * this layout id to ViewDataBinding and cast the result to this type. Overloads without a
 * component forward DataBindingUtil.getDefaultComponent(), so each inflate path ends in
 * inflateInternal and each bind path ends in the base bind. The class exposes no views beyond the
 * base root.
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

public abstract class EventMemberSelectorBinding extends ViewDataBinding {
  protected EventMemberSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EventMemberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventMemberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root, which may be null, only supplies layout parameters, and the
    // inflated view is not added to it.
    return ViewDataBinding.<EventMemberSelectorBinding>inflateInternal(inflater, R.layout.event_member_selector, root, attachToRoot, component);
  }

  @NonNull
  public static EventMemberSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventMemberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a view
    // hierarchy.
    return ViewDataBinding.<EventMemberSelectorBinding>inflateInternal(inflater, R.layout.event_member_selector, null, false, component);
  }

  public static EventMemberSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventMemberSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from event_member_selector, the id passed with it.
    return (EventMemberSelectorBinding)bind(component, view, R.layout.event_member_selector);
  }
}
