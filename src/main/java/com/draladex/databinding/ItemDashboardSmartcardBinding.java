/*
 * Declares the abstract binding for the dashboard smartcard layout: non-null references to the
 * layout's views, four bindable variables (a card and three items) with getters, and static
 * factories. Concrete subclasses implement the setters and decide which views each change
 * refreshes. The inflate and bind methods create or attach a binding for
 * R.layout.item_dashboard_smartcard, using DataBindingUtil's default component unless the caller
 * supplies one.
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

public abstract class ItemDashboardSmartcardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.RelativeLayout conDarkOverlay;
    @NonNull
    public final android.view.View eventColor1;
    @NonNull
    public final android.view.View eventColor2;
    @NonNull
    public final android.view.View eventColor3;
    @NonNull
    public final android.widget.ImageView imgCover;
    @NonNull
    public final androidx.cardview.widget.CardView imgThumbnail;
    @NonNull
    public final android.widget.LinearLayout layoutEvent1;
    @NonNull
    public final android.widget.LinearLayout layoutEvent2;
    @NonNull
    public final android.widget.LinearLayout layoutEvent3;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView skeleton;
    @NonNull
    public final androidx.emoji2.widget.EmojiTextView title;
    // variables
    @Nullable
    @Bindable
    protected com.dranero.fiz.api.launchpad.LaunchpadActivityBean mCard;
    /**
     * Read through the getters below and assigned by the subclass setters.
     */
    @Nullable
    @Bindable
    protected com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean mItem1;
    @Nullable
    @Bindable
    protected com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean mItem2;
    @Nullable
    @Bindable
    protected com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean mItem3;

    /**
     * Subclasses pass the views they pulled from the inflated tree; each reference is kept in a
     * public final field so callers can reach the views directly.
     */
    protected ItemDashboardSmartcardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout conDarkOverlay
        , android.view.View eventColor1
        , android.view.View eventColor2
        , android.view.View eventColor3
        , android.widget.ImageView imgCover
        , androidx.cardview.widget.CardView imgThumbnail
        , android.widget.LinearLayout layoutEvent1
        , android.widget.LinearLayout layoutEvent2
        , android.widget.LinearLayout layoutEvent3
        , com.airbnb.lottie.LottieAnimationView skeleton
        , androidx.emoji2.widget.EmojiTextView title
    ) {
        // The local field count tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.conDarkOverlay = conDarkOverlay;
        this.eventColor1 = eventColor1;
        this.eventColor2 = eventColor2;
        this.eventColor3 = eventColor3;
        this.imgCover = imgCover;
        this.imgThumbnail = imgThumbnail;
        this.layoutEvent1 = layoutEvent1;
        this.layoutEvent2 = layoutEvent2;
        this.layoutEvent3 = layoutEvent3;
        this.skeleton = skeleton;
        this.title = title;
    }
    /**
     * Abstract so that the concrete binding can mark its own dirty bits and schedule a rebind when
     * the card changes.
     */
    public abstract void setCard(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityBean Card);
    @Nullable
    public com.dranero.fiz.api.launchpad.LaunchpadActivityBean getCard() {
        return mCard;
    }
    public abstract void setItem1(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item1);
    @Nullable
    public com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean getItem1() {
        return mItem1;
    }
    public abstract void setItem2(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item2);
    @Nullable
    public com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean getItem2() {
        return mItem2;
    }
    public abstract void setItem3(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean Item3);
    @Nullable
    public com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean getItem3() {
        return mItem3;
    }
    @NonNull
    public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the deprecated overload below lets the caller supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the smartcard layout into root when attachToRoot is set and
        // returns the binding attached to it.
        return ViewDataBinding.<ItemDashboardSmartcardBinding>inflateInternal(inflater, R.layout.item_dashboard_smartcard, root, attachToRoot, component);
    }
    @NonNull
    public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the new view.
        return ViewDataBinding.<ItemDashboardSmartcardBinding>inflateInternal(inflater, R.layout.item_dashboard_smartcard, null, false, component);
    }
    @NonNull
    public static ItemDashboardSmartcardBinding bind(@NonNull View view) {
        // Attaches a binding to a view that was already inflated from this layout, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDashboardSmartcardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from R.layout.item_dashboard_smartcard,
        // the layout id the base bind is given.
        return (ItemDashboardSmartcardBinding)bind(component, view, R.layout.item_dashboard_smartcard);
    }
}
