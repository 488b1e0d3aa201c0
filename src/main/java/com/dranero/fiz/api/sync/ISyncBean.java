package com.dranero.fiz.api.sync;

import com.dranero.fiz.api.common.MetaId;

import java.util.Date;
import java.util.List;

/**
 * The changes since a date: objects created or updated, ids deleted, and whether the client is now
 * in sync.
 */
public interface ISyncBean<T> {

	List<MetaId> getDeletedIds();

	void setDeletedIds(List<MetaId> deletedIds);

	List<T> getUpdatedCreated();

	void setUpdatedCreated(List<T> updatedCreated);

	boolean getIsSync();

	void setIsSync(boolean isSync);

	Date getDate();

	void setDate(Date date);
}
