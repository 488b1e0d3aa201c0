/*
 * Holds typed views of the list_sharing_memberlist_bottomsheet layout and declares no bindable
 * variables. The views are an app bar card, a close button, a container, a cursor image, a mask, a
 * RecyclerView and a title. Static inflate overloads and bind resolve the layout id to this
 * binding type, and fill in DataBindingUtil's default component when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class ListSharingMemberlistBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final CardView appbar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  /**
   * Takes the views the subclass has already mapped and stores each in a final public field.
   * _localFieldCount goes to the parent as the number of watched observable fields.
   */
  protected ListSharingMemberlistBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView appbar, ImageView btnClose, LinearLayout container,
      ImageView cursor, View mask, RecyclerView recycler, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnClose = btnClose;
    this.container = container;
    this.cursor = cursor;
    this.mask = mask;
    this.recycler = recycler;
    this.title = title;
  }

  @NonNull
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding linked to the new root view.
    return ViewDataBinding.<ListSharingMemberlistBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_memberlist_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the view comes back detached.
    return ViewDataBinding.<ListSharingMemberlistBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_memberlist_bottomsheet, null, false, component);
  }

  public static ListSharingMemberlistBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from list_sharing_memberlist_bottomsheet. The
    // one-argument bind reaches this method with the default component.
    return (ListSharingMemberlistBottomsheetBinding)bind(component, view, R.layout.list_sharing_memberlist_bottomsheet);
  }
}
