/*
 * A serializable @EncodableClass bean that pairs an email string with a list of CalendarBean
 * entries; both start null and each setter stores what it is given.
 */
package com.dranero.fiz.api.outlook;

import com.dranero.fiz.api.event.CalendarBean;
import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class OutlookCredentialBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The setter keeps the caller's list object itself, so later edits to that list show here.
	 */
	private List<CalendarBean> linked;

	public List<CalendarBean> getLinked() {
		return linked;
	}

	public void setLinked(List<CalendarBean> linked) {
		this.linked = linked;
	}
}
