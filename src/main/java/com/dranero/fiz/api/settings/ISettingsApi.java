/*
 * Declares the remote "settings" calls, which read and write the push and reminder settings, the
 * per-family settings and the kids-at-home settings. The strings in ApiMethod and Encodable, not
 * the Java names, label each call and argument, so the two Java overloads named set are told apart
 * as "set" and "set2". Each setter returns the settings type it writes.
 */
package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;

/**
 * The "settings" interface. Every parameter may be null.
 */
@ApiInterface(name = "settings")
public interface ISettingsApi {

	/**
	 * Returns the same SettingsBean shape that both set overloads return.
	 */
	@ApiMethod(name = "get")
	SettingsBean get();

	/**
	 * Both overloads take 14 arguments by position, and most are Boolean, so a swapped pair still
	 * compiles; match the declared order. This one has pushByEmail, tendanceCuisinePush and
	 * promoAccept, which "set2" lacks, while "set2" adds the three default reminder fields.
	 */
	@ApiMethod(name = "set")
	SettingsBean set(@Encodable(value = "pushGlobal", isNullable = true) Boolean pushGlobal, @Encodable(value = "pushForEvent", isNullable = true) Boolean pushForEvent, @Encodable(value = "pushForMessage", isNullable = true) Boolean pushForMessage, @Encodable(value = "pushForCheckin", isNullable = true) Boolean pushForCheckin, @Encodable(value = "pushForPicture", isNullable = true) Boolean pushForPicture, @Encodable(value = "geoTrackingHistory", isNullable = true) Boolean geoTrackingHistory, @Encodable(value = "reminderNotificationEnabled", isNullable = true) Boolean reminderNotificationEnabled, @Encodable(value = "pushForTask", isNullable = true) Boolean pushForTask, @Encodable(value = "pushForStatus", isNullable = true) Boolean pushForStatus, @Encodable(value = "pushForComment", isNullable = true) Boolean pushForComment, @Encodable(value = "pushForBestMoment", isNullable = true) Boolean pushForBestMoment, @Encodable(value = "pushByEmail", isNullable = true) Boolean pushByEmail, @Encodable(value = "tendanceCuisinePush", isNullable = true) Boolean tendanceCuisinePush, @Encodable(value = "promoAccept", isNullable = true) Boolean promoAccept);

	/**
	 * Sets the push settings with the default reminder; a null value leaves that setting as it is.
	 */
	@ApiMethod(name = "set2")
	SettingsBean set(@Encodable(value = "pushGlobal", isNullable = true) Boolean pushGlobal, @Encodable(value = "pushForEvent", isNullable = true) Boolean pushForEvent, @Encodable(value = "pushForMessage", isNullable = true) Boolean pushForMessage, @Encodable(value = "pushForCheckin", isNullable = true) Boolean pushForCheckin, @Encodable(value = "pushForPicture", isNullable = true) Boolean pushForPicture, @Encodable(value = "geoTrackingHistory", isNullable = true) Boolean geoTrackingHistory, @Encodable(value = "defaultReminderType", isNullable = true) ReminderTypeEnum defaultReminderType, @Encodable(value = "defaultReminderUnit", isNullable = true) ReminderUnitEnum defaultReminderUnit, @Encodable(value = "defaultReminderValue", isNullable = true) Integer defaultReminderValue, @Encodable(value = "reminderNotificationEnabled", isNullable = true) Boolean reminderNotificationEnabled, @Encodable(value = "pushForTask", isNullable = true) Boolean pushForTask, @Encodable(value = "pushForStatus", isNullable = true) Boolean pushForStatus, @Encodable(value = "pushForComment", isNullable = true) Boolean pushForComment, @Encodable(value = "pushForBestMoment", isNullable = true) Boolean pushForBestMoment);

	@ApiMethod(name = "getPerFamily")
	ISettingsPerFamily getPerFamily(@Encodable(value = "familyId", isNullable = true) MetaId familyId);

	/**
	 * Takes the whole per-family settings object, which carries its own account and family ids,
	 * instead of separate arguments.
	 */
	@ApiMethod(name = "setPerFamily")
	ISettingsPerFamily setPerFamily(@Encodable(value = "settings", isNullable = true) ISettingsPerFamily settings);

	/**
	 * Reads and writes the kids-at-home settings as one object, and unlike the per-family calls no
	 * family id is passed.
	 */
	@ApiMethod(name = "getSettingsKidsAtHome")
	SettingsKidsAtHome getSettingsKidsAtHome();

	@ApiMethod(name = "setSettingsKidsAtHome")
	SettingsKidsAtHome setSettingsKidsAtHome(@Encodable(value = "settings", isNullable = true) SettingsKidsAtHome settings);
}
