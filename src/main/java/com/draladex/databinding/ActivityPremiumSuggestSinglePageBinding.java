/*
 * Typed handle for the single-page premium suggestion screen,
 * R.layout.activity_premium_suggest_single_page. It holds nineteen views and one bindable Feature.
 * The views include a bottom sheet container, a PremiumOfferSelector, a feature list, a close
 * FloatingActionButton, two guidelines and a Space. There are also two parallel pairs of price and
 * start texts, txtPrice with txtPriceBottom and txtStart with txtStartBottom. The concrete
 * subclass passes the views to the protected constructor, which keeps each in a public final
 * field, and the Feature is stored in mFeature through the abstract setFeature. Instances come
 * from the static inflate and bind methods.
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

public abstract class ActivityPremiumSuggestSinglePageBinding extends ViewDataBinding {
  /**
   * bottomSheet is a plain LinearLayout field; any sheet behavior comes from how the layout or
   * code configures it.
   */
  @NonNull
  public final android.widget.LinearLayout bottomSheet;

  @NonNull
  public final android.widget.ImageView btnStart;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton iconClose;

  @NonNull
  public final android.widget.ImageView imageView7;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline leftBorderGuideline;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final com.draladex.app.premium.PremiumOfferSelector premiumSelector;

  @NonNull
  public final com.draladex.widget.TextView premiumTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline rightBorderGuideline;

  /**
   * The Space takes up room but draws nothing, so it has no content to set from code.
   */
  @NonNull
  public final android.widget.Space space;

  /**
   * txtPrice and txtPriceBottom are distinct views, so setting the price on one does not change
   * the other.
   */
  @NonNull
  public final android.widget.TextView txtPrice;

  @NonNull
  public final android.widget.TextView txtPriceBottom;

  /**
   * Likewise txtStart and txtStartBottom are separate texts; code that relabels the start action
   * has to update both.
   */
  @NonNull
  public final android.widget.TextView txtStart;

  @NonNull
  public final android.widget.TextView txtStartBottom;

  @NonNull
  public final com.draladex.widget.TextView txtSubfeatureListSubTitle;

  @NonNull
  public final android.widget.TextView txtSubfeatureListTitle;

  @NonNull
  public final android.widget.ImageView view2;

  @NonNull
  public final android.view.View view4;

  /**
   * Holds the Feature for this page; it is null until setFeature has run.
   */
  @Bindable
  protected com.draladex.app.premium.Features.Feature mFeature;

  protected ActivityPremiumSuggestSinglePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout bottomSheet,
      android.widget.ImageView btnStart,
      com.google.android.material.floatingactionbutton.FloatingActionButton iconClose,
      android.widget.ImageView imageView7,
      androidx.constraintlayout.widget.Guideline leftBorderGuideline,
      androidx.core.widget.NestedScrollView nestedScrollView,
      com.draladex.app.premium.PremiumOfferSelector premiumSelector,
      com.draladex.widget.TextView premiumTitle,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.constraintlayout.widget.Guideline rightBorderGuideline,
      android.widget.Space space,
      android.widget.TextView txtPrice,
      android.widget.TextView txtPriceBottom,
      android.widget.TextView txtStart,
      android.widget.TextView txtStartBottom,
      com.draladex.widget.TextView txtSubfeatureListSubTitle,
      android.widget.TextView txtSubfeatureListTitle,
      android.widget.ImageView view2,
      android.view.View view4) {
    // _localFieldCount goes to the base class, and the nineteen view fields are each assigned once
    // below.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnStart = btnStart;
    this.iconClose = iconClose;
    this.imageView7 = imageView7;
    this.leftBorderGuideline = leftBorderGuideline;
    this.nestedScrollView = nestedScrollView;
    this.premiumSelector = premiumSelector;
    this.premiumTitle = premiumTitle;
    this.recycler = recycler;
    this.rightBorderGuideline = rightBorderGuideline;
    this.space = space;
    this.txtPrice = txtPrice;
    this.txtPriceBottom = txtPriceBottom;
    this.txtStart = txtStart;
    this.txtStartBottom = txtStartBottom;
    this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
    this.txtSubfeatureListTitle = txtSubfeatureListTitle;
    this.view2 = view2;
    this.view4 = view4;
  }

  /**
   * Implemented by the concrete binding; getFeature only returns what that implementation stored.
   */
  public abstract void setFeature(@Nullable com.draladex.app.premium.Features.Feature feature);

  @Nullable
  public com.draladex.app.premium.Features.Feature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers can avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added under root, and the binding returned still belongs
    // to this layout.
    return ViewDataBinding.<ActivityPremiumSuggestSinglePageBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_single_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root whose layout_ attributes are
    // ignored until it is added to a parent.
    return ViewDataBinding.<ActivityPremiumSuggestSinglePageBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_single_page, null, false, component);
  }

  public static ActivityPremiumSuggestSinglePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_premium_suggest_single_page,
    // because the base bind resolves the binding from that layout id.
    return (ActivityPremiumSuggestSinglePageBinding)bind(component, view, R.layout.activity_premium_suggest_single_page);
  }
}
