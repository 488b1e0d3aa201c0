/*
 * Extends the timetable input fields with rights and a creation date, and is what timetablePut and
 * timetableList return. It declares IHasMetaId and inherits getMetaId and the other properties
 * from TimetableInputBean.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.FizRightBean;
import java.util.Date;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class TimetableBean extends TimetableInputBean implements IHasMetaId, Serializable {

	private static final long serialVersionUID = 1L;

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
