/*
 * Encodable calendar node that can form a tree: calendars holds child CalendarBean entries, each
 * with its own rights and sharing fields. Its identity is the MetaId required by IHasMetaId, and
 * familyId is a second MetaId. Every property is boxed or a reference, so each starts null, and
 * unboxing an unset Boolean throws NullPointerException. The Boolean accessors mix is and get
 * prefixes.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * A calendar: of the family, of a member, or linked from outside; calendars groups sub-calendars.
 */
@EncodableClass
public class CalendarBean implements IHasMetaId, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	/**
	 * A full MetaId rather than a Long, so, like metaId, it is compared through MetaId's string
	 * form.
	 */
	private MetaId familyId;
	private String name;
	private String subtitle;
	private String location;
	private String color;
	private Boolean activated;
	private Boolean mine;
	private Boolean icalAble;
	/**
	 * The bean does not check these four sharing fields against each other; whoever fills it
	 * decides which combinations hold.
	 */
	private Boolean shared;
	private Long sharedByAccountId;
	/**
	 * A Set, so each member id appears at most once. The setter stores the given set itself, so
	 * later changes to that set show through this bean.
	 */
	private Set<Long> sharedMemberIds;
	private Boolean sharedToAll;
	private Boolean useEventColor;
	private Boolean useEventColorEditable;
	/**
	 * Child calendars of the same type, nestable to any depth. The setter stores the list it is
	 * given by reference.
	 */
	private List<CalendarBean> calendars;
	/**
	 * Rights of the logged account on this calendar; null until set, and this class does not copy
	 * them down from a parent calendar.
	 */
	private FizRightBean rights;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Boolean isActivated() {
		return activated;
	}

	public void setActivated(Boolean activated) {
		this.activated = activated;
	}

	public Boolean isMine() {
		return mine;
	}

	public void setMine(Boolean mine) {
		this.mine = mine;
	}

	public Boolean getIcalAble() {
		return icalAble;
	}

	public void setIcalAble(Boolean icalAble) {
		this.icalAble = icalAble;
	}

	public Boolean getShared() {
		return shared;
	}

	public void setShared(Boolean shared) {
		this.shared = shared;
	}

	public Long getSharedByAccountId() {
		return sharedByAccountId;
	}

	public void setSharedByAccountId(Long sharedByAccountId) {
		this.sharedByAccountId = sharedByAccountId;
	}

	public Set<Long> getSharedMemberIds() {
		return sharedMemberIds;
	}

	public void setSharedMemberIds(Set<Long> sharedMemberIds) {
		this.sharedMemberIds = sharedMemberIds;
	}

	public Boolean isSharedToAll() {
		return sharedToAll;
	}

	public void setSharedToAll(Boolean sharedToAll) {
		this.sharedToAll = sharedToAll;
	}

	public Boolean getUseEventColor() {
		return useEventColor;
	}

	public void setUseEventColor(Boolean useEventColor) {
		this.useEventColor = useEventColor;
	}

	public Boolean isUseEventColorEditable() {
		return useEventColorEditable;
	}

	public void setUseEventColorEditable(Boolean useEventColorEditable) {
		this.useEventColorEditable = useEventColorEditable;
	}

	public List<CalendarBean> getCalendars() {
		return calendars;
	}

	public void setCalendars(List<CalendarBean> calendars) {
		this.calendars = calendars;
	}

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}
}
