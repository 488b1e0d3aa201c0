/*
 * Holds one reminder setting as a mutable IReminder bean: a reminder type, a unit and a numeric
 * value, plus a local id. Each accessor reads or writes one boxed field, so all four read null
 * until set, and no value is range-checked.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import java.io.Serializable;

@EncodableClass
public class ReminderBean implements IReminder, Serializable {

	private static final long serialVersionUID = 2358651761380322834L;

	private ReminderTypeEnum reminderType;
	private ReminderUnitEnum reminderUnit;
	/**
	 * Stored apart from reminderUnit; nothing in this class combines the value and the unit into a
	 * duration.
	 */
	private Integer reminderValue;
	private Integer mLocalId;

	@Override
	public ReminderUnitEnum getReminderUnit() {
		return reminderUnit;
	}

	@Override
	public void setReminderUnit(ReminderUnitEnum pReminderUnit) {
		reminderUnit = pReminderUnit;
	}

	@Override
	public Integer getReminderValue() {
		return reminderValue;
	}

	@Override
	public void setReminderValue(Integer pReminderValue) {
		reminderValue = pReminderValue;
	}

	@Override
	public ReminderTypeEnum getReminderType() {
		return reminderType;
	}

	@Override
	public void setLocalId(Integer pLocalId) {
		mLocalId = pLocalId;
	}

	@Override
	public Integer getLocalId() {
		return mLocalId;
	}

	@Override
	public void setReminderType(ReminderTypeEnum pReminderType) {
		reminderType = pReminderType;
	}

}
