/*
 * Holds one account's settings for one family as a mutable ISettingsPerFamily bean: a location
 * sharing level, an editable flag, calendar options, daily brief options and a default reminder
 * made of type, value and unit. Every accessor reads or writes one field with no checks. The field
 * declarations are spread through the class, each group next to the accessors that use it.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.io.Serializable;

@EncodableClass
public class SettingsPerFamilyBean implements ISettingsPerFamily, Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable while it is unchanged; fields missing from
	 * an older serialized form read back as null or false.
	 */
	private static final long serialVersionUID = 1L;
	private Long accountId;
	private GeolocSharingEnum mGeolocSharing;
	private MetaId mFamilyId;
	/**
	 * Boxed, so null means unset and is distinct from false.
	 */
	private Boolean editable;

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long pAccountId) {
		accountId = pAccountId;
	}

	@Override
	public MetaId getFamilyId() {
		return mFamilyId;
	}

	@Override
	public void setFamilyId(MetaId pFamilyId) {
		mFamilyId = pFamilyId;
	}

	@Override
	public GeolocSharingEnum getGeolocSharing() {
		return mGeolocSharing;
	}

	@Override
	public void setGeolocSharing(GeolocSharingEnum pGeolocSharing) {
		mGeolocSharing = pGeolocSharing;
	}
	
	@Override
    public void setEditable(Boolean pEditable) {
        editable = pEditable;
    }

    @Override
    public Boolean getEditable() {
        return editable;
    }

	/**
	 * The only primitive setting, so it reads false by default, while every other setting here
	 * reads null.
	 */
	private boolean calendarWeekNb;
	private Boolean dailyBriefPushActivated;
	private Boolean dailyBriefNothingPlannedActivated;
	private ReminderTypeEnum defaultReminderType;
	/**
	 * The default reminder is stored as three separate fields that mirror ReminderBean's type,
	 * value and unit; nothing here keeps them consistent or builds a reminder from them.
	 */
	private Integer defaultReminderValue;
	private ReminderUnitEnum defaultReminderUnit;

	@Override
	public boolean getCalendarWeekNb() {
		return calendarWeekNb;
	}

	public void setCalendarWeekNb(boolean calendarWeekNb) {
		this.calendarWeekNb = calendarWeekNb;
	}

	@Override
	public Boolean getDailyBriefPushActivated() {
		return dailyBriefPushActivated;
	}

	public void setDailyBriefPushActivated(Boolean dailyBriefPushActivated) {
		this.dailyBriefPushActivated = dailyBriefPushActivated;
	}

	@Override
	public Boolean getDailyBriefNothingPlannedActivated() {
		return dailyBriefNothingPlannedActivated;
	}

	public void setDailyBriefNothingPlannedActivated(Boolean dailyBriefNothingPlannedActivated) {
		this.dailyBriefNothingPlannedActivated = dailyBriefNothingPlannedActivated;
	}

	@Override
	public ReminderTypeEnum getDefaultReminderType() {
		return defaultReminderType;
	}

	public void setDefaultReminderType(ReminderTypeEnum defaultReminderType) {
		this.defaultReminderType = defaultReminderType;
	}

	@Override
	public Integer getDefaultReminderValue() {
		return defaultReminderValue;
	}

	public void setDefaultReminderValue(Integer defaultReminderValue) {
		this.defaultReminderValue = defaultReminderValue;
	}

	@Override
	public ReminderUnitEnum getDefaultReminderUnit() {
		return defaultReminderUnit;
	}

	public void setDefaultReminderUnit(ReminderUnitEnum defaultReminderUnit) {
		this.defaultReminderUnit = defaultReminderUnit;
	}

	private Integer dailyBriefHourOfDelivery;
	private Integer calendarFirstDayOfWeek;

	@Override
	public Integer getDailyBriefHourOfDelivery() {
		return dailyBriefHourOfDelivery;
	}

	@Override
	public void setDailyBriefHourOfDelivery(Integer dailyBriefHourOfDelivery) {
		// No range check: any Integer, including null or a negative number, is stored as given.
		this.dailyBriefHourOfDelivery = dailyBriefHourOfDelivery;
	}

	@Override
	public Integer getCalendarFirstDayOfWeek() {
		return calendarFirstDayOfWeek;
	}

	public void setCalendarFirstDayOfWeek(Integer calendarFirstDayOfWeek) {
		// Also unchecked, so no numbering of the days of the week is enforced here.
		this.calendarFirstDayOfWeek = calendarFirstDayOfWeek;
	}
}
