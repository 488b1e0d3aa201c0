/*
 * Declares the view fields and three bindable properties (date text, time text and per-family
 * settings) for the daily-briefing settings layout, plus factories that inflate or bind that
 * layout. Subclasses receive the eleven views through the constructor and must implement the three
 * setters. The inflate and bind overloads without a component use DataBindingUtil's default
 * component and cast the library's result to this type.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

public abstract class ActivityDailyBriefingSettingsBinding extends ViewDataBinding {

	public final LinearLayout btnDate;
	public final LinearLayout btnTime;
	public final LinearLayout container;
	public final ImageView imgDate;
	public final ImageView imgTime;
	public final SwitchCompat switch1;
	public final SwitchCompat switch2;
	public final TextView textView4;
	public final TextView textView5;
	public final TextView textView6;
	public final TextView textView7;
	@Bindable
	protected String mTextDate;
	@Bindable
	protected String mTextTime;
	@Bindable
	protected ISettingsPerFamily mSettings;

	/**
	 * Keeps the view references in the order the subclass passes them; the argument order must
	 * match the parameter list, because several arguments share a type.
	 */
	protected ActivityDailyBriefingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnDate, LinearLayout btnTime, LinearLayout container, ImageView imgDate, ImageView imgTime, SwitchCompat switch1, SwitchCompat switch2, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnDate = btnDate;
		this.btnTime = btnTime;
		this.container = container;
		this.imgDate = imgDate;
		this.imgTime = imgTime;
		this.switch1 = switch1;
		this.switch2 = switch2;
		this.textView4 = textView4;
		this.textView5 = textView5;
		this.textView6 = textView6;
		this.textView7 = textView7;
	}

	public String getTextDate() {
		return mTextDate;
	}

	/**
	 * Abstract, like setTextTime and setSettings, so the subclass decides how a change is recorded
	 * and pushed to the views.
	 */
	public abstract void setTextDate(String TextDate);

	public String getTextTime() {
		return mTextTime;
	}

	public abstract void setTextTime(String TextTime);

	public ISettingsPerFamily getSettings() {
		return mSettings;
	}

	public abstract void setSettings(ISettingsPerFamily Settings);

	/**
	 * Uses the default component, then follows the same path as the four-argument overload.
	 */
	public static ActivityDailyBriefingSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityDailyBriefingSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (ActivityDailyBriefingSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_briefing_settings, root, attachToRoot, component);
	}
	public static ActivityDailyBriefingSettingsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityDailyBriefingSettingsBinding inflate(LayoutInflater inflater, Object component) {
		// Inflates detached, with no parent, so the layout parameters that a parent would supply
		// are not applied.
		return (ActivityDailyBriefingSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_briefing_settings, null, false, component);
	}
	public static ActivityDailyBriefingSettingsBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityDailyBriefingSettingsBinding bind(View view, Object component) {
		// Binds an existing view that was inflated from this layout, instead of inflating a new
		// one.
		return (ActivityDailyBriefingSettingsBinding)bind(component, view, R.layout.activity_daily_briefing_settings);
	}
}
