/*
 * Holds the account-level notification, tracking and default reminder settings that the settings
 * calls return. Every field except promoAccept is boxed and may be null, so code that reads a flag
 * must check for null before unboxing it. The getters and setters read and assign the fields
 * directly, with no checks and no defaults.
 */
package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.EncodableClass;

import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

@EncodableClass
public class SettingsBean implements java.io.Serializable {

	/**
	 * Fixed at 1; changing it makes Java reject streams serialized with the old value.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * A primitive, so a new bean reads false here and cannot tell an unset value from an explicit
	 * false, unlike the Boolean fields below.
	 */
	private boolean promoAccept;

	public boolean getPromoAccept() {
		return promoAccept;
	}

	public void setPromoAccept(boolean promoAccept) {
		this.promoAccept = promoAccept;
	}

	/**
	 * Null means no value; the getter returns it as it is, so Boolean.TRUE.equals(getPushGlobal())
	 * is the test that tolerates null.
	 */
	private Boolean pushGlobal;

	public Boolean getPushGlobal() {
		return pushGlobal;
	}

	public void setPushGlobal(Boolean pushGlobal) {
		this.pushGlobal = pushGlobal;
	}

	private Boolean pushForEvent;

	public Boolean getPushForEvent() {
		return pushForEvent;
	}

	public void setPushForEvent(Boolean pushForEvent) {
		this.pushForEvent = pushForEvent;
	}

	private Boolean pushForMessage;

	public Boolean getPushForMessage() {
		return pushForMessage;
	}

	public void setPushForMessage(Boolean pushForMessage) {
		this.pushForMessage = pushForMessage;
	}

	private Boolean pushForCheckin;

	public Boolean getPushForCheckin() {
		return pushForCheckin;
	}

	public void setPushForCheckin(Boolean pushForCheckin) {
		this.pushForCheckin = pushForCheckin;
	}

	private Boolean pushForPicture;

	public Boolean getPushForPicture() {
		return pushForPicture;
	}

	public void setPushForPicture(Boolean pushForPicture) {
		this.pushForPicture = pushForPicture;
	}

	private Boolean geoTrackingHistory;

	public Boolean getGeoTrackingHistory() {
		return geoTrackingHistory;
	}

	public void setGeoTrackingHistory(Boolean geoTrackingHistory) {
		this.geoTrackingHistory = geoTrackingHistory;
	}

	private Boolean reminderNotificationEnabled;

	public Boolean getReminderNotificationEnabled() {
		return reminderNotificationEnabled;
	}

	public void setReminderNotificationEnabled(Boolean reminderNotificationEnabled) {
		this.reminderNotificationEnabled = reminderNotificationEnabled;
	}

	private Boolean pushForTask;

	public Boolean getPushForTask() {
		return pushForTask;
	}

	public void setPushForTask(Boolean pushForTask) {
		this.pushForTask = pushForTask;
	}

	private Boolean pushForStatus;

	public Boolean getPushForStatus() {
		return pushForStatus;
	}

	public void setPushForStatus(Boolean pushForStatus) {
		this.pushForStatus = pushForStatus;
	}

	private Boolean pushForComment;

	public Boolean getPushForComment() {
		return pushForComment;
	}

	public void setPushForComment(Boolean pushForComment) {
		this.pushForComment = pushForComment;
	}

	private Boolean pushForBestMoment;

	public Boolean getPushForBestMoment() {
		return pushForBestMoment;
	}

	public void setPushForBestMoment(Boolean pushForBestMoment) {
		this.pushForBestMoment = pushForBestMoment;
	}

	/**
	 * This field and tendanceCuisinePush have matching parameters only in the "set" call, not in
	 * "set2".
	 */
	private Boolean pushByEmail;

	public Boolean getPushByEmail() {
		return pushByEmail;
	}

	public void setPushByEmail(Boolean pushByEmail) {
		this.pushByEmail = pushByEmail;
	}

	private Boolean tendanceCuisinePush;

	public Boolean getTendanceCuisinePush() {
		return tendanceCuisinePush;
	}

	public void setTendanceCuisinePush(Boolean tendanceCuisinePush) {
		this.tendanceCuisinePush = tendanceCuisinePush;
	}

	/**
	 * The three default reminder fields have matching parameters only in "set2", and they are read
	 * together as a type, a unit and a value in that unit.
	 */
	private ReminderTypeEnum defaultReminderType;

	public ReminderTypeEnum getDefaultReminderType() {
		return defaultReminderType;
	}

	public void setDefaultReminderType(ReminderTypeEnum defaultReminderType) {
		this.defaultReminderType = defaultReminderType;
	}

	private Integer defaultReminderValue;

	public Integer getDefaultReminderValue() {
		return defaultReminderValue;
	}

	public void setDefaultReminderValue(Integer defaultReminderValue) {
		this.defaultReminderValue = defaultReminderValue;
	}

	private ReminderUnitEnum defaultReminderUnit;

	public ReminderUnitEnum getDefaultReminderUnit() {
		return defaultReminderUnit;
	}

	public void setDefaultReminderUnit(ReminderUnitEnum defaultReminderUnit) {
		this.defaultReminderUnit = defaultReminderUnit;
	}
}
