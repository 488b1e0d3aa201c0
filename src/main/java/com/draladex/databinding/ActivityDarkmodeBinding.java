/*
 * Declares typed view references and two nullable Boolean variables, dark mode and device
 * settings, for the dark mode screen layout. It also provides static factories that either inflate
 * that layout or attach to an existing view. The setters are abstract, so a subclass decides how
 * setting a variable schedules the views to rebind. The getters only read the stored fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class ActivityDarkmodeBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mDarkMode;

    @Bindable
    protected Boolean mDeviceSettings;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    @NonNull
    public final LinearLayout conDarkMode;

    @NonNull
    public final LinearLayout conInheritDeviceSettings;

    @NonNull
    public final Switch swiDarkMode;

    @NonNull
    public final Switch swiInheritDeviceSettings;

    @NonNull
    public final TextView txtInheritDeviceSettingsDesc;

    @NonNull
    public final TextView txtInheritDeviceSettingsTitle;

    @NonNull
    public final TextView txtTitle;

    /**
     * _localFieldCount goes straight to the base class, which sizes its tracking of observed
     * fields from it.
     */
    protected ActivityDarkmodeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView animationView, LinearLayout conDarkMode, LinearLayout conInheritDeviceSettings, Switch swiDarkMode, Switch swiInheritDeviceSettings, TextView txtInheritDeviceSettingsDesc, TextView txtInheritDeviceSettingsTitle, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.conDarkMode = conDarkMode;
        this.conInheritDeviceSettings = conInheritDeviceSettings;
        this.swiDarkMode = swiDarkMode;
        this.swiInheritDeviceSettings = swiInheritDeviceSettings;
        this.txtInheritDeviceSettingsDesc = txtInheritDeviceSettingsDesc;
        this.txtInheritDeviceSettingsTitle = txtInheritDeviceSettingsTitle;
        this.txtTitle = txtTitle;
    }

    public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_darkmode, root, attachToRoot, component);
    }

    public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<ActivityDarkmodeBinding>inflateInternal(inflater, R.layout.activity_darkmode, null, false, component);
    }

    public static ActivityDarkmodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDarkmodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds through the base class against the dark mode layout id and casts the result to
        // this type.
        return (ActivityDarkmodeBinding) bind(component, view, R.layout.activity_darkmode);
    }

    /**
     * The subclass stores the value and schedules a rebind. Null is accepted and shows as an
     * unchecked switch.
     */
    public abstract void setDarkMode(@Nullable Boolean DarkMode);

    public Boolean getDarkMode() {
        return mDarkMode;
    }

    public abstract void setDeviceSettings(@Nullable Boolean DeviceSettings);

    public Boolean getDeviceSettings() {
        return mDeviceSettings;
    }
}
