/*
 * Exposes the views of the timetable_event_detail layout as public final fields, so callers read
 * them directly instead of looking them up. It also offers static inflate and bind entry points
 * that return a binding for that layout. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads that take one. Those call the inherited
 * inflateInternal or bind with R.layout.timetable_event_detail and cast the result to this type. A
 * subclass constructor must supply the views in the exact order the constructor declares them.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class TimetableEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomIncludeContainer;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as a plain View, so only View methods are available without a cast. conComentBar is
   * typed the same way.
   */
  @NonNull
  public final View conActions;

  @NonNull
  public final LinearLayout conActionsIncludeContainer;

  @NonNull
  public final RelativeLayout conCalendarName;

  @NonNull
  public final LinearLayout conColor;

  @NonNull
  public final View conComentBar;

  @NonNull
  public final LinearLayout conComments;

  @NonNull
  public final LinearLayout conDescription;

  @NonNull
  public final LinearLayout conDescriptionLink;

  @NonNull
  public final LinearLayout conMainBlock;

  @NonNull
  public final RelativeLayout conPlace;

  @NonNull
  public final RelativeLayout conTime;

  @NonNull
  public final RelativeLayout conWeek;

  @NonNull
  public final IconView icDescription;

  @NonNull
  public final IconView icLocation;

  @NonNull
  public final ImageView imgEventColor;

  @NonNull
  public final IconView imgIcon;

  @NonNull
  public final ImageView imgIconCalendar;

  @NonNull
  public final ImageView imgIconCalendarName;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final TextView txtDescription;

  /**
   * Uses the platform TextView, unlike txtDescription, which uses com.draladex.widget.TextView.
   * txtNameCalendar, txtNameWeek and txtTypeCalendar are platform TextViews too, so a subclass
   * must pass a view of the matching class.
   */
  @NonNull
  public final android.widget.TextView txtDescriptionLink;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtEventColor;

  @NonNull
  public final android.widget.TextView txtNameCalendar;

  @NonNull
  public final android.widget.TextView txtNameWeek;

  @NonNull
  public final TextView txtPlaceAddress;

  @NonNull
  public final TextView txtPlaceTitle;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final android.widget.TextView txtTypeCalendar;

  /**
   * Takes the binding component, the root view and a count of observed local fields, then one view
   * per field in declaration order. Many arguments share a type, so swapping two of the same type
   * still compiles but binds the wrong view.
   */
  protected TimetableEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomIncludeContainer, CardView cardView, View conActions,
      LinearLayout conActionsIncludeContainer, RelativeLayout conCalendarName, LinearLayout conColor,
      View conComentBar, LinearLayout conComments, LinearLayout conDescription,
      LinearLayout conDescriptionLink, LinearLayout conMainBlock, RelativeLayout conPlace,
      RelativeLayout conTime, RelativeLayout conWeek, IconView icDescription, IconView icLocation,
      ImageView imgEventColor, IconView imgIcon, ImageView imgIconCalendar,
      ImageView imgIconCalendarName, ScrollView scrMain, TextView txtDescription,
      android.widget.TextView txtDescriptionLink, TextView txtDetails, TextView txtEventColor,
      android.widget.TextView txtNameCalendar, android.widget.TextView txtNameWeek,
      TextView txtPlaceAddress, TextView txtPlaceTitle, TextView txtStartDate, TextView txtText,
      android.widget.TextView txtTypeCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIncludeContainer = bottomIncludeContainer;
    this.cardView = cardView;
    this.conActions = conActions;
    this.conActionsIncludeContainer = conActionsIncludeContainer;
    this.conCalendarName = conCalendarName;
    this.conColor = conColor;
    this.conComentBar = conComentBar;
    this.conComments = conComments;
    this.conDescription = conDescription;
    this.conDescriptionLink = conDescriptionLink;
    this.conMainBlock = conMainBlock;
    this.conPlace = conPlace;
    this.conTime = conTime;
    this.conWeek = conWeek;
    this.icDescription = icDescription;
    this.icLocation = icLocation;
    this.imgEventColor = imgEventColor;
    this.imgIcon = imgIcon;
    this.imgIconCalendar = imgIconCalendar;
    this.imgIconCalendarName = imgIconCalendarName;
    this.scrMain = scrMain;
    this.txtDescription = txtDescription;
    this.txtDescriptionLink = txtDescriptionLink;
    this.txtDetails = txtDetails;
    this.txtEventColor = txtEventColor;
    this.txtNameCalendar = txtNameCalendar;
    this.txtNameWeek = txtNameWeek;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlaceTitle = txtPlaceTitle;
    this.txtStartDate = txtStartDate;
    this.txtText = txtText;
    this.txtTypeCalendar = txtTypeCalendar;
  }

  @NonNull
  public static TimetableEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the returned root is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if inflateInternal produces a binding of this type for
    // R.layout.timetable_event_detail.
    return (TimetableEventDetailBinding)inflateInternal(inflater, R.layout.timetable_event_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the delegate inflates with a null root and attachToRoot false, and
    // the root gets no parent-derived layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TimetableEventDetailBinding)inflateInternal(inflater, R.layout.timetable_event_detail, null, false, component);
  }

  @NonNull
  public static TimetableEventDetailBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind, whose arguments run component, view, layout id. It is not
    // this class's bind(View, Object) overload.
    return (TimetableEventDetailBinding)bind(component, view, R.layout.timetable_event_detail);
  }
}
