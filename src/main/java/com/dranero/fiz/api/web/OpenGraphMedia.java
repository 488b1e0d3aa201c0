/*
 * One image of OpenGraphDataBean, with url and secureUrl kept as separate strings. Either may be
 * null, and nothing here prefers one over the other.
 */
package com.dranero.fiz.api.web;


import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class OpenGraphMedia implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String secureUrl;

	public String getSecureUrl() {
		return secureUrl;
	}

	public void setSecureUrl(String secureUrl) {
		this.secureUrl = secureUrl;
	}
}
