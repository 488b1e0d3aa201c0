/*
 * Extends IMThreadsAndMessages with transient cache entry forms of the threads and messages, and
 * derives the inherited plain maps from them. setThreadListAsEntry must run before
 * initThreadContentPlain, because the latter looks up each message list's parent thread in
 * threadMapPlain.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.dranero.fiz.api.common.MetaId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IMThreadsAndMessagesImpl extends IMThreadsAndMessages {

	private transient EntryList<IMThreadBean> threadEntryList = EntryList.emptyList();
	private transient Map<MetaId, EntryList<IMMessageBean>> threadsContent = new HashMap<MetaId, EntryList<IMMessageBean>>();

	public EntryList<IMThreadBean> getThreadListAsEntry() {
		return threadEntryList;

	}

	public void setThreadListAsEntry(EntryList<IMThreadBean> threadList) {
		this.threadEntryList = threadList;
		// The plain map is rebuilt on every call from the new entry list.
		threadMapPlain = new HashMap<MetaId, IMThreadBean>();
		List<IMThreadBean> threadListPlain = EntryList.convertEntryList(this.threadEntryList.getList());
		for (IMThreadBean one : threadListPlain) {
			threadMapPlain.put(one.getMetaId(), one);
		}
	}

	public Map<MetaId, EntryList<IMMessageBean>> getThreadsContent() {
		return threadsContent;
	}

	public void setThreadsContent(Map<MetaId, EntryList<IMMessageBean>> threadContent) {
		this.threadsContent = threadContent;

	}

	public void initThreadContentPlain() {
		threadContentPlain = new HashMap<MetaId, List<IMMessageBean>>();

		for (Map.Entry<MetaId, EntryList<IMMessageBean>> one : this.threadsContent.entrySet()) {
			MetaId threadId = one.getKey();
			EntryList<IMMessageBean> list = one.getValue();
			// This is null when no thread in threadMapPlain has this MetaId, and that null is
			// passed to initParentThread.
			IMThreadBean parentThreadBean = threadMapPlain.get(threadId);

			// set the parent thread
			for (Entry<IMMessageBean> one2 : list.getList()) {

				one2.getValue().initParentThread(parentThreadBean);
			}

			// Each thread's messages are stored as a fresh list of plain values, in the entry
			// list's order.
			threadContentPlain.put(threadId, EntryList.convertEntryList(list.getList()));
		}
	}
}
