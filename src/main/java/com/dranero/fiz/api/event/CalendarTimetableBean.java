package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import java.util.List;
import java.util.Set;

public class CalendarTimetableBean {

	private Boolean activated;

	public Boolean isActivated() {
		return activated;
	}

	public void setActivated(Boolean activated) {
		this.activated = activated;
	}

	private List<CalendarBean> calendars;

	public List<CalendarBean> getCalendars() {
		return calendars;
	}

	public void setCalendars(List<CalendarBean> calendars) {
		this.calendars = calendars;
	}

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	private MetaId familyId;

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	private Boolean icalAble;

	public Boolean getIcalAble() {
		return icalAble;
	}

	public void setIcalAble(Boolean icalAble) {
		this.icalAble = icalAble;
	}

	private String location;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private Boolean mine;

	public Boolean isMine() {
		return mine;
	}

	public void setMine(Boolean mine) {
		this.mine = mine;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Boolean shared;

	public Boolean getShared() {
		return shared;
	}

	public void setShared(Boolean shared) {
		this.shared = shared;
	}

	private Long sharedByAccountId;

	public Long getSharedByAccountId() {
		return sharedByAccountId;
	}

	public void setSharedByAccountId(Long sharedByAccountId) {
		this.sharedByAccountId = sharedByAccountId;
	}

	private Set<Long> sharedMemberIds;

	public Set<Long> getSharedMemberIds() {
		return sharedMemberIds;
	}

	public void setSharedMemberIds(Set<Long> sharedMemberIds) {
		this.sharedMemberIds = sharedMemberIds;
	}

	private Boolean sharedToAll;

	public Boolean isSharedToAll() {
		return sharedToAll;
	}

	public void setSharedToAll(Boolean sharedToAll) {
		this.sharedToAll = sharedToAll;
	}

	private String subtitle;

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	private TimetableBean timetable;

	public TimetableBean getTimetable() {
		return timetable;
	}

	public void setTimetable(TimetableBean timetable) {
		this.timetable = timetable;
	}

	private Boolean useEventColor;

	public Boolean getUseEventColor() {
		return useEventColor;
	}

	public void setUseEventColor(Boolean useEventColor) {
		this.useEventColor = useEventColor;
	}

	private Boolean useEventColorEditable;

	public Boolean isUseEventColorEditable() {
		return useEventColorEditable;
	}

	public void setUseEventColorEditable(Boolean useEventColorEditable) {
		this.useEventColorEditable = useEventColorEditable;
	}
}
