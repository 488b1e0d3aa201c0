/*
 * First stage of an IM refresh: it decides whether the thread list must come from the network,
 * then compares the server's thread list with the cached one to update the store and choose which
 * threads need messages. A thread whose message-list date moved forward gets a sync request from
 * its cached date. A thread the cache does not know gets a first-page fetch. Both kinds are handed
 * to a NetworkTaskForIMMessages returned from call; when no list was requested, this task
 * completes the shared cache result itself.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.IMThreadBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.SyncRequest;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NetworkTaskForIMThreads implements INetworkTask {
	private FutureResult<List<IMThreadBean>> futureResult = null;
	private final CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult;
	private final Cache cache;
	private final CacheControl cacheControl;
	
	
	public NetworkTaskForIMThreads(final Cache cache, final CacheControl cacheControl, final CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult){
		super();
		this.cacheResult = cacheResult;
		this.cache = cache;
		this.cacheControl = cacheControl;
	}

	@Override
	public void registerFizRequests(final IApiClientRequest fizRequest) {
		// Only these two modes can request; any other mode leaves the future null, so call just
		// completes.
		if (this.cacheControl== CacheControl.CACHE_AND_NETWORK_IF_STALE 
				|| this.cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
			
			
			final EntryList<IMThreadBean> intermediaryCacheValue = (this.cacheResult.getCacheResult() == null) ? null : this.cacheResult.getCacheResult().getThreadListAsEntry();
			// cached list is fresh if synced less than 2 hours ago
			final boolean inCache = (this.cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE && intermediaryCacheValue != null
					&& intermediaryCacheValue.getLastSyncDate() != null && (System.currentTimeMillis() - intermediaryCacheValue
							.getLastSyncDate()) < (2 * 60 * 60 * 1000));

			if (!inCache) {
				this.futureResult = (FutureResult<List<IMThreadBean>>) (FutureResult) fizRequest.getStub(IIMApiFutured.class).threadlist(null, null);
			}
		}
	}
	
	@Override
	public void onException() {
	}

	@Override
	public INetworkTask call() throws Exception {
		INetworkTask networkTask = null;
		
		// The current result supplies the cached thread list compared below, and it is passed on
		// to the message task.
		final IMThreadsAndMessagesImpl result = cacheResult.getCurrent();
		
		if(futureResult == null){
			/*
			 * No thread list was requested, so there is nothing more to load.
			 */
			cacheResult.setComplete();
		} else {			
			final KeyList keylist = new KeyList(null, ObjectType.IM_THREAD, null);
			
			final long now = System.currentTimeMillis();

			// get Result as a List of <IMThreadBean>
			final List<Entry<IMThreadBean>> templist = new ArrayList<Entry<IMThreadBean>>();
			for(final IMThreadBean one : this.futureResult.get()){
				templist.add(new Entry<IMThreadBean>(one, new KeyObject(null, ObjectType.IM_THREAD, one.getMetaId().toString()),
						now, null));
			}
			// Every server thread is stamped with one local time, which also dates the whole list.
			final EntryList<IMThreadBean> fromNetworkList = new EntryList<IMThreadBean>(keylist, templist, now);
			
			// remove anything that is in memory for a thread list.
			this.cache.deleteListFromMemory(keylist, false);
			
			
			// Sync/Get all messages of each thread
			final List<SyncRequest> listOfMessageSyncToDo = new ArrayList<SyncRequest>(); // param for syncmessage
			final List<MetaId> listOfThreadToFetchFromStart = new ArrayList<MetaId>(); // param for getmessage
			
			final EntryList<IMThreadBean> fromCacheList = result.getThreadListAsEntry();
			
			final List<Entry<IMThreadBean>> toInsertIntoDb = new ArrayList<Entry<IMThreadBean>>();
			final List<Entry<IMThreadBean>> toDeleteFromDb = new ArrayList<Entry<IMThreadBean>>();
			final Map<MetaId, Entry<IMThreadBean>> existingMapOfEntries = new HashMap<MetaId, Entry<IMThreadBean>>();
			
			// transfer data into a map
			for(final Entry<IMThreadBean> one : fromCacheList.getList()){
				existingMapOfEntries.put(one.getValue().getMetaId(), one);
			}
			
			// Compute the new updated/created list ----------------------
			for(final Entry<IMThreadBean> oneFromNetwork : fromNetworkList.getList()){
				// Removing matched ids leaves in the map only the threads the server no longer
				// returns, and those are deleted below.
				final Entry<IMThreadBean> cacheentry = existingMapOfEntries.remove(oneFromNetwork.getValue().getMetaId());
				if(cacheentry != null){
					// Threads that compare equal are neither deleted nor reinserted.
					if(!cacheentry.getValue().equals(oneFromNetwork.getValue())){
						// the cacheentry has been modified.
						toDeleteFromDb.add(cacheentry);
						toInsertIntoDb.add(oneFromNetwork);
					}
					// This check is separate from the equality check: if the server's message-list
					// date is later than the cached one, an incremental sync is requested from the
					// cached date.
					if(cacheentry.getValue().getMessageListModifDate().before(oneFromNetwork.getValue().getMessageListModifDate())){
						listOfMessageSyncToDo.add(new SyncRequest(oneFromNetwork.getValue().getMetaId(), cacheentry.getValue().getMessageListModifDate()));
					}
				} else {
					// A thread the cache does not know is stored, and its messages are fetched
					// from the start rather than synced.
					toInsertIntoDb.add(oneFromNetwork);
					listOfThreadToFetchFromStart.add(oneFromNetwork.getValue().getMetaId());
				}
			}
			
			// manage deleted list ------------------
			for(final Entry<IMThreadBean> todelete : existingMapOfEntries.values()){
				toDeleteFromDb.add(todelete);
			}
			
			// Deletes run before inserts, so a modified thread's old row is removed before its new
			// one is written.
			for(final Entry<IMThreadBean> todel : toDeleteFromDb){
				this.cache.deleteFromDb(todel.getKey());
			}
			
			// transfer data into the db ------------------
			// new thread, or modified ones
			this.cache.insertListIntoDb(toInsertIntoDb, fromNetworkList);
			
			
			// update memory 
			result.setThreadListAsEntry(fromNetworkList);
			
			// With nothing to fetch, the result is published here; otherwise the message task
			// publishes it after merging messages.
			if(listOfMessageSyncToDo.isEmpty() && listOfThreadToFetchFromStart.isEmpty()){
				// there are no message to sync or to download.
				
				
				// inform cacheResult about the content
				result.initThreadContentPlain();
				cacheResult.setNetworkResult(result);
				
			} else {
				// there are message to sync
				networkTask = new NetworkTaskForIMMessages(this.cacheResult, result, this.cache, this.cacheControl,
						listOfMessageSyncToDo, listOfThreadToFetchFromStart.toArray(new MetaId[0]));
			}
			
		}
		
	
		// This stays null unless messages still have to be loaded.
		return networkTask;
	}

}
