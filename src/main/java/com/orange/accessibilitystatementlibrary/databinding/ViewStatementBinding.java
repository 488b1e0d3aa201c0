/*
 * Binds the views of one statement layout to typed fields, so callers reach each child without
 * further lookups. inflate adds the layout into a given parent and then calls bind on that same
 * parent; bind can also be used directly on a root that is already inflated. bind looks up every
 * child by resource ID. It returns a binding holding all fifteen only if each one is found, and
 * otherwise throws at the first one missing, so a binding that is returned never has a null field.
 */
package com.orange.accessibilitystatementlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.accessibilitystatementlibrary.R;

import java.util.Objects;

public final class ViewStatementBinding implements ViewBinding {
  /**
   * The view the children were searched under; for bindings made by inflate this is the caller's
   * parent, not a separate layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonSeeMore;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView declarantTextView;

  @NonNull
  public final TextView declarantTile;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView referentialTextView;

  @NonNull
  public final TextView referentialTitle;

  @NonNull
  public final TextView resultDetailTextView;

  @NonNull
  public final ProgressBar resultProgresBar;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final TextView technologieTextView;

  @NonNull
  public final TextView technologieTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private ViewStatementBinding(@NonNull View rootView, @NonNull Button buttonSeeMore,
      @NonNull CardView cardView, @NonNull TextView dateTextView, @NonNull TextView dateTitle,
      @NonNull TextView declarantTextView, @NonNull TextView declarantTile, @NonNull View divider,
      @NonNull TextView referentialTextView, @NonNull TextView referentialTitle,
      @NonNull TextView resultDetailTextView, @NonNull ProgressBar resultProgresBar,
      @NonNull TextView resultTextView, @NonNull TextView technologieTextView,
      @NonNull TextView technologieTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonSeeMore = buttonSeeMore;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.dateTitle = dateTitle;
    this.declarantTextView = declarantTextView;
    this.declarantTile = declarantTile;
    this.divider = divider;
    this.referentialTextView = referentialTextView;
    this.referentialTitle = referentialTitle;
    this.resultDetailTextView = resultDetailTextView;
    this.resultProgresBar = resultProgresBar;
    this.resultTextView = resultTextView;
    this.technologieTextView = technologieTextView;
    this.technologieTitle = technologieTitle;
    this.title = title;
  }

  /**
   * Returns the view passed to bind, which after inflate is the parent given to inflate.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and then searched; a null parent
    // fails here with the message "parent" rather than later inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout as children of parent; its return value is not
    // kept because bind searches parent itself.
    inflater.inflate(R.layout.view_statement, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatementBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // view that was not found.
    int id;
    // Each lookup repeats the same step: set id, search the subtree, and break out on null. When
    // several views are absent, the order of these lookups decides which one is reported.
    missingId: {
      id = R.id.buttonSeeMore;
      Button buttonSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeMore == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.declarantTextView;
      TextView declarantTextView = ViewBindings.findChildViewById(rootView, id);
      if (declarantTextView == null) {
        break missingId;
      }

      id = R.id.declarantTile;
      TextView declarantTile = ViewBindings.findChildViewById(rootView, id);
      if (declarantTile == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.referentialTextView;
      TextView referentialTextView = ViewBindings.findChildViewById(rootView, id);
      if (referentialTextView == null) {
        break missingId;
      }

      id = R.id.referentialTitle;
      TextView referentialTitle = ViewBindings.findChildViewById(rootView, id);
      if (referentialTitle == null) {
        break missingId;
      }

      id = R.id.resultDetailTextView;
      TextView resultDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultDetailTextView == null) {
        break missingId;
      }

      id = R.id.resultProgresBar;
      ProgressBar resultProgresBar = ViewBindings.findChildViewById(rootView, id);
      if (resultProgresBar == null) {
        break missingId;
      }

      id = R.id.resultTextView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.technologieTextView;
      TextView technologieTextView = ViewBindings.findChildViewById(rootView, id);
      if (technologieTextView == null) {
        break missingId;
      }

      id = R.id.technologieTitle;
      TextView technologieTitle = ViewBindings.findChildViewById(rootView, id);
      if (technologieTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have found their view.
      return new ViewStatementBinding(rootView, buttonSeeMore, cardView, dateTextView, dateTitle,
          declarantTextView, declarantTile, divider, referentialTextView, referentialTitle,
          resultDetailTextView, resultProgresBar, resultTextView, technologieTextView,
          technologieTitle, title);
    }
    // Turns the numeric ID into its resource name for the message; getResourceName throws its own
    // exception if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with null fields, reports a layout that lacks a
    // required child at bind time. For example, a layout without dateTitle passes the first three
    // lookups, breaks at the fourth, and the message names the dateTitle resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
