/*
 * One entry of the list that messagesyncgroup returns: messages created or updated, ids of deleted
 * ones, a date, and a sync flag. All four properties are plain fields with no checks, and the
 * lists are null until set.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MessageSyncBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<IIMMessage> updatedCreated;

	public List<IIMMessage> getUpdatedCreated() {
		return updatedCreated;
	}

	public void setUpdatedCreated(List<IIMMessage> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	private List<MetaId> deletedIds;

	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}

	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	private Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * The field isSync is exposed through getIsSync and setIsSync, not through an isSync() getter.
	 */
	private boolean isSync;

	public boolean getIsSync() {
		return isSync;
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}
}
