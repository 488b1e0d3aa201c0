/*
 * Carries one thread synchronisation result: updated or created threads, ids of deleted threads, a
 * date and an isSync flag. All four are exposed through ISyncBean and settable by the codec. Both
 * lists start empty, isSync starts true, and the date starts null.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass
public class MessageThreadSyncBean implements ISyncBean<MessageThread> {

	/**
	 * Deleted threads arrive as ids only, while changed ones come as whole MessageThread objects.
	 */
	List<MetaId> deletedIds = new ArrayList<MetaId>();
	List<MessageThread> updatedCreated = new ArrayList<MessageThread>();
	/**
	 * Has no initial value, and its setter carries no isNullable flag.
	 */
	Date date;
	boolean isSync = true;

	@Override
	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}

	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<MessageThread> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<MessageThread> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Override
	@Encodable
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	@Encodable
	public void setDate(Date date) {
		this.date = date;
	}

}
