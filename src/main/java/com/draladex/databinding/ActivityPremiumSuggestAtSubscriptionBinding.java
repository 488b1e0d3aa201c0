/*
 * Declares the typed view holder for the layout that suggests premium at subscription time. It
 * exposes each view with an id as a non-null final field. Its static inflate and bind methods
 * create or attach an instance through the data binding library, and its subclass constructor
 * fills every field once. Both inflate paths use the same layout resource. The overloads without a
 * component argument pass the library's default component, and the deprecated overloads take that
 * component explicitly.
 */
package com.draladex.databinding;

import androidx.annotation.NonNull;

abstract public class ActivityPremiumSuggestAtSubscriptionBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every field is final and assigned once in the constructor, so the views cannot be swapped
     * after binding.
     */
    @NonNull
    public final android.widget.ImageView background;
    @NonNull
    public final android.widget.LinearLayout bottomSheet;
    @NonNull
    public final android.widget.TextView btnLater;
    @NonNull
    public final android.widget.LinearLayout features;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineIllustration;
    @NonNull
    public final android.widget.ImageView imageView7;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline leftBorderGuideline;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final com.draladex.widget.TextView premiumTitle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline rightBorderGuideline;
    @NonNull
    public final android.widget.TextView textView8;
    @NonNull
    public final android.widget.TextView txtPrice;
    @NonNull
    public final android.widget.TextView txtStartBottom;
    @NonNull
    public final com.draladex.widget.TextView txtSubfeatureListSubTitle;
    @NonNull
    public final com.draladex.widget.TextView txtSubfeatureListTitle;
    @NonNull
    public final android.widget.ImageView view2;
    /**
     * Only subclasses call this constructor, passing views that have already been located.
     * _localFieldCount sets how many observable fields the base class tracks.
     */
    protected ActivityPremiumSuggestAtSubscriptionBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView background, android.widget.LinearLayout bottomSheet, android.widget.TextView btnLater
        , android.widget.LinearLayout features, androidx.constraintlayout.widget.Guideline guidelineIllustration, android.widget.ImageView imageView7
        , androidx.constraintlayout.widget.Guideline leftBorderGuideline, androidx.core.widget.NestedScrollView nestedScrollView, com.draladex.widget.TextView premiumTitle
        , androidx.constraintlayout.widget.Guideline rightBorderGuideline, android.widget.TextView textView8, android.widget.TextView txtPrice
        , android.widget.TextView txtStartBottom, com.draladex.widget.TextView txtSubfeatureListSubTitle, com.draladex.widget.TextView txtSubfeatureListTitle
        , android.widget.ImageView view2
    ) {
        // The base class is set up first; each view is then stored under the field of the same
        // name.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.bottomSheet = bottomSheet;
        this.btnLater = btnLater;
        this.features = features;
        this.guidelineIllustration = guidelineIllustration;
        this.imageView7 = imageView7;
        this.leftBorderGuideline = leftBorderGuideline;
        this.nestedScrollView = nestedScrollView;
        this.premiumTitle = premiumTitle;
        this.rightBorderGuideline = rightBorderGuideline;
        this.textView8 = textView8;
        this.txtPrice = txtPrice;
        this.txtStartBottom = txtStartBottom;
        this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
        this.txtSubfeatureListTitle = txtSubfeatureListTitle;
        this.view2 = view2;
    }

    /**
     * Uses the default component, so callers do not have to choose one.
     */
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object bindingComponent) {
        // inflateInternal inflates the layout into the given parent and returns the binding
        // created for it; the cast expects that binding to be of this type.
        return (ActivityPremiumSuggestAtSubscriptionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draladex.R.layout.activity_premium_suggest_at_subscription, root, attachToRoot, bindingComponent);
    }
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attach, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(android.view.LayoutInflater inflater, java.lang.Object bindingComponent) {
        // Passing a null parent with attachToRoot false leaves the new view unattached, and the
        // caller must add it to a hierarchy.
        return (ActivityPremiumSuggestAtSubscriptionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draladex.R.layout.activity_premium_suggest_at_subscription, null, false, bindingComponent);
    }
    public static ActivityPremiumSuggestAtSubscriptionBinding bind(android.view.View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding bind(android.view.View view, java.lang.Object bindingComponent) {
        // Looks up or creates the binding for the given view against this layout id, then casts it
        // to this type.
        return (ActivityPremiumSuggestAtSubscriptionBinding) bind(bindingComponent, view, com.draladex.R.layout.activity_premium_suggest_at_subscription);
    }
}
