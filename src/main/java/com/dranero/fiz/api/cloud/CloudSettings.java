/*
 * Encodable settings bean with one primitive flag, autoUpload, which starts false and cannot be
 * null.
 */
package com.dranero.fiz.api.cloud;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class CloudSettings implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private boolean autoUpload;

	public boolean getAutoUpload() {
		return autoUpload;
	}

	public void setAutoUpload(boolean autoUpload) {
		this.autoUpload = autoUpload;
	}
}
