/*
 * Describes one account's settings within one family: location sharing, editability, week display,
 * daily brief and default reminder. Only some properties have setters here, so an implementation
 * has to supply the others itself.
 */
package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import com.dranero.fiz.api.common.MetaId;

public interface ISettingsPerFamily {

	Long getAccountId();

	void setAccountId(Long pAccountId);

	MetaId getFamilyId();

	void setFamilyId(MetaId pFamilyId);

	GeolocSharingEnum getGeolocSharing();

	void setGeolocSharing(GeolocSharingEnum pGeolocSharing);

	void setEditable(Boolean pEditable);

	Boolean getEditable();

	/**
	 * This is a primitive, unlike the other getters here, so it can never report an unset value.
	 */
	boolean getCalendarWeekNb();

	Boolean getDailyBriefPushActivated();

	Boolean getDailyBriefNothingPlannedActivated();

	ReminderTypeEnum getDefaultReminderType();

	Integer getDefaultReminderValue();

	ReminderUnitEnum getDefaultReminderUnit();

	void setDailyBriefPushActivated(Boolean dailyBriefPushActivated);

	void setDailyBriefNothingPlannedActivated(Boolean dailyBriefNothingPlannedActivated);

	/**
	 * Hours from midnight: positive the same morning, negative the evening before.
	 */
	Integer getDailyBriefHourOfDelivery();

	/**
	 * Example: 7 means 07:00 the same morning, and -3 means 21:00 the evening before.
	 */
	void setDailyBriefHourOfDelivery(Integer dailyBriefHourOfDelivery);

	/**
	 * A Calendar day constant (Calendar.MONDAY...); null for the locale's.
	 */
	Integer getCalendarFirstDayOfWeek();
}
