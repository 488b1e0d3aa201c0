/*
 * Declares the same settings calls as ISettingsApi with the same parameters in the same order,
 * each returning a FutureResult of the synchronous return type. It carries no ApiMethod or
 * Encodable names, so any call that changes in ISettingsApi needs the matching signature changed
 * here.
 */
package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of ISettingsApi: each call is queued on the request and returns its FutureResult.
 */
public interface ISettingsApiFutured {

	FutureResult<SettingsBean> get();

	/**
	 * Follows the positional order of the "set" call; the overload below, with the reminder type,
	 * unit and value, follows "set2".
	 */
	FutureResult<SettingsBean> set(Boolean pushGlobal, Boolean pushForEvent, Boolean pushForMessage, Boolean pushForCheckin, Boolean pushForPicture, Boolean geoTrackingHistory, Boolean reminderNotificationEnabled, Boolean pushForTask, Boolean pushForStatus, Boolean pushForComment, Boolean pushForBestMoment, Boolean pushByEmail, Boolean tendanceCuisinePush, Boolean promoAccept);

	FutureResult<SettingsBean> set(Boolean pushGlobal, Boolean pushForEvent, Boolean pushForMessage, Boolean pushForCheckin, Boolean pushForPicture, Boolean geoTrackingHistory, ReminderTypeEnum defaultReminderType, ReminderUnitEnum defaultReminderUnit, Integer defaultReminderValue, Boolean reminderNotificationEnabled, Boolean pushForTask, Boolean pushForStatus, Boolean pushForComment, Boolean pushForBestMoment);

	FutureResult<ISettingsPerFamily> getPerFamily(MetaId familyId);

	FutureResult<ISettingsPerFamily> setPerFamily(ISettingsPerFamily settings);

	FutureResult<SettingsKidsAtHome> getSettingsKidsAtHome();

	FutureResult<SettingsKidsAtHome> setSettingsKidsAtHome(SettingsKidsAtHome settings);
}
