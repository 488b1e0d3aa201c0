/*
 * Typed handle for the premium feature screen, R.layout.activity_premium_feature. It holds
 * twenty-five views and one bindable Feature value. The concrete subclass finds the views, among
 * them two barriers, five guidelines, two RecyclerViews, a PremiumOfferSelector, text views for
 * the feature name, price and list titles, and close and start icons. It passes them in a fixed
 * order to the protected constructor, which stores each in a public final field. The Feature is
 * kept in mFeature and is written through the abstract setFeature, which the subclass implements.
 * Instances are obtained through the static inflate and bind methods.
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

public abstract class ActivityPremiumFeatureBinding extends ViewDataBinding {
  /**
   * Barriers and guidelines are ConstraintLayout helpers; exposing them lets code adjust
   * constraints at runtime, for example a guideline's position.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrierTryLeft;

  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrierTryRight;

  @NonNull
  public final android.widget.ImageView btnStart;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline11;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline12;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageView iconClose;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline leftBorderGuideline;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout premiumCard;

  @NonNull
  public final android.widget.TextView premiumDescription;

  /**
   * The custom offer selector from the premium package, referenced directly so screen code can
   * configure it without a view lookup.
   */
  @NonNull
  public final com.draladex.app.premium.PremiumOfferSelector premiumSelector;

  @NonNull
  public final android.widget.TextView premiumTitle;

  /**
   * recycler and recyclerAllFeatures are separate lists, and each shows nothing until it gets its
   * own adapter and layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerAllFeatures;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline rightBorderGuideline;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline rightBorderInnerGuideline;

  @NonNull
  public final android.widget.TextView txtFeatureDescription;

  @NonNull
  public final android.widget.TextView txtFeatureListTitle;

  @NonNull
  public final android.widget.TextView txtFeatureName;

  /**
   * txtPrice is a plain TextView, so price text is set by code, not from mFeature through the
   * binding.
   */
  @NonNull
  public final android.widget.TextView txtPrice;

  @NonNull
  public final android.widget.TextView txtStart;

  @NonNull
  public final android.widget.TextView txtSubfeatureListTitle;

  @NonNull
  public final android.widget.ImageView view2;

  /**
   * The Feature shown by this screen; it stays null until setFeature runs on the concrete binding.
   */
  @Bindable
  protected com.draladex.app.premium.Features.Feature mFeature;

  protected ActivityPremiumFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrierTryLeft,
      androidx.constraintlayout.widget.Barrier barrierTryRight,
      android.widget.ImageView btnStart,
      android.widget.ImageView cover,
      androidx.constraintlayout.widget.Guideline guideline11,
      androidx.constraintlayout.widget.Guideline guideline12,
      android.widget.ImageView icon,
      android.widget.ImageView iconClose,
      androidx.constraintlayout.widget.Guideline leftBorderGuideline,
      androidx.core.widget.NestedScrollView nestedScrollView,
      androidx.constraintlayout.widget.ConstraintLayout premiumCard,
      android.widget.TextView premiumDescription,
      com.draladex.app.premium.PremiumOfferSelector premiumSelector,
      android.widget.TextView premiumTitle,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.recyclerview.widget.RecyclerView recyclerAllFeatures,
      androidx.constraintlayout.widget.Guideline rightBorderGuideline,
      androidx.constraintlayout.widget.Guideline rightBorderInnerGuideline,
      android.widget.TextView txtFeatureDescription,
      android.widget.TextView txtFeatureListTitle,
      android.widget.TextView txtFeatureName,
      android.widget.TextView txtPrice,
      android.widget.TextView txtStart,
      android.widget.TextView txtSubfeatureListTitle,
      android.widget.ImageView view2) {
    // _localFieldCount is passed straight to the base class, and every view field is assigned
    // once, in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTryLeft = barrierTryLeft;
    this.barrierTryRight = barrierTryRight;
    this.btnStart = btnStart;
    this.cover = cover;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.icon = icon;
    this.iconClose = iconClose;
    this.leftBorderGuideline = leftBorderGuideline;
    this.nestedScrollView = nestedScrollView;
    this.premiumCard = premiumCard;
    this.premiumDescription = premiumDescription;
    this.premiumSelector = premiumSelector;
    this.premiumTitle = premiumTitle;
    this.recycler = recycler;
    this.recyclerAllFeatures = recyclerAllFeatures;
    this.rightBorderGuideline = rightBorderGuideline;
    this.rightBorderInnerGuideline = rightBorderInnerGuideline;
    this.txtFeatureDescription = txtFeatureDescription;
    this.txtFeatureListTitle = txtFeatureListTitle;
    this.txtFeatureName = txtFeatureName;
    this.txtPrice = txtPrice;
    this.txtStart = txtStart;
    this.txtSubfeatureListTitle = txtSubfeatureListTitle;
    this.view2 = view2;
  }

  /**
   * The only bindable input of this binding; the concrete class decides how a Feature reaches the
   * views.
   */
  public abstract void setFeature(@Nullable com.draladex.app.premium.Features.Feature feature);

  @Nullable
  public com.draladex.app.premium.Features.Feature getFeature() {
    // Returns the stored value as is, which is null before the first setFeature call.
    return mFeature;
  }

  @NonNull
  public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so the deprecated overload does not need to be
    // called directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, and the binding returned is still for
    // this layout.
    return ViewDataBinding.<ActivityPremiumFeatureBinding>inflateInternal(inflater, R.layout.activity_premium_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: there is no parent, so the root's layout_ attributes are not applied
    // until the caller adds it to a hierarchy.
    return ViewDataBinding.<ActivityPremiumFeatureBinding>inflateInternal(inflater, R.layout.activity_premium_feature, null, false, component);
  }

  public static ActivityPremiumFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumFeatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires a view inflated from R.layout.activity_premium_feature, because the base
    // bind creates the binding for that layout id.
    return (ActivityPremiumFeatureBinding)bind(component, view, R.layout.activity_premium_feature);
  }
}
