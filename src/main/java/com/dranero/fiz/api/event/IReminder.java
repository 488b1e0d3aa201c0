/*
 * A reminder on an event: an integer value with its ReminderUnitEnum unit, a ReminderTypeEnum type
 * and a local integer id.
 */
package com.dranero.fiz.api.event;

import java.io.Serializable;
public interface IReminder extends Serializable {

	ReminderUnitEnum getReminderUnit();

	void setReminderUnit(ReminderUnitEnum pReminderUnit);

	Integer getReminderValue();

	void setReminderValue(Integer pReminderValue);

	ReminderTypeEnum getReminderType();

	void setLocalId(Integer pLocalId);

	Integer getLocalId();

	void setReminderType(ReminderTypeEnum pReminderType);
}
