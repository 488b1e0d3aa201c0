/*
 * Gives typed access to the event_browse layout through seven public final views: a DrawerLayout,
 * a Toolbar held as txttitle, two ImageViews, a TextView, a container LinearLayout and an
 * AvatarView from com.draladex.widget. The protected constructor only stores views that a subclass
 * has already found. The static inflate and bind overloads create instances through
 * ViewDataBinding with R.layout.event_browse. Because the fields are typed against this abstract
 * class, code using them works with any subclass that passes the seven views.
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

public abstract class EventBrowseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout conCalendarExpandCollapse;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout conNavigationDrawers;

  @NonNull
  public final android.widget.ImageView icoFilterAll;

  @NonNull
  public final android.widget.ImageView imgCalendarExpandCollapse;

  @NonNull
  public final android.widget.TextView txtMemberFiltered;

  /**
   * Typed as a Toolbar, despite the txt prefix in its name.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar txttitle;

  @NonNull
  public final com.draladex.widget.AvatarView vieFilterAvatar;

  /**
   * Parameters come in field declaration order; icoFilterAll and imgCalendarExpandCollapse are
   * both ImageViews, so swapping them in a subclass call would still compile.
   */
  protected EventBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout conCalendarExpandCollapse,
      androidx.drawerlayout.widget.DrawerLayout conNavigationDrawers,
      android.widget.ImageView icoFilterAll,
      android.widget.ImageView imgCalendarExpandCollapse,
      android.widget.TextView txtMemberFiltered,
      androidx.appcompat.widget.Toolbar txttitle,
      com.draladex.widget.AvatarView vieFilterAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conCalendarExpandCollapse = conCalendarExpandCollapse;
    this.conNavigationDrawers = conNavigationDrawers;
    this.icoFilterAll = icoFilterAll;
    this.imgCalendarExpandCollapse = imgCalendarExpandCollapse;
    this.txtMemberFiltered = txtMemberFiltered;
    this.txttitle = txttitle;
    this.vieFilterAvatar = vieFilterAvatar;
  }

  @NonNull
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's parent and attach flag pass through unchanged, so inflating into a parent with
    // attachToRoot true adds the root to it at once.
    return ViewDataBinding.<EventBrowseBinding>inflateInternal(inflater, R.layout.event_browse, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventBrowseBinding>inflateInternal(inflater, R.layout.event_browse, null, false, component);
  }

  public static EventBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EventBrowseBinding)bind(component, view, R.layout.event_browse);
  }
}
