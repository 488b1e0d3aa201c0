package com.draladex.backend.cache;

import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
}
