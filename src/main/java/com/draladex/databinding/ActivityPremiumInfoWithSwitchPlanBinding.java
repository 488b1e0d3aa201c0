/*
 * Typed handle for the premium info screen with a plan switch,
 * R.layout.activity_premium_info_with_switch_plan. It holds thirty-three views and one bindable
 * Feature. The views include three CardViews, primary and secondary buttons of the app's own
 * Button widget, a close FloatingActionButton, two logos, save and no-save price texts, a feature
 * list and several separator views. Many text fields use the app's com.draladex.widget.TextView,
 * and the others use android.widget.TextView. The concrete subclass passes all the views to the
 * protected constructor in a fixed order. The Feature is stored in mFeature through the abstract
 * setFeature.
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

public abstract class ActivityPremiumInfoWithSwitchPlanBinding extends ViewDataBinding {
  /**
   * Both action buttons are typed as the app's own Button widget, so code reaches them through
   * that type and not android.widget.Button.
   */
  @NonNull
  public final com.draladex.widget.Button btnPositive;

  @NonNull
  public final com.draladex.widget.Button btnSecondary;

  /**
   * A plain TextView acts as the switch-plan control; click handling must be set on this TextView.
   */
  @NonNull
  public final android.widget.TextView btnSwitchPlan;

  @NonNull
  public final androidx.cardview.widget.CardView cardPercent;

  @NonNull
  public final androidx.cardview.widget.CardView cardPremium;

  @NonNull
  public final androidx.cardview.widget.CardView cardPremiumSwitch;

  @NonNull
  public final android.widget.LinearLayout conMember;

  @NonNull
  public final android.widget.LinearLayout conPremiumStatus;

  /**
   * Declared as the app's TextView widget, so code holding this field gets that type, not a
   * FloatingActionButton.
   */
  @NonNull
  public final com.draladex.widget.TextView floatingActionButton;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineCardLimit;

  /**
   * Unlike floatingActionButton, this close control really is a Material FloatingActionButton.
   */
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton iconClose;

  @NonNull
  public final android.widget.ImageView imageView7;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline leftBorderGuideline;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final android.widget.ImageView premiumLogo;

  @NonNull
  public final android.widget.ImageView premiumLogoSwitch;

  @NonNull
  public final com.draladex.widget.TextView premiumNameTitle;

  /**
   * Two separate price views, so updating one leaves the other unchanged and code sets each one's
   * text itself.
   */
  @NonNull
  public final android.widget.TextView priceNoSave;

  @NonNull
  public final android.widget.TextView priceSave;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline rightBorderGuideline;

  /**
   * Plain Views used as separators; they can be shown or hidden independently of the cards around
   * them.
   */
  @NonNull
  public final android.view.View separatorPremiumSwitch;

  @NonNull
  public final android.view.View separatorSubfeatureList;

  @NonNull
  public final com.draladex.widget.TextView txtDescription;

  @NonNull
  public final com.draladex.widget.TextView txtFeaturesFooter;

  /**
   * The members-since text sits inside conMember and conPremiumStatus in the layout, so hiding one
   * of those containers hides it too.
   */
  @NonNull
  public final android.widget.TextView txtMembersSince;

  @NonNull
  public final com.draladex.widget.TextView txtPremiumSwitchSubTitle;

  @NonNull
  public final android.widget.TextView txtPremiumSwitchTitle;

  @NonNull
  public final com.draladex.widget.TextView txtSubfeatureListSubTitle;

  @NonNull
  public final android.widget.TextView txtSubfeatureListTitle;

  @NonNull
  public final android.widget.TextView txtThatsOnly;

  @NonNull
  public final com.draladex.widget.TextView txtTitle;

  @NonNull
  public final android.view.View view4;

  /**
   * Null until setFeature runs, so getFeature returns null on a new binding.
   */
  @Bindable
  protected com.draladex.app.premium.Features.Feature mFeature;

  protected ActivityPremiumInfoWithSwitchPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.Button btnPositive,
      com.draladex.widget.Button btnSecondary,
      android.widget.TextView btnSwitchPlan,
      androidx.cardview.widget.CardView cardPercent,
      androidx.cardview.widget.CardView cardPremium,
      androidx.cardview.widget.CardView cardPremiumSwitch,
      android.widget.LinearLayout conMember,
      android.widget.LinearLayout conPremiumStatus,
      com.draladex.widget.TextView floatingActionButton,
      androidx.constraintlayout.widget.Guideline guidelineCardLimit,
      com.google.android.material.floatingactionbutton.FloatingActionButton iconClose,
      android.widget.ImageView imageView7,
      androidx.constraintlayout.widget.Guideline leftBorderGuideline,
      androidx.core.widget.NestedScrollView nestedScrollView,
      android.widget.ImageView premiumLogo,
      android.widget.ImageView premiumLogoSwitch,
      com.draladex.widget.TextView premiumNameTitle,
      android.widget.TextView priceNoSave,
      android.widget.TextView priceSave,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.constraintlayout.widget.Guideline rightBorderGuideline,
      android.view.View separatorPremiumSwitch,
      android.view.View separatorSubfeatureList,
      com.draladex.widget.TextView txtDescription,
      com.draladex.widget.TextView txtFeaturesFooter,
      android.widget.TextView txtMembersSince,
      com.draladex.widget.TextView txtPremiumSwitchSubTitle,
      android.widget.TextView txtPremiumSwitchTitle,
      com.draladex.widget.TextView txtSubfeatureListSubTitle,
      android.widget.TextView txtSubfeatureListTitle,
      android.widget.TextView txtThatsOnly,
      com.draladex.widget.TextView txtTitle,
      android.view.View view4) {
    // _localFieldCount goes to the base class, and each of the thirty-three fields is assigned
    // once, matching the parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPositive = btnPositive;
    this.btnSecondary = btnSecondary;
    this.btnSwitchPlan = btnSwitchPlan;
    this.cardPercent = cardPercent;
    this.cardPremium = cardPremium;
    this.cardPremiumSwitch = cardPremiumSwitch;
    this.conMember = conMember;
    this.conPremiumStatus = conPremiumStatus;
    this.floatingActionButton = floatingActionButton;
    this.guidelineCardLimit = guidelineCardLimit;
    this.iconClose = iconClose;
    this.imageView7 = imageView7;
    this.leftBorderGuideline = leftBorderGuideline;
    this.nestedScrollView = nestedScrollView;
    this.premiumLogo = premiumLogo;
    this.premiumLogoSwitch = premiumLogoSwitch;
    this.premiumNameTitle = premiumNameTitle;
    this.priceNoSave = priceNoSave;
    this.priceSave = priceSave;
    this.recycler = recycler;
    this.rightBorderGuideline = rightBorderGuideline;
    this.separatorPremiumSwitch = separatorPremiumSwitch;
    this.separatorSubfeatureList = separatorSubfeatureList;
    this.txtDescription = txtDescription;
    this.txtFeaturesFooter = txtFeaturesFooter;
    this.txtMembersSince = txtMembersSince;
    this.txtPremiumSwitchSubTitle = txtPremiumSwitchSubTitle;
    this.txtPremiumSwitchTitle = txtPremiumSwitchTitle;
    this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
    this.txtSubfeatureListTitle = txtSubfeatureListTitle;
    this.txtThatsOnly = txtThatsOnly;
    this.txtTitle = txtTitle;
    this.view4 = view4;
  }

  /**
   * Implemented by the concrete binding; this class only declares the setter and reads mFeature
   * back.
   */
  public abstract void setFeature(@Nullable com.draladex.app.premium.Features.Feature feature);

  @Nullable
  public com.draladex.app.premium.Features.Feature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, the same as passing no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree goes under root, and the returned binding still
    // covers only this layout.
    return ViewDataBinding.<ActivityPremiumInfoWithSwitchPlanBinding>inflateInternal(inflater, R.layout.activity_premium_info_with_switch_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and its layout_ attributes are ignored; the
    // caller must attach getRoot().
    return ViewDataBinding.<ActivityPremiumInfoWithSwitchPlanBinding>inflateInternal(inflater, R.layout.activity_premium_info_with_switch_plan, null, false, component);
  }

  public static ActivityPremiumInfoWithSwitchPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumInfoWithSwitchPlanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view from R.layout.activity_premium_info_with_switch_plan,
    // because the base bind builds the binding matching that layout id.
    return (ActivityPremiumInfoWithSwitchPlanBinding)bind(component, view, R.layout.activity_premium_info_with_switch_plan);
  }
}
