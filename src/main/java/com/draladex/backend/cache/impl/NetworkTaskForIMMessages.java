/*
 * Second stage of an IM refresh: it registers up to two grouped calls on a shared request, then
 * merges each answer into the per-thread message lists of the shared result. One call is an
 * incremental sync for threads whose message lists changed; the other fetches the first page of
 * threads the cache has never seen. registerFizRequests must run before call, because call only
 * reads the futures it stored, and a null future means that batch was not needed. Each merged list
 * is written to the store and put into the result's thread-content map under its thread id. The
 * result is then published and the cache result marked complete.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.MessageSyncBean;
import com.dranero.fiz.api.im.SyncRequest;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class NetworkTaskForIMMessages implements INetworkTask {

    private final CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult;
    private final IMThreadsAndMessagesImpl result;
    private final Cache cache;
    private final CacheControl cacheControl;
    /**
     * Each request carries a thread id, and call pairs the nth sync answer with the nth request,
     * so this order must be kept.
     */
    private final List<SyncRequest> listOfMessageSyncToDo;
    /**
     * These are threads with no cached message list, read in step with the list answer; when it is
     * null or empty, no list call is made.
     */
    private final MetaId[] threadIdOfNewT;

    /**
     * Both futures stay null unless registerFizRequests issued the matching call.
     */
    private FutureResult<List<MessageSyncBean>> futureResultOfSync = null;
    private FutureResult<List<PaginatedCollection<IMMessageBean>>> futureResultOfList = null;

    public NetworkTaskForIMMessages(final CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult,
            final IMThreadsAndMessagesImpl result,
            final Cache cache,
            final CacheControl cacheControl,
            final List<SyncRequest> listOfMessageSyncToDo,
            final MetaId[] threadIdOfNewT) {
        super();
        this.cacheResult = cacheResult;
        this.result = result;
        this.cache = cache;
        this.cacheControl = cacheControl;
        this.listOfMessageSyncToDo = listOfMessageSyncToDo;
        this.threadIdOfNewT = threadIdOfNewT;
    }

    @Override
    public void registerFizRequests(final IApiClientRequest fizRequest) {
        // Sync
        if (!this.listOfMessageSyncToDo.isEmpty()) {
            // One grouped call carries every sync request, and its answer is a list in the same
            // order.
            this.futureResultOfSync = fizRequest.getStub(IIMApiFutured.class).messagesyncgroup(
                    this.listOfMessageSyncToDo.toArray(new SyncRequest[this.listOfMessageSyncToDo.size()]));
        }
        // List: first 25 messages of each new thread
        if (this.threadIdOfNewT != null && this.threadIdOfNewT.length > 0) {
            // This asks for at most 25 messages per new thread; older messages are not fetched
            // here.
            this.futureResultOfList = (FutureResult) fizRequest.getStub(IIMApiFutured.class).messagelistgroup(this.threadIdOfNewT, 25);
        }
    }

    /**
     * The method is empty, so futures and the result are left as they are.
     */
    @Override
    public void onException() {
    }

    @Override
    public INetworkTask call() throws Exception {

        // UPDATED/CREATED--------------------------------------------
        {
            if (this.futureResultOfSync != null) {
                // A count mismatch would break the positional pairing below, so the whole task
                // fails rather than giving messages to the wrong thread.
                if (this.futureResultOfSync.get().size() != this.listOfMessageSyncToDo.size()) {
                    throw new FizRuntimeException("While calling " + "messagesyncgrp" + ", got a different size response "
                            + this.futureResultOfSync.get() + " than the request " + this.listOfMessageSyncToDo.size());
                }

                // synced threads -----------------------------------------
                final Iterator<SyncRequest> currentSyncRequestIt = this.listOfMessageSyncToDo.iterator();
                for (final MessageSyncBean onethread : this.futureResultOfSync.get()) {
                    // get related threadId from requests
                    final MetaId metaId = currentSyncRequestIt.next().getItemId();

                    final EntryList<IMMessageBean> oneResult = syncOneMessageList(metaId, onethread);
                    this.result.getThreadsContent().put(metaId, oneResult);
                }
            }

            if (this.futureResultOfList != null) {
                if (this.futureResultOfList.get().size() != this.threadIdOfNewT.length) {
                    throw new FizRuntimeException("While calling " + "messagesyncgrp" + ", got a different size response "
                            + this.futureResultOfList.get() + " than the request " + this.threadIdOfNewT.length);
                }
                // if there are some new threads
                int metaIdCounter = 0;
                for (final PaginatedCollection<IMMessageBean> onethread : this.futureResultOfList.get()) {
                    // The counter walks the id array in the same order as the answers, so the
                    // third page belongs to threadIdOfNewT[2].
                    final MetaId metaId = this.threadIdOfNewT[metaIdCounter++];
                    final EntryList<IMMessageBean> oneResult = initOneMessageList(metaId, onethread);
                    this.result.getThreadsContent().put(metaId, oneResult);
                }
            }
            // Update memory -------------------------------------
            if ((this.futureResultOfList != null) || (this.futureResultOfSync != null)) {
                // This runs only after every thread list has been put into the map, so it sees all
                // of them.
                this.result.initThreadContentPlain();
                this.cacheResult.setNetworkResult(this.result);
            }

        }

        // Because this runs even when no call was made, waiters are always released; returning
        // null means no further task follows.
        this.cacheResult.setComplete();
        return null;
    }

    /**
     * Merges one sync answer into the thread's current message list. It starts from the list in
     * the result, or from an empty one, replaces entries whose message id came back updated or
     * created, drops deleted ids, and sorts the rest. For example, cached {a,b,c} with updated
     * {b,d} and deleted {c} gives {a,b,d}: old b and c are queued for deletion, and new b and d
     * for insertion.
     */
    public EntryList<IMMessageBean> syncOneMessageList(final MetaId threadId, final MessageSyncBean msgSyncBean) {

        final KeyList keylist = new KeyList(null, ObjectType.IM_MESSAGE, threadId.toString());
        final long now = System.currentTimeMillis();

        // recompute the new list ---------------------
        // is there a cached List for this list
        EntryList<? extends IIMMessage> fromCacheList = this.result.getThreadsContent().get(threadId);
        // A thread with no list yet starts empty, so every updated message becomes an insert.
        if (fromCacheList == null) {
            fromCacheList = new EntryList(null, ObjectType.IM_MESSAGE, threadId.toString(), new ArrayList(), now);
        }
        // update cacheList

        final List<Entry<? extends IIMMessage>> toInsertIntoDb = new ArrayList<Entry<? extends IIMMessage>>();
        final List<Entry<? extends IIMMessage>> toDeleteFromDb = new ArrayList<Entry<? extends IIMMessage>>();
        final Map<MetaId, Entry<? extends IIMMessage>> existingMapOfEntries = new HashMap<MetaId, Entry<? extends IIMMessage>>();

        // transfer data into a map
        for (final Entry<? extends IIMMessage> one : fromCacheList.getList()) {
            // Keying by message id lets a network message replace its cached copy instead of
            // duplicating it; if the cached list holds a duplicate id, only the last one is kept.
            existingMapOfEntries.put(one.getValue().getMetaId(), one);
        }

        // Compute the new updated/created list ----------------------
        for (final IIMMessage one : msgSyncBean.getUpdatedCreated()) {
            final Entry<? extends IIMMessage> networkentry = new Entry<IIMMessage>(one, new KeyObject(null, ObjectType.IM_MESSAGE, one.getMetaId().toString()), now, threadId.toString());
            final Entry<? extends IIMMessage> cacheentry = existingMapOfEntries.get(one.getMetaId());
            if (cacheentry != null) {
                // The old row is queued for deletion because its replacement is inserted under the
                // entry built above.
                toDeleteFromDb.add(cacheentry);
            }
            toInsertIntoDb.add(networkentry);
            existingMapOfEntries.put(one.getMetaId(), networkentry);
        }

        // manage deleted list ------------------
        for (final MetaId deleteId : msgSyncBean.getDeletedIds()) {
            // Removing the id from the map drops the message from the final list; an id that is
            // not cached is skipped here.
            final Entry<? extends IIMMessage> cacheentry = existingMapOfEntries.remove(deleteId);
            // the server's copy that a send left in the write-back cache goes too
            WriteBackTasks.cache().deleteByKey(CacheKey.newInList(null, CacheObjectType.IM_MESSAGE, deleteId.toString(), threadId.toString()));
            if (cacheentry != null) {
                toDeleteFromDb.add(cacheentry);
            }
        }

        // Create the new cache List and sort it
        final List<Entry<? extends IIMMessage>> finalList = new ArrayList<Entry<? extends IIMMessage>>(existingMapOfEntries.values());
        // The list is re-sorted because new and replaced messages were added in map order, not
        // message order.
        Collections.sort((List) finalList, new IIMMessageEntryComparator());

        // Compute the new list for the retrieved download -----------
        final EntryList<IMMessageBean> finalListEntry = new EntryList<IMMessageBean>(keylist, (List) finalList, msgSyncBean.getDate().getTime());

        // transfer data into the db ------------------
        if (msgSyncBean.getIsSync()) {
            // For a sync, only replaced and deleted rows are removed, and cached rows that were
            // not touched stay in the store.
            for (final Entry<? extends IIMMessage> todel : toDeleteFromDb) {
                this.cache.deleteFromDb(todel.getKey());
            }
        } else {
            // not a sync: drop the whole stored list
            this.cache.removeList(keylist, false);
        }

        // insert into db ---------------------------
        this.cache.insertListIntoDb((List) toInsertIntoDb, finalListEntry);

        return finalListEntry;
    }

    /**
     * Builds a thread's message list from the first page only. The stored list is removed first,
     * so no rows from an earlier copy survive; each message is then wrapped with the current time,
     * sorted, saved and returned. An empty page gives an empty list that is still stored.
     */
    public EntryList<IMMessageBean> initOneMessageList(final MetaId threadId, final PaginatedCollection<IMMessageBean> bean) {

        final KeyList keylist = new KeyList(null, ObjectType.IM_MESSAGE, threadId.toString());
        final long now = System.currentTimeMillis();

        this.cache.removeList(keylist, false);

        final List<Entry<IMMessageBean>> finalList = new ArrayList<Entry<IMMessageBean>>();

        for (final IMMessageBean one : bean.getDatas()) {
            // The owning list id is the thread id string, the same parent the sync path uses.
            finalList.add(new Entry<IMMessageBean>(one, new KeyObject(null, ObjectType.IM_MESSAGE, one.getMetaId().toString()), now, keylist.getId()));
        }

        Collections.sort((List) finalList, new IIMMessageEntryComparator());

        final EntryList<IMMessageBean> finalListEntry = new EntryList<IMMessageBean>(keylist, finalList, now);

        this.cache.insertListIntoDb(finalList, finalListEntry);

        return finalListEntry;
    }
}
