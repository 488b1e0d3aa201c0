/*
 * Exposes the place_list_item layout as typed fields for an icon and two text views, plus two
 * bindable variables, an Item and a PlaceListAdapter. Subclasses implement the abstract setters;
 * the getters only return the stored fields, which stay null until something sets them. Static
 * inflate and bind overloads supply the layout id and fall back to the default binding component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class PlaceListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.IconView icoIcon;

  @NonNull
  public final android.widget.TextView txtAddress;

  @NonNull
  public final android.widget.TextView txtName;

  @Bindable
  protected com.draladex.app.place.pick.Item mItem;

  @Bindable
  protected com.draladex.app.place.pick.PlaceListAdapter mAdapter;

  protected PlaceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.IconView icoIcon,
      android.widget.TextView txtAddress,
      android.widget.TextView txtName) {
    // The subclass passes in the three views it found in the inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.icoIcon = icoIcon;
    this.txtAddress = txtAddress;
    this.txtName = txtName;
  }

  /**
   * Abstract here; getItem returns whatever the subclass has placed in mItem, or null before any
   * call.
   */
  public abstract void setItem(@Nullable com.draladex.app.place.pick.Item item);

  @Nullable
  public com.draladex.app.place.pick.Item getItem() {
    return mItem;
  }

  /**
   * Abstract like setItem; getAdapter reads mAdapter and returns null until an adapter has been
   * set.
   */
  public abstract void setAdapter(@Nullable com.draladex.app.place.pick.PlaceListAdapter adapter);

  @Nullable
  public com.draladex.app.place.pick.PlaceListAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies the new view's layout params; attachToRoot controls whether
    // the view is also added to root.
    return ViewDataBinding.<PlaceListItemBinding>inflateInternal(inflater, R.layout.place_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the view comes back detached and without parent layout
    // params.
    return ViewDataBinding.<PlaceListItemBinding>inflateInternal(inflater, R.layout.place_list_item, null, false, component);
  }

  public static PlaceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for view.
    return (PlaceListItemBinding)bind(component, view, R.layout.place_list_item);
  }
}
