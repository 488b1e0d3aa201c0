/*
 * Declares the view references and two bindable variables, a calendar and an iCal URL, for the
 * calendar details layout. It also provides the factories that create or look up a binding for
 * calendar_details. A subclass supplies setCalendar and setICalUrl and fills mCalendar and
 * mICalUrl, which the getters read back. Some text fields use the app's own TextView widget and
 * others the platform one, so a field's declared type decides which API is available.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.event.CalendarBean;

public abstract class CalendarDetailsBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a binding keeps the same
     * view objects for its whole life.
     */
    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final ImageView btnICAlRefresh;

    @NonNull
    public final TextView btnICalCopy;

    @NonNull
    public final TextView btnICalDelete;

    @NonNull
    public final TextView btnICalSend;

    @NonNull
    public final LinearLayout conColor;

    @NonNull
    public final LinearLayout conShareWith;

    @NonNull
    public final IconView icoDontApply;

    @NonNull
    public final IconView icoLockStatus;

    @NonNull
    public final ImageView imgLogoGoogle;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final RecyclerView recyclerShare;

    @NonNull
    public final RecyclerView recyclerSubCalendars;

    @NonNull
    public final Switch swiDontApply;

    @NonNull
    public final Switch swiSharingCategory;

    @NonNull
    public final TextView txtCalendarSharing;

    @NonNull
    public final TextView txtDetails;

    @NonNull
    public final TextView txtDontApply;

    /**
     * Uses the app's TextView widget, unlike txtDontApply above, which is the platform TextView.
     */
    @NonNull
    public final com.draladex.widget.TextView txtDontApplyInfo;

    @NonNull
    public final TextView txtGroupName;

    @NonNull
    public final com.draladex.widget.TextView txtICalFooter;

    @NonNull
    public final TextView txtICalGenerate;

    @NonNull
    public final TextView txtICalUrl;

    @NonNull
    public final com.draladex.widget.TextView txtSharedStatusInfo;

    @NonNull
    public final TextView txtSharedStatusTitle;

    /**
     * Filled by the subclass's setCalendar; it is null until then, and getCalendar returns it as
     * it is.
     */
    @Bindable
    protected CalendarBean mCalendar;

    /**
     * The iCal URL is held as a plain string with its own setter, separate from mCalendar.
     */
    @Bindable
    protected String mICalUrl;

    /**
     * A subclass passes views in exactly this order. Many parameters share a type, so a swap
     * compiles but silently binds the wrong view.
     */
    protected CalendarDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnDelete, ImageView btnICAlRefresh, TextView btnICalCopy,
            TextView btnICalDelete, TextView btnICalSend, LinearLayout conColor,
            LinearLayout conShareWith, IconView icoDontApply, IconView icoLockStatus,
            ImageView imgLogoGoogle, RecyclerView recycler, RecyclerView recyclerShare,
            RecyclerView recyclerSubCalendars, Switch swiDontApply, Switch swiSharingCategory,
            TextView txtCalendarSharing, TextView txtDetails, TextView txtDontApply,
            com.draladex.widget.TextView txtDontApplyInfo, TextView txtGroupName,
            com.draladex.widget.TextView txtICalFooter,
            TextView txtICalGenerate, TextView txtICalUrl,
            com.draladex.widget.TextView txtSharedStatusInfo,
            TextView txtSharedStatusTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnICAlRefresh = btnICAlRefresh;
        this.btnICalCopy = btnICalCopy;
        this.btnICalDelete = btnICalDelete;
        this.btnICalSend = btnICalSend;
        this.conColor = conColor;
        this.conShareWith = conShareWith;
        this.icoDontApply = icoDontApply;
        this.icoLockStatus = icoLockStatus;
        this.imgLogoGoogle = imgLogoGoogle;
        this.recycler = recycler;
        this.recyclerShare = recyclerShare;
        this.recyclerSubCalendars = recyclerSubCalendars;
        this.swiDontApply = swiDontApply;
        this.swiSharingCategory = swiSharingCategory;
        this.txtCalendarSharing = txtCalendarSharing;
        this.txtDetails = txtDetails;
        this.txtDontApply = txtDontApply;
        this.txtDontApplyInfo = txtDontApplyInfo;
        this.txtGroupName = txtGroupName;
        this.txtICalFooter = txtICalFooter;
        this.txtICalGenerate = txtICalGenerate;
        this.txtICalUrl = txtICalUrl;
        this.txtSharedStatusInfo = txtSharedStatusInfo;
        this.txtSharedStatusTitle = txtSharedStatusTitle;
    }

    /**
     * Implemented by a subclass that stores the value into mCalendar, which getCalendar then
     * reads.
     */
    public abstract void setCalendar(CalendarBean calendar);

    public CalendarBean getCalendar() {
        return mCalendar;
    }

    public abstract void setICalUrl(String iCalUrl);

    public String getICalUrl() {
        return mICalUrl;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters, following the LayoutInflater rule.
     */
    @NonNull
    public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the given component to inflateInternal along with the calendar_details layout id. The
     * three-argument overload routes here with the default component.
     */
    @NonNull
    @Deprecated
    public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarDetailsBinding>inflateInternal(inflater, R.layout.calendar_details, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, through the two-argument overload.
     */
    @NonNull
    public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CalendarDetailsBinding>inflateInternal(inflater, R.layout.calendar_details, null, false, component);
    }

    /**
     * Looks up the binding for a view inflated from calendar_details, using the default component.
     */
    public static CalendarDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of ViewDataBinding.bind for the calendar_details layout to this type.
     */
    @Deprecated
    public static CalendarDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (CalendarDetailsBinding)bind(component, view, R.layout.calendar_details);
    }
}
