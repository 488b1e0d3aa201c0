package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The MediaBean of the media API: the bean the codec makes for an IMedia (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class MediaBean extends com.dranero.fiz.api.server.MediaBean {

	private static final long serialVersionUID = 1L;
}
