/*
 * Serializable bean for one item of a launchpad activity, holding only a color string with no
 * format check.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class LaunchpadActivityItemBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
