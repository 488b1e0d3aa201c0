package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The EventBean of the event API: the bean the codec makes for an IEvent (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class EventBean extends com.dranero.fiz.api.server.EventBean {

	private static final long serialVersionUID = 1L;

}
