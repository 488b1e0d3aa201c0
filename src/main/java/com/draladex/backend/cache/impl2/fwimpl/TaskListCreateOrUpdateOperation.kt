/*
 * Applies a task list create or update to the write-back cache right away, then sends the same
 * change to the server later. The outer operation's doPendingOp builds a new list or finds the
 * cached one, applies each non-null input field, and stores the entry as pending. It also keeps a
 * snapshot of the list as it was before an update. getEnqueuedOperation hands the keys, input,
 * media and snapshot to TaskListCreateEnqueuedOperation. That class calls createList or
 * updateList, writes the server's answer back and repoints tasks to the server id, or undoes the
 * local change on rollback.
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
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskSortingBean
import com.dranero.fiz.api.task.TaskSortingEnum
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult
import java.net.URI
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.ExecutionException

/**
 * Null fields in taskListInput mean "leave unchanged", except name, which a create requires.
 * mediaLocalOrServerList being null leaves medias untouched, while a non-null list (even empty)
 * replaces them.
 */
class TaskListCreateOrUpdateOperation(private val cacheKeyFactoryReal: CacheKeyFactory, private val taskListInput: TaskListBean, mediaLocalOrServerList: List<MediaLocalOrServer>?, private val familyScope: String, private val logguedAccountId: Long) :
        ACacheWriteBackOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {

    /**
     * Null means create and non-null means update, and every later branch tests this. It starts as
     * a key built from the input metaId and may be replaced by the resolved key from
     * registerResolvedDependentKeys.
     */
    private var targetKeyWhenUpdate: ICacheKey?
    private var result: CacheResult2MutableWrapper<TaskListBean>? = null
    /**
     * Built once in init, so the same converted media are used locally in doPendingOp and for the
     * upload in the enqueued operation.
     */
    private var writeBackMediaList: List<WriteBackMedia>? = null
    // used for rollback
    private var originalTaskList: TaskListBean? = null

    init {
        // The input metaId alone decides between update and create: any non-null id is treated as
        // an existing list.
        this.targetKeyWhenUpdate = if (taskListInput.metaId != null) CacheKey.newClientModifId(familyScope, CacheObjectType.TASKLIST, taskListInput.metaId, null) else null
        // A fresh client-side key is made even for an update. It keys the result, becomes the new
        // list's metaId on create, and is sent as clientOpId.
        this.clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null)
        if (mediaLocalOrServerList != null) {
            // Each media is converted with this operation's familyScope.
            val writeBackMediaList = ArrayList<WriteBackMedia>(mediaLocalOrServerList.size)
            for (mediaLocalOrServer in mediaLocalOrServerList) {
                writeBackMediaList.add(WriteBackMedia.fromMediaLocalOrServer(mediaLocalOrServer, this.familyScope))
            }
            this.writeBackMediaList = writeBackMediaList
        }
    }

    /**
     * The order matters: the list key is first and the update target second.
     * registerResolvedDependentKeys reads index 1.
     */
    override fun getDependentKeys(): List<ICacheKey> {
            val ret = ArrayList<ICacheKey>()
            ret.add(getListOfTaskListKey(familyScope))
            if (targetKeyWhenUpdate != null) {
                ret.add(targetKeyWhenUpdate!!)
            }
            return ret
        }

    override fun registerResolvedDependentKeys(resolvedDependentKeys: List<ICacheKey>?) {
        // A create has only one dependent key, so its size is 1 and the target stays null; only an
        // update's two-key list replaces the target.
        if (resolvedDependentKeys != null && resolvedDependentKeys.size == 2) {
            targetKeyWhenUpdate = resolvedDependentKeys[1]
        }
    }

    /**
     * Created lazily and reused, so doPendingOp's setWrapped and any caller see the same wrapper.
     * It is keyed by clientModifIdKey even for an update.
     */
    override fun getResult(): CacheResult2MutableWrapper<TaskListBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        // cache status is updated in this step

        val date = Date()
        val listOfTaskListKey = getListOfTaskListKey(familyScope)
        // A missing list is treated as empty, so a create still works, while an update then finds
        // nothing and fails below.
        var cacheEntryListTaskLists = writeBackCache.getListByKey(listOfTaskListKey) as CacheEntryList<TaskListBean, TaskListBean, List<TaskListBean>>?
        if (cacheEntryListTaskLists == null) {
            cacheEntryListTaskLists = CacheEntryList.emptyList(listOfTaskListKey)
        }
        val extendedFamilyListKey = CacheKey.newSingletonListAnyFamilies(CacheObjectType.EXTENDED_FAMILY)
        val familyId = MetaId.parse(familyScope, false)
        // The current family is looked up by the id parsed from familyScope; the non-null
        // assertion below throws if it is not cached.
        val cacheEntryListExtendedFamily = writeBackCache.getListByKey(extendedFamilyListKey)
        // the current family must be in cache
        val extendedFamily: IExtendedFamily = (cacheEntryListExtendedFamily?.getVal()?.firstOrNull { (it as IExtendedFamily).metaId == familyId } as IExtendedFamily?)!!

        // Only a create needs a name: null or "" is rejected, while an update may omit it.
        if (targetKeyWhenUpdate == null && (taskListInput.name == null || taskListInput.name == "")) {
            throw FizApiInvalidParameterException("missing name in create recipe operation")
        }

        // For an update the cached list is matched by rebuilding each entry's key from its metaId
        // and comparing it with the target key.
        var tasklist: TaskListBean?
        if (targetKeyWhenUpdate != null) {
            // update
            tasklist = cacheEntryListTaskLists!!.getVal().firstOrNull { CacheKey.newClientModifId(familyScope, CacheObjectType.TASKLIST, (it as TaskListBean).metaId, null) == targetKeyWhenUpdate } as TaskListBean?
            if (tasklist == null) {
                throw FizRuntimeException("unknown taskList id=$targetKeyWhenUpdate")
            }

            // A serialize and deserialize round trip gives a deep copy. Later edits to the cached
            // object therefore do not reach the snapshot that rollbackPendingOp restores.
            originalTaskList = SerializationUtil.deserialize(SerializationUtil.serialize(tasklist!!)) as TaskListBean
        } else {
            // create
            tasklist = TaskListBean()
            // Until the server answers, the new list carries a client-side id derived from
            // clientModifIdKey. parseStep later swaps it for the server id.
            tasklist!!.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            tasklist!!.accountId = logguedAccountId
            tasklist!!.creationDate = date
            tasklist!!.isBestMoment = false
            tasklist!!.medias = ArrayList()
            tasklist!!.moodMap = HashMap()
            tasklist!!.isEditable = true
            tasklist!!.rights = FizRightBean()
            tasklist!!.rights!!.isCanDelete = true
            tasklist!!.rights!!.isCanUpdate = true
            tasklist!!.clientOpId = clientModifIdKey.toString()
            tasklist!!.comments = TreeSet()
            tasklist!!.lastAction = UserActionEnum.CREATED
            tasklist!!.lastActionAuthor = logguedAccountId
            tasklist!!.lastActionDate = date
            tasklist!!.systemId = null
            tasklist!!.isSharedToAll = true
            tasklist!!.isCompletedHidden = false
            tasklist!!.taskSorting = TaskSortingBean().apply { mainSorting = TaskSortingEnum.custom }
            tasklist!!.remainingTaskNumber = 0
            tasklist!!.totalTaskNumber = 0
        }

        // modifDate is set on every run, even when no input field is given.
        tasklist!!.modifDate = date
        var somethingHasBeenModified = false
        var someSharingHasChanged = false

        if (taskListInput.name != null) {
            // Trims and collapses inner whitespace runs, e.g. "  Groceries   list " becomes
            // "Groceries list".
            tasklist!!.name = taskListInput.name!!.trim().replace("\\s+".toRegex(), " ")
            somethingHasBeenModified = true
        }
        if (taskListInput.color != null) {
            // The "$empty" marker clears the color, since a null input already means "keep the
            // current color".
            if (taskListInput.color == "\$empty") {
                tasklist!!.color = null
            } else {
                tasklist!!.color = taskListInput.color
            }
            somethingHasBeenModified = true
        }
        // Setting isSharedToAll rebuilds sharedMemberIds: every extended family member's account
        // id when true, an empty set when false.
        if (taskListInput.isSharedToAll != null) {
            val familyMemberIds = ArrayList<Long?>()
            for (member in extendedFamily.extendedFamilyMembers) {
                familyMemberIds.add(member.accountId)
            }
            tasklist!!.isSharedToAll = taskListInput.isSharedToAll
            tasklist!!.sharedMemberIds = HashSet()
            if (tasklist!!.isSharedToAll) {
                familyMemberIds.toCollection(tasklist!!.sharedMemberIds)
            }
            someSharingHasChanged = true
        }
        // This runs after the isSharedToAll block, so explicit sharedMemberIds override the member
        // set that block just built.
        if (taskListInput.sharedMemberIds != null) {
            tasklist!!.sharedMemberIds = taskListInput.sharedMemberIds
            someSharingHasChanged = true
        }

        if (taskListInput.emoji != null) {
            tasklist!!.emoji = taskListInput.emoji
            somethingHasBeenModified = true
        }
        // Sorting and the hidden flags do not set somethingHasBeenModified, so changing only them
        // leaves lastAction and its author and date as they were.
        if (taskListInput.taskSorting != null) {
            tasklist!!.taskSorting = taskListInput.taskSorting
        }
        if (taskListInput.isCompletedHidden != null) {
            tasklist!!.isCompletedHidden = taskListInput.isCompletedHidden
        }
        if (taskListInput.isTaskCategoriesHidden != null) {
            tasklist!!.isTaskCategoriesHidden = taskListInput.isTaskCategoriesHidden
        } else if (targetKeyWhenUpdate == null) {
            // A null flag in the input defaults it to false on create; an update keeps the current value.
            tasklist!!.isTaskCategoriesHidden = false
        }

        // The media replace the list's medias wholesale. pictureURIs is rebuilt in the same order,
        // so the n-th URI belongs to the n-th media.
        if (writeBackMediaList != null) {
            tasklist!!.medias = ArrayList()
            val serverUriList = ArrayList<URI?>()
            for (wbm in writeBackMediaList!!) {
                tasklist!!.medias.add(wbm.getMediaBean(tasklist!!.metaId, logguedAccountId))
                serverUriList.add(wbm.uri)
            }
            tasklist!!.pictureURIs = serverUriList.toTypedArray()
            somethingHasBeenModified = true
        }
        if (somethingHasBeenModified) {
            // System lists (non-null systemId) reject changes only when a counted field was
            // changed.
            if (tasklist!!.systemId != null) {
                throw FizRuntimeException("nobody is allowed to modify system list=$targetKeyWhenUpdate")
            }
            // update lastAction
            if (targetKeyWhenUpdate != null) {
                // A create keeps CREATED from the defaults; only the author and date are refreshed
                // here.
                tasklist!!.lastAction = UserActionEnum.UPDATED
            }
            tasklist!!.lastActionAuthor = logguedAccountId
            tasklist!!.lastActionDate = date
        }

        // Only the owner may change sharing; a list with a null accountId rejects any sharing
        // change.
        if (someSharingHasChanged && (tasklist!!.accountId == null || logguedAccountId != tasklist!!.accountId)) {
            throw FizRuntimeException("not allowed to change sharing")
        }

        // update local db
        val now = System.currentTimeMillis()
        // The entry is stored under the update target or, for a create, the client key. Both cases
        // use PENDING_CREATE with PENDING status.
        val cacheEntry: ICacheEntry<TaskListBean?> = CacheEntry(tasklist, if (targetKeyWhenUpdate != null) targetKeyWhenUpdate else clientModifIdKey, now, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
        writeBackCache.updateByEntry(cacheEntry, listOfTaskListKey, true)

        // Publishes the stored entry through the shared result wrapper.
        getResult().setWrapped(cacheEntry)

        // Marks the whole family list as pending; clearCacheListPending in parseStep or rollback
        // lifts this again.
        writeBackCache.updateListWriteBackStatePending(listOfTaskListKey, true)

        // Media are cleaned up after the local write; they are cleaned up again after the server
        // step or on rollback.
        if (writeBackMediaList != null) {
            for (wbm in writeBackMediaList!!) {
                wbm.cleanUp()
            }
        }
    }

    /**
     * Must be called after doPendingOp, because only that step fills originalTaskList for an
     * update.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> =
        TaskListCreateEnqueuedOperation(clientModifIdKey, targetKeyWhenUpdate, taskListInput, writeBackMediaList, familyScope, logguedAccountId, originalTaskList)

    /**
     * Holds only plain captured state, so the server step and rollback can run separately from the
     * outer operation.
     */
    class TaskListCreateEnqueuedOperation(clientModifId: ICacheKey, private val targetKeyWhenUpdate: ICacheKey?, private val taskListInput: TaskListBean, private val writeBackMediaList: List<WriteBackMedia>?, private val familyScope: String, private val logguedAccountId: Long,
                                          private val originalTaskList: TaskListBean?)
        : ACacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(clientModifId),
            ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> {
            val convertedTargetKey: ICacheKey = if (targetKeyWhenUpdate != null) {
                // For an update, dependentKeys must map the target to its resolved key, or the
                // non-null assertions throw.
                dependentKeys!![targetKeyWhenUpdate]!!
            } else {
                clientModifIdKey
            }
            // an update is sent with the resolved server id, a create has none
            val taskListIdIfUpdate: MetaId? = if (targetKeyWhenUpdate != null) {
                // The server id is parsed from the resolved key's id string.
                MetaId.parse(convertedTargetKey.idAsString, false)
            } else {
                null
            }
            return object : AWriteBackPendingOperation<TaskListBean, NetworkCacheRunnableImpl>(cache, convertedTargetKey, null) {
                var apiFuture: FutureResult<ITaskList>? = null

                /**
                 * Picks createList when no server id is known and updateList otherwise, and keeps
                 * the future for parseStep.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val fapiClientRequest = networkAccessRequest!!.request
                    if (writeBackMediaList != null) {
                        val fizFiles = ArrayList<Any?>()
                        for (writeBackMedia in writeBackMediaList) {
                            fizFiles.add(writeBackMedia.fizFileFromMedia)
                        }
                    }
                    // The clientOpId is stamped on the input so the server request carries the
                    // same operation id used locally.
                    taskListInput.clientOpId = cacheKeyFactory.toClientOpId(this@TaskListCreateEnqueuedOperation.clientModifIdKey)
                    if (taskListIdIfUpdate == null) {
                        val taskListApi = fapiClientRequest.getStub<ITaskApiFutured>(ITaskApiFutured::class.java)
                        apiFuture = taskListApi.createList(taskListInput)
                    } else {
                        taskListInput.metaId = taskListIdIfUpdate
                        val taskListApi = fapiClientRequest.getStub<ITaskApiFutured>(ITaskApiFutured::class.java)
                        apiFuture = taskListApi.updateList(taskListInput)
                    }
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // The completed future's value is cast straight to TaskListBean.
                    val taskList = apiFuture?.ifCompleted as TaskListBean

                    // A create stores the server's list under a new key built from the server
                    // metaId in the same partition as the client key.
                    if (targetKeyWhenUpdate == null) {
                        // creation: force taskList key id
                        impactCacheWhenCreateOperationIsFinished(taskList, CacheKey.newInList(this@TaskListCreateEnqueuedOperation.clientModifIdKey.partitionId, CacheObjectType.TASKLIST, taskList.metaId.toString(), null))
                    } else {
                        // update
                        impactCacheWhenUpdateOperationIsFinished(taskList)
                    }

                    // update task references using this taskList from clientOpId to valid apiId
                    val clientTaskListId = MetaId.parse(convertedTargetKey.idAsString, false)
                    // On create, tasks still point at the client id parsed from clientModifIdKey.
                    // For example, a task with taskListId equal to that client id is rewritten to
                    // taskList.metaId and saved without marking it pending.
                    val cacheListKeyTask = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScope)
                    val cacheListTasks = cache.getListByKey(cacheListKeyTask) as CacheEntryList<TaskBean, TaskBean, List<TaskBean>>?
                    for (goalCacheEntry in cacheListTasks!!.cacheResultWrappedList) {
                        val goal = goalCacheEntry.`val` as TaskBean
                        if (goal.taskListId == clientTaskListId) {
                            goal.taskListId = taskList.metaId
                            cache.updateByEntry(goalCacheEntry, goal, cacheListKeyTask, false)
                        }
                    }
                    // Clears the pending flags that doPendingOp set on the family's list.
                    this@TaskListCreateEnqueuedOperation.clearCacheListPending(cache, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope))

                    if (writeBackMediaList != null) {
                        for (wbm in writeBackMediaList) {
                            wbm.cleanUp()
                        }
                    }
                }

            }
        }

        // On update, returns without changes when dependentKeys is missing or lacks the target. A
        // create always uses the client key.
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
            val keyToDelete: ICacheKey = if (targetKeyWhenUpdate != null) {
                if (dependentKeys == null) {
                    // we do not know what to delete, abort
                    return
                } else {
                    dependentKeys[targetKeyWhenUpdate]
                }
            } else {
                clientModifIdKey
            } ?: return
            // No snapshot means this was a create, so the entry is deleted. An update restores the
            // snapshot taken in doPendingOp into the existing entry.
            if (originalTaskList == null) {
                // plain delete
                cache.deleteByKey(keyToDelete)
            } else {
                // revert to original value
                val cacheEntryOriginal = cache.getByKey<TaskListBean>(keyToDelete)
                cache.updateByEntry(cacheEntryOriginal, originalTaskList, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope), false)
            }
            // removes all pending from entire cacheList
            clearCacheListPending(cache, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope))
            // Media are released here too, since parseStep never runs after a rollback.
            if (writeBackMediaList != null) {
                for (wbm in writeBackMediaList) {
                    wbm.cleanUp()
                }
            }
        }

        // Resolves the key that carries the pending flag the same way rollback resolves the key it
        // deletes; null when an update target cannot be resolved.
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
            return if (targetKeyWhenUpdate != null) {
                if (dependentKeys == null) {
                    // we do not know what key is associated to pending flag, abort
                    null
                } else {
                    dependentKeys[targetKeyWhenUpdate]
                }
            } else {
                clientModifIdKey
            }
        }

        // Always asks for a UI refresh once this operation completes.
        override fun isBroadcastRefreshToUi(): Boolean = true
    }

    companion object {

        /**
         * One list key per family scope. Both the outer and the nested operation use it, so they
         * read and clear the same list.
         */
        @JvmStatic
        fun getListOfTaskListKey(familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.TASKLIST)
        }
    }
}
