/*
 * Applies an edit to a cached task at once and later sends the same edit to the server. The
 * constructor captures the edited fields and, when a picture is given, wraps it as write-back
 * media. getDependentKeys and registerResolvedDependentKeys let the write-back framework swap in
 * registered keys for the task and its list. doPendingOp builds a new TaskBean from the cached
 * original plus the edits, stores it and marks the task list pending. getEnqueuedOperation passes
 * both beans to a nested operation that calls update2 on the server or restores the original on
 * rollback, so doPendingOp must run first.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.backend.event.ReminderManager;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.category.CategoryDescriptor;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.impl.types.FizDate;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.zip.DataFormatException;

public class TaskUpdateOperation extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

    /**
     * Set by doPendingOp when the task is absent from the cache; getEnqueuedOperation then returns
     * null, so no server call is queued.
     */
    boolean cancelledBecauseNotFound;

    /**
     * Starts as a key built from the task id and is replaced in registerResolvedDependentKeys when
     * a TASK key with an id is registered.
     */
    protected ICacheKey targetKey;

    /**
     * Created lazily by getResult from targetKey.
     */
    protected CacheResult2MutableWrapper<TaskBean> result;

    /**
     * Built by doPendingOp and handed to the enqueued operation, which sends its text, description
     * and reminder.
     */
    protected TaskBean newTask;

    /**
     * The cached bean as it was before the edit; rollbackPendingOp writes it back.
     */
    protected TaskBean originalTask;

    final String familyScope;

    /**
     * Not final because registerResolvedDependentKeys overwrites it with the id parsed from a
     * registered TASKLIST key.
     */
    MetaId tasklistid;

    final String text;

    final String description;

    final Date dueDate;

    final String category;

    final List<Long> assigneeIds;

    final IReminder reminder;

    /**
     * Only set in registerResolvedDependentKeys; the enqueued operation looks it up in replaceMap
     * to get the list id sent to the server.
     */
    private ICacheKey taskListIdKey;


    /**
     * Three cases in doPendingOp: null keeps the original category, an empty MetaId clears it,
     * anything else replaces it.
     */
    final MetaId taskCategId;

    /**
     * When true, any given picture is ignored, medias are cleared locally and an empty file array
     * is sent to the server.
     */
    final boolean resetImage;

    final Long logguedAccountId;

    /**
     * Null when no picture was given, when resetImage is true or when building the media threw
     * DataFormatException.
     */
    final WriteBackMedia writeBackMedia;

    /**
     * Its rrule is recomputed in doPendingOp from the resulting due date before it is stored and
     * sent.
     */
    private final RecurrencyDescriptor recurrencyDescriptor;

    public TaskUpdateOperation(CacheKeyFactory cacheKeyFactory, final String familyScope, final MetaId taskId, final Long logguedAccountId, final String text,
                               final String description, final Date dueDate, final String categoryString, final MetaId taskCategId, final List<Long> assigneeIds,
                               final IReminder reminder,
                               final MetaId tasklistid, final Media picture, final boolean resetImage, RecurrencyDescriptor recurrencyDescriptor) {
        super(cacheKeyFactory);
        // clientModifIdKey, inherited, is a fresh key in the task's partition; its id becomes the
        // bean's clientOpId and it is the unique key of the enqueued operation.
        targetKey = CacheKey.newClientModifId(familyScope, CacheObjectType.TASK, taskId, null);
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(targetKey.getPartitionId(), CacheObjectType.TASK, MetaIdTypeEnum.task, null);
        this.familyScope = familyScope;
        this.text = text;
        this.description = description;
        this.dueDate = dueDate;
        this.category = categoryString;
        this.assigneeIds = assigneeIds;
        this.reminder = reminder;
        this.tasklistid = tasklistid;
        this.resetImage = resetImage;
        this.logguedAccountId = logguedAccountId;
        this.taskCategId = taskCategId;
        this.recurrencyDescriptor = recurrencyDescriptor;

        // manage Medias
        WriteBackMedia writeBackMedia2 = null;
        // A DataFormatException is swallowed, so the update still goes ahead, just without a new
        // picture.
        if( !resetImage && picture != null ) {
            try {
                final ICacheKey mediaKey = cacheKeyFactory.newClientModifIdKey( familyScope, CacheObjectType.MEDIA, MetaIdTypeEnum.media , null);
                writeBackMedia2 = new WriteBackMedia.WriteBackMediaForMedia(mediaKey, picture.getType(), picture);
            } catch (DataFormatException e) {
                // rien
            }
        }
        this.writeBackMedia = writeBackMedia2;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        // Three keys: the task, the task list named by tasklistid, and the list key shared with
        // TaskMarkCompletedOperation.
        List<ICacheKey> dependentKeys = new ArrayList<ICacheKey>();
        dependentKeys.add(targetKey);
        dependentKeys.add(CacheKey.newClientModifId(familyScope, CacheObjectType.TASKLIST, tasklistid, null));
        dependentKeys.add(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()));
        return dependentKeys;
    }

    @Override
    public void registerResolvedDependentKeys(final List<ICacheKey> registeredKeys) {
        for (final ICacheKey registeredKey : registeredKeys) {
            // Keys are matched by comparing the cache unit id with the enum name; keys with no id
            // are skipped, and a later match overrides an earlier one.
            if (registeredKey.getCacheUnitIdAsString().equals(CacheObjectType.TASKLIST.name()) && registeredKey.getIdAsString() != null) {
                taskListIdKey = registeredKey;
                tasklistid = MetaId.parse(registeredKey.getIdAsString(), false);
            } else if (registeredKey.getCacheUnitIdAsString().equals(CacheObjectType.TASK.name()) && registeredKey.getIdAsString() != null) {
                targetKey = registeredKey;
            }
        }
    }

    @Override
    public CacheResult2MutableWrapper<TaskBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {

        // With no cached entry there is nothing to edit, and no enqueued operation will consume
        // the media, so it is cleaned up here.
        final ICacheEntry existingEntry = writeBackCache.getByKey(targetKey);
        if (existingEntry == null) {
            cancelledBecauseNotFound = true;
            if (writeBackMedia != null) {
                writeBackMedia.cleanUp();
            }
            return;
        }
        originalTask = (TaskBean) existingEntry.getVal();

        final Date now = new Date();

        // on modifie la tache en cache
        newTask = new TaskBean();
        newTask.setFamilyId(originalTask.getFamilyId());
        newTask.setMetaId(originalTask.getMetaId());
        newTask.setToAll(originalTask.getToAll());
        newTask.setText(text);
        newTask.setTaskListId(tasklistid);
        newTask.setModifDate(now);
        newTask.setLastActionDate(now);
        if (taskCategId != null) {
            if(taskCategId.isEmpty()){
                newTask.setTaskCategoryId(null);
            }
            else {
                newTask.setTaskCategoryId(this.taskCategId);
            }
        } else {
            newTask.setTaskCategoryId(originalTask.getTaskCategoryId());
        }
        newTask.setLastActionAuthor(logguedAccountId);
        newTask.setLastAction(UserActionEnum.UPDATED);
        newTask.setDescription(description);
        newTask.setEditable(originalTask.getEditable());

        // Replaces the original assignees entirely; an empty id list leaves the task with none.
        final Set<AssigneeBean> assignees = new HashSet<AssigneeBean>();
        for (final Long id : assigneeIds) {
            final AssigneeBean ami = new AssigneeBean();
            ami.setAccountId(id);
            assignees.add(ami);
        }
        newTask.setAssignee(assignees);


        // A null or empty string keeps the original categories; for example "Work" gives a list of
        // one descriptor named Work.
        if (category == null || "".equals(category)) {
            newTask.setCategories(originalTask.getCategories());
        } else {
            final List<CategoryDescriptor> categs = new ArrayList<CategoryDescriptor>();
            final CategoryDescriptor cat0 = new CategoryDescriptor();
            cat0.setName(this.category);
            categs.add(cat0);
            newTask.setCategories(categs);
        }

        newTask.setAccountId(originalTask.getAccountId());
        newTask.setComplete(originalTask.getComplete()); // status pas mis a jour
        newTask.setCompletedDate(originalTask.getCompletedDate());
        newTask.setSortingIndex(originalTask.getSortingIndex());
        newTask.setComments(originalTask.getComments());
        newTask.setBestMoment(originalTask.getBestMoment());
        newTask.setMoodMap(originalTask.getMoodMap());
        newTask.setCreationDate(originalTask.getCreationDate());
        newTask.setRecurrencyDescriptor(originalTask.getRecurrencyDescriptor());
        // Set unconditionally, so a null reminder replaces any existing one.
        newTask.setReminder(reminder);
        // Same three-way rule as the category id: null keeps the original date, a date FizDate
        // treats as empty clears it, any other date replaces it.
        if (dueDate != null) {
            if (FizDate.isDateEmpty(dueDate)) {
                newTask.setDueDate(null);
            } else {
                newTask.setDueDate(this.dueDate);
            }
        } else {
            newTask.setDueDate(originalTask.getDueDate());
        }
        // Stamps the bean with this operation's client op id.
        newTask.setClientOpId(clientModifIdKey.getIdAsString());
        newTask.setRefId(originalTask.getRefId());

        // Reset empties both medias and picture URIs; a new picture becomes the only media and
        // URI; otherwise both are copied from the original.
        if (resetImage) {
            newTask.setMedias(new ArrayList<>());
            newTask.setPictureURIs(new URI[0]);
        } else {
            if (writeBackMedia != null) {
                newTask.setMedias(Collections.singletonList(writeBackMedia.getMediaBean(newTask.getMetaId(), logguedAccountId)));
                newTask.setPictureURIs(new URI[]{writeBackMedia.getUri()});
            } else {
                newTask.setMedias(originalTask.getMedias());
                newTask.setPictureURIs(originalTask.getPictureURIs());
            }
        }

        // Recurrence follows the resulting due date: with no due date it becomes NONE; with a due
        // date and a new descriptor, the rrule is computed for that date in the default time zone
        // and set on the same descriptor object later sent to the server; otherwise the original
        // is kept.
        if ( newTask.getDueDate() != null ) {
            if ( recurrencyDescriptor != null ) {
                recurrencyDescriptor.setRrule(EventCreateOperation.Companion.getRrule(recurrencyDescriptor, newTask.getDueDate(), TimeZone.getDefault(), false));
                newTask.setRecurrencyDescriptor(recurrencyDescriptor);
            } else {
                newTask.setRecurrencyDescriptor(originalTask.getRecurrencyDescriptor());
            }
        } else {
            newTask.setRecurrencyDescriptor(new RecurrencyDescriptor(RecurrencyEnum.NONE));
        }

        final ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory , targetKey.getPartitionId());
        // The list key is passed so the listing holding this task is updated together with the
        // entry.
        writeBackCache.updateByEntry(existingEntry, newTask, listKey, true);
        // The list stays flagged pending until parseStep or rollbackPendingOp clears it.
        writeBackCache.updateListWriteBackStatePending(listKey, true);

        // Signalled after the cache holds the new task, since the reminder may have changed.
        ReminderManager.get().fireReminderChanged(false);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        if (cancelledBecauseNotFound) {
            return null;
        }
        return new TaskUpdateEnqueuedOperation(getClientModifIdKey(), taskListIdKey, targetKey, originalTask, newTask, dueDate, assigneeIds, writeBackMedia, resetImage, recurrencyDescriptor, taskCategId);
    }

    /**
     * Holds a snapshot of the state doPendingOp produced, so the server call and rollback do not
     * depend on the outer operation afterwards.
     */
    static class TaskUpdateEnqueuedOperation extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

        private final ICacheKey targetKey;

        private final ICacheKey taskListIdKey;

        private final TaskBean newTask;

        private final TaskBean originalTask;

        /**
         * The date as requested, not as resolved in doPendingOp, so a null or empty date is sent
         * to the server unchanged.
         */
        private final java.util.Date newDueDate;

        private final List<Long> assigneeIds;

        private final WriteBackMedia writeBackMedia;

        private final boolean resetImage;

        private final RecurrencyDescriptor recurrencyDescriptor;

        private final MetaId taskCategId;

        public TaskUpdateEnqueuedOperation(ICacheKey uniqueKey, ICacheKey taskListIdKey, ICacheKey targetKey, TaskBean originalTask, TaskBean newTask, java.util.Date newDueDate,
                                           List<Long> assigneeIds, WriteBackMedia writeBackMedia, boolean resetImage, RecurrencyDescriptor recurrencyDescriptor, MetaId taskCategId) {
            super(uniqueKey);
            this.targetKey = targetKey;
            this.taskListIdKey = taskListIdKey;
            this.newTask = newTask;
            this.originalTask = originalTask;
            this.newDueDate = newDueDate;
            this.assigneeIds = assigneeIds;
            this.writeBackMedia = writeBackMedia;
            this.resetImage = resetImage;
            this.recurrencyDescriptor = recurrencyDescriptor;
            this.taskCategId = taskCategId;
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> cache,
                final Map<ICacheKey, ICacheKey> replaceMap) {
            // Keys recorded before registration are mapped through replaceMap to their registered
            // form, and the ids sent to the server are parsed from those.
            final ICacheKey taskKey = replaceMap.get(targetKey);
            final MetaId taskId = MetaId.parse(taskKey.getIdAsString(), false);
            final ICacheKey taskListRegisteredKey = replaceMap.get(taskListIdKey);
            final MetaId taskListId = MetaId.parse(taskListRegisteredKey.getIdAsString(), false);

            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, taskKey, null) {

                private FutureResult<TaskBean> result;

                // Fait l'appel réseau et renvoit immédiatement
                @Override
                public boolean prepareStep(final NetworkCacheRunnableImpl netApi) {
                    IApiClientRequest request = netApi.getRequest();
                    ITaskApiFutured taskApi = request.getStub(ITaskApiFutured.class);
                    FizFile[] fizFiles = null;
                    if (resetImage) {
                        fizFiles = new FizFile[0];
                    } else if (writeBackMedia != null) {
                        fizFiles = new FizFile[]{writeBackMedia.getFizFileFromMedia()};
                    }

                    // Sends the category id and recurrence as given to the constructor, plus the
                    // client op id derived from this operation's unique key.
                    result = taskApi.update2(taskId, newTask.getText(), newTask.getDescription(), newDueDate, null, assigneeIds, newTask.getReminder(), taskListId, taskCategId,
                            fizFiles, cacheKeyFactory.toClientOpId(TaskUpdateEnqueuedOperation.this.getClientModifIdKey()), recurrencyDescriptor);
                    return true;
                }

                // traite le resultat de ce qui vient du réseau
                @Override
                public void parseStep() throws ExecutionException {
                    // getIfCompleted can throw ExecutionException, which leaves parseStep before
                    // the list is cleared or the media cleaned up.
                    final TaskBean task = result.getIfCompleted();
                    // The server's version of the task is applied to the cache before the pending
                    // flag on the list is cleared.
                    impactCacheWhenUpdateOperationIsFinished(task);
                    final ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, taskKey.getPartitionId());
                    TaskUpdateEnqueuedOperation.this.clearCacheListPending(cache, listKey);
                    if (writeBackMedia != null) {
                        writeBackMedia.cleanUp();
                    }
                }
            };
        }

        @Override
        public void rollbackPendingOp(final ICacheKeyFactory cacheKeyFactory, final ICache<NetworkCacheRunnableImpl> cache, final Map<ICacheKey, ICacheKey> replaceMap) {
            // With no mapped key there is no cache entry to restore, so rollback does nothing.
            final ICacheKey taskKey = replaceMap.get(targetKey);
            if (taskKey == null) {
                return;
            }
            final ICacheEntry existingEntry = cache.getByKey(taskKey);
            final ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, taskKey.getPartitionId());
            // Writes the pre-edit bean back over the optimistic one, then clears the pending flag
            // and releases the media as the success path does.
            cache.updateByEntry(existingEntry, originalTask, listKey, false);
            clearCacheListPending(cache, listKey);
            if (writeBackMedia != null) {
                writeBackMedia.cleanUp();
            }
        }

        @Override
        public ICacheKey getPendingCacheKey(final ICacheKeyFactory cacheKeyFactory, final ICache<NetworkCacheRunnableImpl> cache, final Map<ICacheKey, ICacheKey> replaceMap) {
            // May be null when targetKey has no entry in replaceMap.
            return replaceMap.get(targetKey);
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            // Always true, so the UI is asked to refresh once this operation is handled.
            return true;
        }

    }

}
