/*
 * Encodable, serializable bean carrying a single string link, null until set.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TokenUrlBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String link;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
