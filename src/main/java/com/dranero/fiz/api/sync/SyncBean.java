package com.dranero.fiz.api.sync;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The changes of one type of objects since a date: those created or updated and the ids of those deleted; isSync
 * tells the list is a delta rather than the whole list.
 */
@EncodableClass
public class SyncBean implements ISyncBean<IHasMetaId>, Serializable {

	private static final long serialVersionUID = 1L;

	private List<MetaId> deletedIds;
	private List<IHasMetaId> updatedCreated;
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
	public List<IHasMetaId> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	public void setUpdatedCreated(List<IHasMetaId> updatedCreated) {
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
