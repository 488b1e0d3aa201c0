/*
 * Holds the calendar lists that the event API's calList call returns in one object: the account's
 * own calendars, the family calendars, suggested calendars, timetable calendars, and the linked
 * Google and Outlook credentials. Each list is a plain field with a getter and a setter. Nothing
 * is filled, copied or checked here, so a list that is never set stays null.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class CalendarGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CalendarBean> mine;

	public List<CalendarBean> getMine() {
		return mine;
	}

	public void setMine(List<CalendarBean> mine) {
		this.mine = mine;
	}

	private List<CalendarBean> families;

	public List<CalendarBean> getFamilies() {
		return families;
	}

	public void setFamilies(List<CalendarBean> families) {
		this.families = families;
	}

	private List<GoogleCredentialBean> googles;

	public List<GoogleCredentialBean> getGoogles() {
		return googles;
	}

	public void setGoogles(List<GoogleCredentialBean> googles) {
		this.googles = googles;
	}

	private List<OutlookCredentialBean> outlooks;

	public List<OutlookCredentialBean> getOutlooks() {
		return outlooks;
	}

	public void setOutlooks(List<OutlookCredentialBean> outlooks) {
		this.outlooks = outlooks;
	}

	/**
	 * Each timetable entry is a CalendarTimetableBean, which is a CalendarBean that also carries
	 * its TimetableBean.
	 */
	private List<CalendarTimetableBean> timetables;

	public List<CalendarTimetableBean> getTimetables() {
		return timetables;
	}

	public void setTimetables(List<CalendarTimetableBean> timetables) {
		this.timetables = timetables;
	}

	private List<CalendarBean> suggested;

	public List<CalendarBean> getSuggested() {
		return suggested;
	}

	public void setSuggested(List<CalendarBean> suggested) {
		this.suggested = suggested;
	}
}
