/*
 * Deletes several events of one calendar from the write-back cache and queues the matching server
 * delete. The constructor builds one client-modification key per event and one key for the whole
 * operation. registerResolvedDependentKeys swaps the event keys for resolved ones, doPendingOp
 * removes the matching entries from the cached event list and marks that list pending, and
 * getEnqueuedOperation hands the keys and removed entries to the nested queued operation. That
 * operation either sends the delete and then clears the list's pending flag, or on rollback writes
 * the removed entries back and clears the flag.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class EventDeleteOperation(cacheKeyFactory: CacheKeyFactory, private val familyScope: String, private val eventIds: Array<MetaId>, private val calendarId: MetaId) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactory) {
    private var result: CacheResult2MutableWrapper<Boolean>? = null
    /**
     * Filled by doPendingOp with the entries it removed, so a rollback can restore exactly those
     * entries.
     */
    private var deletedEntries: MutableList<ICacheEntry<EventBean>> = ArrayList()
    /**
     * Holds one key per event id, in the order of eventIds; registerResolvedDependentKeys relies
     * on that order.
     */
    private var targetKeys: MutableList<ICacheKey> = ArrayList()

    /**
     * Carries a snapshot of the target keys and removed entries from the moment it was enqueued,
     * so later changes to the outer fields do not affect it.
     */
    class EventDeleteEnqueuedOperation(clientModifIdKey: ICacheKey,
                                       private val targetKeys: List<ICacheKey>,
                                       private val familyScope: String,
                                       private val deletedEntries: List<ICacheEntry<EventBean>>,
                                       private val calendarId: MetaId
    ) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifIdKey), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            val keys: MutableList<ICacheKey> = ArrayList()
            for (key in targetKeys) {
                val resolvedKey = dependentKeys[key]
                // Every target key must have a resolved counterpart; a missing one throws
                // IllegalStateException before any request is built.
                checkNotNull(resolvedKey)
                keys.add(resolvedKey)
            }
            val metaIds: MutableList<MetaId> = java.util.ArrayList<MetaId>()
            for (key in keys) {
                // The server ids come from the resolved keys' string ids, not from the original
                // eventIds.
                metaIds.add(MetaId.parse(key.idAsString, false))
            }
            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                private var myResult: FutureResult<Boolean>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    // prepare network query
                    myResult = networkAccessRequest.request.getStub(IEventApiFutured::class.java).delete(null, metaIds.toTypedArray())
                    // Sends one delete call that covers all ids in metaIds.
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    checkNotNull(myResult)
                    // The pending flag is cleared only after the result has been read, so a
                    // failure thrown here leaves the list pending.
                    myResult!!.getIfCompleted()
                    // The qualifier calls the queued operation's own clearCacheListPending rather
                    // than any member of the anonymous object with the same name.
                    this@EventDeleteEnqueuedOperation.clearCacheListPending(cache, EventCreateOperation.getEventListKey(familyScope, calendarId))
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>) {
            // rollback delete and cache pending
            for (entry in deletedEntries) {
                // Puts each removed entry back into the cache. Events that were not in the cached
                // list were never removed, so nothing is restored for them.
                cache.updateByEntry(entry, null, false)
            }
            clearCacheListPending(cache, EventCreateOperation.getEventListKey(familyScope, calendarId))
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>): ICacheKey? {
            // No pending key is returned, so this operation has no single cache entry to track.
            return null
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }

    init {
        // Event element key
        for (eventId in eventIds) {
            // Each key also carries the calendar id as a string, so the same event id under
            // another calendar gives a different key.
            targetKeys.add(CacheKey.newClientModifId(familyScope, CacheObjectType.EVENT, eventId, calendarId.toString()))
        }

        // clientModifId key
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyScope, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())
    }

    override fun getDependentKeys(): MutableList<ICacheKey> {
        // For this entry, to know the client modification id we have to obtain the item server id

        // event key
        val keys: MutableList<ICacheKey> = ArrayList()
        // Target keys come first and the list key last; registerResolvedDependentKeys depends on
        // this layout.
        keys.addAll(targetKeys)

        // event list key
        keys.add(EventCreateOperation.getEventListKey(familyScope, calendarId))
        return keys
    }

    override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>) {
        // remove list key
        val keysResolved: MutableList<ICacheKey> = ArrayList()
        val keysIt: MutableIterator<ICacheKey> = keys.iterator()
        // Keeps only the first targetKeys.size resolved keys, dropping the trailing list key; for
        // example, two events give [r1, r2, rList], which becomes [r1, r2]. If fewer keys arrive,
        // next() throws NoSuchElementException.
        for (index in targetKeys.indices) {
            keysResolved.add(keysIt.next())
        }
        targetKeys = keysResolved
    }

    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        // The result object is created on first use and the same instance is returned after that.
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        checkNotNull(result)
        return result!!
    }

    override fun doPendingOp() {
        // Delete Event, grab deleted item first
        deletedEntries = ArrayList()
        val eventListKey: ICacheKey = EventCreateOperation.getEventListKey(familyScope, calendarId)
        val forList = writeBackCache.getListByKey(eventListKey)
        // With no cached list, nothing is deleted, deletedEntries stays empty and the list is not
        // marked pending.
        if (forList == null) {
            return
        }
        for (cacheResultWrapped in forList.getCacheResultWrappedList() as Collection<CacheEntry<EventBean>>) {
            // Only events found in the cached list are removed locally.
            if (targetKeys.contains(cacheResultWrapped.key)) {
                deletedEntries.add(cacheResultWrapped)

                // delete instance
                writeBackCache.deleteByKey(cacheResultWrapped.key)
            }
        }

        // put list in pending state
        writeBackCache.updateListWriteBackStatePending(eventListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        // Passes the current targetKeys and deletedEntries, so this must run after doPendingOp for
        // a rollback to have entries to restore.
        return EventDeleteEnqueuedOperation(getClientModifIdKey(), targetKeys, familyScope, deletedEntries, calendarId)
    }
}
