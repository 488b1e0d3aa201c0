package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The PlaceBean of the place API: the bean the codec makes for an IPlace (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class PlaceBean extends com.dranero.fiz.api.server.PlaceBean {

	private static final long serialVersionUID = 1L;
}
