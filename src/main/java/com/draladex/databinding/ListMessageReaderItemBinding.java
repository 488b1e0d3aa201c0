/*
 * Holds the views of the list_message_reader_item layout and the participant shown in it. It also
 * supplies static factories that inflate that layout or bind an existing view to it. setProfile is
 * abstract, so storing the participant and updating views fall to the subclass. Every factory
 * overload narrows to the four-argument inflate or the two-argument bind with an explicit
 * component, and passes the default component when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.im.IIMParticipant;

public abstract class ListMessageReaderItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout buttonMember;

  @NonNull
  public final TextView readerName;

  @NonNull
  public final TextView timeRead;

  /**
   * Backing field that getProfile returns. The subclass setter writes it before marking the
   * binding dirty.
   */
  @Bindable
  protected IIMParticipant mProfile;

  /**
   * Stores the views the subclass took from its mapped bindings array. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected ListMessageReaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, RelativeLayout buttonMember, TextView readerName, TextView timeRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttonMember = buttonMember;
    this.readerName = readerName;
    this.timeRead = timeRead;
  }

  public abstract void setProfile(@Nullable IIMParticipant profile);

  @Nullable
  public IIMParticipant getProfile() {
    return mProfile;
  }

  @NonNull
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding attached to the new root
    // view. When attachToRoot is true, the view is added to root.
    return ViewDataBinding.<ListMessageReaderItemBinding>inflateInternal(inflater, R.layout.list_message_reader_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the view comes back detached.
    return ViewDataBinding.<ListMessageReaderItemBinding>inflateInternal(inflater, R.layout.list_message_reader_item, null, false, component);
  }

  public static ListMessageReaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMessageReaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from list_message_reader_item.
    return (ListMessageReaderItemBinding)bind(component, view, R.layout.list_message_reader_item);
  }
}
