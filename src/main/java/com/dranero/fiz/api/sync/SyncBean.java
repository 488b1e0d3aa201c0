package com.dranero.fiz.api.sync;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The changes since a date: the objects created or updated and the ids of those deleted; isSync
 * tells the list is a delta rather than the whole list.
 */
@EncodableClass
public class SyncBean<T> implements ISyncBean<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private List<MetaId> deletedIds;
	private List<T> updatedCreated;
	private boolean isSync;
	private Date date;

	@Override
	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}

	@Override
	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<T> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	public void setUpdatedCreated(List<T> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Override
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}
}
