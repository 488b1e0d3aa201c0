/*
 * Reorders a task list in the write-back cache and then on the server. doPendingOp works out a
 * local sorting index from the neighbouring lists and writes it to the cached entry at once.
 * getEnqueuedOperation then queues a TaskListChangeOrderEnqueuedOperation, unless the move was
 * cancelled. Before that operation runs, its dependent keys (the target, the optional previous
 * list and the list of task lists) are resolved. Its server step sends moveList, applies the
 * returned indexes to every cached list entry and stores the result in memory and on disk; a
 * rollback restores the saved old index instead.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * The list named by taskListId is placed after prevTaskList and before nextTaskList, and either
 * neighbour may be null. A larger sortingIndex sits higher in the list, judging by the branches in
 * doPendingOp.
 */
class TaskListChangeOrderOperation(private val cacheKeyFactoryReal: CacheKeyFactory,
                                   private val taskListId: MetaId,
                                   private val prevTaskList: ITaskList?,
                                   private val nextTaskList: ITaskList?,
                                   private val familyScope: String) :
        ACacheWriteBackOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {

    /**
     * Captured in doPendingOp before the local change. It is passed to the enqueued operation so
     * that a rollback can restore it, and it stays null if the cached entry was missing.
     */
    private var oldSortingIndex: Long? = null
    /**
     * Starts as a client-side key built from taskListId and is replaced by the resolved key in
     * registerResolvedDependentKeys.
     */
    private var targetKey: ICacheKey?
    private var prevKey: ICacheKey? = null
    /**
     * When set, getEnqueuedOperation returns null, so nothing is sent to the server.
     */
    private var cancelledBecauseDuplicate: Boolean = false

    /**
     * Created lazily by getResult and filled by parseStep through getResult().setWrapped.
     */
    private var result: CacheResult2MutableWrapper<TaskListBean>? = null

    init {
        this.targetKey = CacheKey.newClientModifId(familyScope, CacheObjectType.TASKLIST, taskListId, null)
        // clientModifIdKey identifies this operation's result; getResult and the enqueued
        // operation both use it.
        this.clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null)
    }

    /**
     * The order of the keys is a contract with registerResolvedDependentKeys: index 0 is the
     * target, and index 1 is the previous list only when prevTaskList is non-null. The
     * list-of-task-lists key always comes last.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val ret = ArrayList<ICacheKey>()
        ret.add(targetKey!!)
        if (prevTaskList != null) {
            prevKey = CacheKey.newClientModifId(familyScope, CacheObjectType.TASKLIST, prevTaskList.metaId, null)
            ret.add(prevKey!!)
        }
        ret.add(TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope))
        return ret
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>?) {
        // With a previous list the resolved keys are [target, prev, list]; without one they are
        // [target, list]. Index 1 must therefore not be read as prev in the second case.
        targetKey = keys?.get(0)
        prevKey = if (prevTaskList != null) keys?.get(1) else null
    }

    override fun getResult(): CacheResult2MutableWrapper<TaskListBean> {
        if (result == null) {
            // Built once from clientModifIdKey, so repeated calls return the same wrapper that
            // parseStep later fills.
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        // A missing entry means there is nothing to reorder locally, and the operation is treated
        // like a duplicate and not enqueued.
        val ce = writeBackCache.getByKey<TaskListBean>(targetKey)
        if (ce == null) {
            cancelledBecauseDuplicate = true
            return
        }
        val taskListBean = ce.`val` as TaskListBean
        this.oldSortingIndex = taskListBean.sortingIndex
        // we change the sorting index here for local change only (will be reset on server response)
        var newSortingIndex: Long? = taskListBean.sortingIndex
        if (prevTaskList == null) {
            // special case where I want to be up in the list
            newSortingIndex = System.currentTimeMillis()
        } else if (prevTaskList.metaId == taskListBean.metaId) {
            // they are the same, this is taskListBean that is getting back to its place after a previous modification. let's cancel this operation
            cancelledBecauseDuplicate = true
        } else if (nextTaskList == null) {
            // special case where I want to be down last
            newSortingIndex = prevTaskList.sortingIndex - 1000
        } else {
            // The new index is the midpoint between the neighbours. For example, prev 5000 and
            // next 3000 give diff 2000, halfDiff 1000 and a new index of 4000. With prev 1001 and
            // next 1000, halfDiff is 0 and the index keeps its current value.
            val diff = prevTaskList.sortingIndex - nextTaskList.sortingIndex
            val halfDiff = diff / 2
            if (halfDiff != 0L) {
                newSortingIndex = nextTaskList.sortingIndex + halfDiff
            }
        }
        // In the duplicate branch the index is unchanged, but it is still written back with the
        // pending flag. If the bean's index was null and no branch replaced it, the assertion
        // throws.
        changeOrder(writeBackCache, ce, newSortingIndex!!, true)

        // Marks the list key as pending so the list gets re-sorted with the new index.
        writeBackCache.updateListWriteBackStatePending(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScope), true) // the list must be refreshed to be sorted correctly
    }

    override fun toString(): String {
        return "TaskChangeOrderOperation{" +
                "oldSortingIndex=" + oldSortingIndex +
                ", prevTaskBean=" + prevTaskList +
                ", nextTaskBean=" + nextTaskList +
                '}'
    }

    /**
     * Hands the captured keys and the old index to the enqueued operation, which outlives this
     * object.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>? {
        if (cancelledBecauseDuplicate) {
            return null
        }
        return TaskListChangeOrderEnqueuedOperation(clientModifIdKey, targetKey!!, prevKey, oldSortingIndex, familyScope)
    }

    /**
     * Runs after the dependent keys are resolved. The server step, the rollback and the pending
     * key all look up targetKey and prevKey through the dependentKeys map.
     */
    class TaskListChangeOrderEnqueuedOperation(clientModifId: ICacheKey,
                                               private val targetKey: ICacheKey,
                                               private val prevKey: ICacheKey?,
                                               private val oldSortingIndex: Long?,
                                               val familyScope: String) :
            ACacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>? {
            // The key may have changed since enqueueing, for example once the list has a server
            // id. The assertion on the next line throws if the target is absent from the map.
            val actualTargetKey = dependentKeys?.get(targetKey)
            val convertedTargetMetaId = MetaId.parse(actualTargetKey!!.idAsString, false)
            var convertedPrevMetaId: MetaId? = null
            if (prevKey != null) {
                // prevKey was only registered when a previous list existed, so it must resolve
                // here.
                val actualPrevKey = dependentKeys?.get(prevKey)!!
                convertedPrevMetaId = MetaId.parse(actualPrevKey.idAsString, false)
            }

            return object : AWriteBackPendingOperation<TaskListBean, NetworkCacheRunnableImpl>(cache, actualTargetKey, null) {
                var apiFuture: FutureResult<Map<MetaId, Long>>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    // A null prev id is sent when there was no previous list, the same case that
                    // doPendingOp handles by moving the list to the top.
                    apiFuture = networkAccessRequest!!.request.getStub(ITaskApiFutured::class.java).moveList(convertedTargetMetaId, convertedPrevMetaId)
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // The server answers with a map from list id to its new sorting index.
                    val serverValues = apiFuture?.ifCompleted!!
                    val ce = clearCacheListPending(cache, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope))
                    @Suppress("UNCHECKED_CAST")
                    val cel = ce as CacheEntryList<TaskListBean?, TaskListBean, Collection<TaskListBean>>
                    val newList = ArrayList<CacheEntry<TaskListBean>>()
                    // Each bean is changed in place, so entries still holding it see the server
                    // index too. Lists missing from the server map keep their current index.
                    for (oldCE in cel.cacheResultWrappedList) {
                        val taskBean = oldCE.value as TaskListBean
                        val sortingIndex = serverValues[taskBean.metaId]
                        if (sortingIndex != null) {
                            taskBean.sortingIndex = sortingIndex
                        }
                        // Only the moved list is marked NO_OP and becomes the result. The others
                        // keep their own write-back state, because they may have pending
                        // operations of their own.
                        if (convertedTargetMetaId == taskBean.metaId) {
                            // only update for the target id, not for the list
                            val newEntry = CacheEntry<TaskListBean>(taskBean, oldCE.key, oldCE.fetchDate, oldCE.size, oldCE.extraInfo, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP)
                            getResult().setWrapped(newEntry)
                            memoryStorage.put(cacheKeyFactory, newEntry, null, true)
                            diskStorage.put(cacheKeyFactory, newEntry, null, true)
                            newList.add(newEntry)
                        } else {
                            newList.add(CacheEntry(taskBean, oldCE.key, oldCE.fetchDate, oldCE.size, oldCE.extraInfo, oldCE.writeBackState, oldCE.writeBackStatus))
                        }
                    }
                    // The rebuilt list copies every field of the old one except its entries, so
                    // its comparator and completeness flags stay the same.
                    val newCEL = CacheEntryList<TaskListBean?, TaskListBean, Collection<TaskListBean>>(cel.key, newList, cel.fetchDate,
                            cel.comparator, cel.isMemoryComplete, cel.extraInfo, cel.extraLong, cel.writeBackState, cel.writeBackStatus)
                    // we force put the list to have the sorting index
                    memoryStorage.putAll(cacheKeyFactory, newCEL)
                    diskStorage.putAll(cacheKeyFactory, newCEL)
                }
            }
        }

        /**
         * If the target can no longer be resolved, nothing is restored and the list is not cleared
         * either.
         */
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            val actualTargetKey = dependentKeys[targetKey] ?: return
            val ce = cache.getByKey<TaskListBean>(actualTargetKey)
            // Restores the index with the pending flag off. A null old index means doPendingOp
            // found no entry, so there is nothing to undo.
            if (ce != null && oldSortingIndex != null) {
                changeOrder(cache, ce, oldSortingIndex, false)
            }
            // if we rollback, we need to reload the task to get back in the correct sorting
            clearCacheListPending(cache, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope))
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            // Null when the target is not in the map.
            return dependentKeys[targetKey]
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

        override fun toString(): String {
            return "TaskListChangeOrderEnqueuedOperation{" +
                    "targetKey=" + targetKey +
                    ", prevKey=" + prevKey +
                    ", oldSortingIndex=" + oldSortingIndex +
                    '}'
        }
    }

    companion object {

        /**
         * Sets the new index on the entry's bean and saves the entry through updateByEntry.
         * Passing true marks it pending (the local change); passing false is used for rollback. A
         * null bean is left untouched.
         */
        @JvmStatic
        fun changeOrder(cache: ICache<NetworkCacheRunnableImpl>, cacheEntry: ICacheEntry<TaskListBean>, newSortingIndex: Long, isWriteBackStatePending: Boolean) {
            val taskListBean = cacheEntry.`val`
            if (taskListBean != null) {
                taskListBean.sortingIndex = newSortingIndex
                // we changed the sorting index, let's store it back
                cache.updateByEntry(cacheEntry, null, isWriteBackStatePending)
            }
        }
    }
}
