/*
 * Declares the typed view holder for the event_detail layout: one final field for each view the
 * layout exposes, plus a bindable calendar value that the concrete subclass writes into the name
 * and option text views. Callers get an instance from the static inflate or bind factories. Each
 * factory passes R.layout.event_detail to ViewDataBinding, so the object returned is the binding
 * the data binding library maps to that layout. The constructor receives every view already
 * located and stores each one once, and the fields never change afterwards.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.event.CalendarBean;

/**
 * Abstract so that setCalendar, and the work of pushing the calendar into views, lives in
 * EventDetailBindingImpl; this class only holds view references and the factories.
 */
public abstract class EventDetailBinding extends ViewDataBinding {
  @Bindable
  protected CalendarBean mCalendar;

  public final LinearLayout bottomIncludeContainer;

  public final CardView cardView;

  /**
   * Typed as a plain View, so callers that need layout-specific methods must cast it.
   */
  public final View conActions;

  public final LinearLayout conActionsIncludeContainer;

  public final RelativeLayout conAssigneesBlock;

  public final LinearLayout conColor;

  public final View conComentBar;

  public final LinearLayout conComments;

  public final LinearLayout conDescription;

  public final LinearLayout conDescriptionLink;

  public final LinearLayout conMainBlock;

  public final RelativeLayout conPlace;

  public final LinearLayout conReminder;

  public final RelativeLayout conTime;

  public final IconView icDescription;

  public final IconView icLocation;

  public final IconView icoAttendees;

  public final ImageView imgEventColor;

  public final IconView imgIcon;

  public final ImageView imgIconCalendar;

  public final ImageView imgPicture;

  public final TextView name;

  public final TextView option;

  public final ScrollView scrMain;

  public final TextView txtAssignees;

  public final com.draladex.widget.TextView txtDescription;

  public final TextView txtDescriptionLink;

  public final com.draladex.widget.TextView txtDetails;

  public final com.draladex.widget.TextView txtEventColor;

  public final com.draladex.widget.TextView txtPlaceAddress;

  public final com.draladex.widget.TextView txtPlaceTitle;

  public final com.draladex.widget.TextView txtPrivate;

  public final com.draladex.widget.TextView txtRecurrence;

  public final com.draladex.widget.TextView txtReminder;

  public final com.draladex.widget.TextView txtStartDate;

  public final com.draladex.widget.TextView txtText;

  /**
   * The parameters are positional and the subclass must pass views in exactly this order. Many of
   * them share a type (several LinearLayouts and TextViews), so swapping two would still compile
   * but store the wrong view in a field. _localFieldCount goes straight to ViewDataBinding.
   */
  protected EventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomIncludeContainer, CardView cardView, View conActions,
      LinearLayout conActionsIncludeContainer, RelativeLayout conAssigneesBlock,
      LinearLayout conColor, View conComentBar, LinearLayout conComments,
      LinearLayout conDescription, LinearLayout conDescriptionLink, LinearLayout conMainBlock,
      RelativeLayout conPlace, LinearLayout conReminder, RelativeLayout conTime,
      IconView icDescription, IconView icLocation, IconView icoAttendees, ImageView imgEventColor,
      IconView imgIcon, ImageView imgIconCalendar, ImageView imgPicture, TextView name,
      TextView option, ScrollView scrMain, TextView txtAssignees,
      com.draladex.widget.TextView txtDescription, TextView txtDescriptionLink,
      com.draladex.widget.TextView txtDetails, com.draladex.widget.TextView txtEventColor,
      com.draladex.widget.TextView txtPlaceAddress, com.draladex.widget.TextView txtPlaceTitle,
      com.draladex.widget.TextView txtPrivate, com.draladex.widget.TextView txtRecurrence,
      com.draladex.widget.TextView txtReminder, com.draladex.widget.TextView txtStartDate,
      com.draladex.widget.TextView txtText) {
    // Java requires the super call first; ViewDataBinding records the root view and binding
    // component here, before any field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIncludeContainer = bottomIncludeContainer;
    this.cardView = cardView;
    this.conActions = conActions;
    this.conActionsIncludeContainer = conActionsIncludeContainer;
    this.conAssigneesBlock = conAssigneesBlock;
    this.conColor = conColor;
    this.conComentBar = conComentBar;
    this.conComments = conComments;
    this.conDescription = conDescription;
    this.conDescriptionLink = conDescriptionLink;
    this.conMainBlock = conMainBlock;
    this.conPlace = conPlace;
    this.conReminder = conReminder;
    this.conTime = conTime;
    this.icDescription = icDescription;
    this.icLocation = icLocation;
    this.icoAttendees = icoAttendees;
    this.imgEventColor = imgEventColor;
    this.imgIcon = imgIcon;
    this.imgIconCalendar = imgIconCalendar;
    this.imgPicture = imgPicture;
    this.name = name;
    this.option = option;
    this.scrMain = scrMain;
    this.txtAssignees = txtAssignees;
    this.txtDescription = txtDescription;
    this.txtDescriptionLink = txtDescriptionLink;
    this.txtDetails = txtDetails;
    this.txtEventColor = txtEventColor;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlaceTitle = txtPlaceTitle;
    this.txtPrivate = txtPrivate;
    this.txtRecurrence = txtRecurrence;
    this.txtReminder = txtReminder;
    this.txtStartDate = txtStartDate;
    this.txtText = txtText;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the new value reaches the
   * views on the next rebind; null is accepted.
   */
  public abstract void setCalendar(@Nullable CalendarBean calendar);

  /**
   * Returns only what was last passed to setCalendar, not anything read back from the views, so it
   * is null before the first call.
   */
  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot true the inflated root is
   * added to root, with false root only supplies layout parameters.
   */
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated for callers that pass a component explicitly; inflateInternal inflates
   * R.layout.event_detail and returns the library's binding for that layout, cast to this type.
   */
  @Deprecated
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.event_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until the caller adds it
   * to a container.
   */
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes this overload detached; attaching the view is left to
    // the caller.
    return ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.event_detail, null, false, component);
  }

  /**
   * Meant for a view hierarchy already inflated from event_detail, using the default component.
   */
  public static EventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the result is cast to this
    // type.
    return (EventDetailBinding)bind(component, view, R.layout.event_detail);
  }
}
