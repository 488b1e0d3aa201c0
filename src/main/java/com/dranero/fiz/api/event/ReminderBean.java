package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The ReminderBean of the event API: the bean the codec makes for an IReminder (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class ReminderBean extends com.dranero.fiz.api.server.ReminderBean {

	private static final long serialVersionUID = 1L;
}
