package com.dranero.fiz.api.push;

public enum PushTypeEnum {
	Complete_Task, GeoFencingIn, Update_Event, Update_Task, SOMETHING_ELSE, Event_Reminder
}
