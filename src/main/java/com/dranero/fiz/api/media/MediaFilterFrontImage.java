package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class MediaFilterFrontImage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
