package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The AttendeeBean of the event API: the bean the codec makes for an IAttendee (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class AttendeeBean extends com.dranero.fiz.api.server.AttendeeBean {

	private static final long serialVersionUID = 1L;
}
