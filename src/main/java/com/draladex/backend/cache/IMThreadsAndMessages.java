package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The conversations and their messages, as {@link DataAccess#getIMThreadsAndMessages} reads them.
 */
public abstract class IMThreadsAndMessages implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The conversations by id. */
	protected Map<MetaId, IMThreadBean> threadMapPlain;

	/** The messages of each conversation, oldest first. */
	protected Map<MetaId, List<IMMessageBean>> threadContentPlain;

	public List<IMThreadBean> getThreadList() {
		return threadMapPlain == null ? Collections.<IMThreadBean>emptyList() : new ArrayList<>(threadMapPlain.values());
	}

	public IMThreadBean getThread(MetaId threadId) {
		return threadMapPlain == null ? null : threadMapPlain.get(threadId);
	}

	/**
	 * The messages of the conversation, oldest first; null when none were read.
	 */
	public List<IMMessageBean> getMessageList(MetaId threadId) {
		return threadContentPlain == null ? null : threadContentPlain.get(threadId);
	}

	/**
	 * The thread's messages oldest first, as entries of the write-back cache: the ones read from the server, then the
	 * ones written here that the server has not taken yet (PENDING, or ERROR_* once they failed); null when none were
	 * read or written.
	 */
	@SuppressWarnings("unchecked")
	public List<ICacheEntry<IMMessageBean>> getMessageEntryList(MetaId threadId) {
		List<IMMessageBean> messages = getMessageList(threadId);
		CacheEntryList<?, ?, ?> written = CacheImpl2FactoryBridge.getCache().getListByKey(CacheKey.newList(null, CacheObjectType.IM_MESSAGE, threadId.toString()));
		if (messages == null && written == null) {
			return null;
		}
		List<ICacheEntry<IMMessageBean>> entries = new ArrayList<>();
		Set<MetaId> read = new HashSet<>();
		if (messages != null) {
			for (IMMessageBean message : messages) {
				read.add(message.getMetaId());
				entries.add(new CacheEntry<>(message, CacheKey.newInList(null, CacheObjectType.IM_MESSAGE, String.valueOf(message.getMetaId()), threadId.toString()),
						0L, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
			}
		}
		if (written != null) {
			for (CacheEntry<?> entry : written.getList()) {
				if (entry.getVal() instanceof IMMessageBean && !read.contains(((IMMessageBean) entry.getVal()).getMetaId())) {
					entries.add((ICacheEntry<IMMessageBean>) entry);
				}
			}
		}
		Collections.sort(entries, (lhs, rhs) -> {
			java.util.Date left = lhs.getVal().getCreationDate();
			java.util.Date right = rhs.getVal().getCreationDate();
			return left == null ? (right == null ? 0 : 1) : right == null ? -1 : left.compareTo(right);
		});
		return entries;
	}
}
