/*
 * Deletes cached objects at once and queues the matching server delete as a write-back operation.
 * Subclasses provide, per family scope, the object keys, the key of the list holding candidate
 * objects, and the client modification key. doPendingOp removes matching entries from that list,
 * records them in deletedEntries and marks the list pending. getEnqueuedOperation turns those
 * records into DeleteByMetaIdEnqueuedOperation, which maps client keys to server keys and sends a
 * single delete call for all ids. A successful parse clears the pending mark, and a rollback
 * writes the removed entries back first.
 */
package com.draladex.backend.cache.impl2.fwimpl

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
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * The abstract generate methods are called from init while the base class is being built, so
 * subclass properties are not yet set when they run; their keys come from the familyScope
 * argument.
 */
abstract class DeleteByMetaIdOperation(protected val cacheKeyFactoryReal: CacheKeyFactory, protected val metaIdsToDelete: List<MetaId>,
        // INPUT
        private val familyScope: String)
    : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {
    /////// INPUT
    val objectListKeys: MutableList<ICacheKey>
    val objectToDeleteListKey: ICacheKey
    ///////// OUPUT
    val deletedEntries: MutableList<ICacheEntry<Any>?>

    ///////// pending operation mem var
    private var result: CacheResult2MutableWrapper<Boolean>? = null

    init {
        deletedEntries = ArrayList()
        clientModifIdKey = generateClientModifIdKey(familyScope)
        objectListKeys = generateObjectListKeys(familyScope)
        objectToDeleteListKey = generateKeyForListOfObjectToDelete(familyScope)
    }

    abstract fun generateObjectListKeys(familyScope: String?): MutableList<ICacheKey>
    abstract fun generateClientModifIdKey(familyScope: String?): ICacheKey
    abstract fun generateKeyForListOfObjectToDelete(familyScope: String?): ICacheKey
    /**
     * Builds a new list each call: all object keys followed by the to-delete list key.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val dependentKeys: MutableList<ICacheKey> = ArrayList()
        dependentKeys.addAll(objectListKeys)
        dependentKeys.add(objectToDeleteListKey)
        return dependentKeys
    }

    override fun registerResolvedDependentKeys(resolvedDependentKeys: MutableList<ICacheKey>?) {
        // nothing to do
    }

    /**
     * Created on the first call under clientModifIdKey and returned unchanged on later calls.
     */
    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {

        // With no stored list, deletedEntries stays empty, so getEnqueuedOperation returns null.
        val objectListToDeletePending = writeBackCache.getListByKey(objectToDeleteListKey)
        if (objectListToDeletePending == null) {
            // nothing to delete
            return
        }

        // remove from pending list and remove objects
        for (objectOfListToDelete in objectListToDeletePending.cacheResultWrappedList) {
            val objectKey = objectOfListToDelete.key
            // Only entries whose key is in objectListKeys are removed. Example: stored keys k1,
            // k2, k3 with objectListKeys [k2] deletes and records k2 only.
            if (objectListKeys.contains(objectKey)) {
                deletedEntries.add(objectOfListToDelete)
                writeBackCache.deleteByKey(objectKey)
            }
        }

        // mark the list as pending
        if (!deletedEntries.isEmpty()) {
            writeBackCache.updateListWriteBackStatePending(objectToDeleteListKey, true)
        }
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        // Returns null when nothing was deleted locally, so no server call is queued.
        return if (!deletedEntries.isEmpty()) {
            DeleteByMetaIdEnqueuedOperation(clientModifIdKey, objectListKeys,
                    deletedEntries, familyScope, objectToDeleteListKey)
        } else null
    }

    class DeleteByMetaIdEnqueuedOperation(clientModifId: ICacheKey, private val objectKeys: MutableList<ICacheKey>, private val deletedEntries: MutableList<ICacheEntry<Any>?>, // mem var
            private val familyScope: String, private val objectToDeleteListKey: ICacheKey) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey?>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            val serverObjectKeys: MutableList<ICacheKey> = ArrayList()
            // Every client key needs a server key in dependentKeys; a missing mapping makes the !!
            // throw NullPointerException before any request is built.
            for (objectKey in objectKeys) {
                val objectServerKey = dependentKeys[objectKey]
                serverObjectKeys.add(objectServerKey!!)
            }
            val metaIds = ArrayList<MetaId>()
            for (serverObjectKey in serverObjectKeys) {
                metaIds.add(MetaId.parse(serverObjectKey.idAsString, false))
            }
            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                var apiFuture: FutureResult<Boolean>? = null
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    // Sends one delete call with every MetaId as varargs; returning true lets the
                    // step continue.
                    apiFuture = networkAccessRequest.request.getStub(IMetaApiFutured::class.java).delete(*metaIds.toTypedArray())
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // If reading the future throws, the clear below is skipped and the list stays
                    // marked pending.
                    apiFuture!!.ifCompleted
                    this@DeleteByMetaIdEnqueuedOperation.clearCacheListPending(cache, objectToDeleteListKey)
                }
            }
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey?>?): ICacheKey? {
            // This operation keeps no pending cache key of its own.
            return null
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey?>?) {
            // Writes every removed entry back into the cache, then clears the pending mark; a null
            // cache makes the !! throw.
            for (objectToDelete in deletedEntries) {
                // restore object
                cache!!.updateByEntry(objectToDelete, null, false)
            }
            clearCacheListPending(cache, objectToDeleteListKey)
        }
    }
}
