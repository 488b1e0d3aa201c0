/*
 * Moves a task to a new place in its list, and optionally into another category, first in the
 * local cache and later on the server. The dependent keys are resolved before doPendingOp, which
 * computes a sorting index from the neighbouring tasks. It also saves the old index and category
 * for rollback and marks the entry and the task list pending. getEnqueuedOperation passes these
 * values to TaskChangeOrderEnqueuedOperation. Its server step calls the move API and applies the
 * returned indices to the whole list; rollbackPendingOp restores the old values instead.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class TaskChangeOrderOperation extends TaskMarkCompletedOperation
{


	/**
	 * Task just above the new place; null puts the target on top.
	 */
	private final TaskBean prevTaskBean;

	/**
	 * Task just below the new place; when null and prevTaskBean is set, the target goes last.
	 */
	private final TaskBean nextTaskBean;

	/**
	 * New category: null leaves the category as it is, and MetaId.$EMPTY clears it.
	 */
	private final MetaId taskCategoryId;

	/**
	 * Set only as a side effect of getDependentKeys, and only when prevTaskBean is not null.
	 */
	private ICacheKey prevKey;

	/**
	 * Index before the move, saved by doPendingOp for rollback.
	 */
	private long oldSortingIndex;

	/**
	 * Category before the move, with no category saved as MetaId.$EMPTY.
	 */
	private MetaId oldTaskCategoryId;

	public TaskChangeOrderOperation(CacheKeyFactory cacheKeyFactory, ICacheKey targetKey, TaskBean prevTaskBean, TaskBean nextTaskBean, MetaId taskCategoryId)
	{
		super(cacheKeyFactory, targetKey, false);
		this.prevTaskBean = prevTaskBean;
		this.nextTaskBean = nextTaskBean;
		this.taskCategoryId = taskCategoryId;
	}

	/**
	 * Writes the index and category into the entry's task, then updates the cache with the given
	 * pending flag. An entry with no value is left untouched. The $EMPTY test is by identity, so
	 * only that exact constant clears the category.
	 */
	private static void changeOrder(ICache cache, ICacheEntry<TaskBean> entry, long newDate, boolean pending, MetaId taskCategoryId)
	{
		TaskBean target = entry.getVal();
		if (target != null)
		{
			target.setSortingIndex(newDate);
			if (taskCategoryId != null)
			{
				if (taskCategoryId == MetaId.$EMPTY)
				{
					target.setTaskCategoryId(null);
				}
				else
				{
					target.setTaskCategoryId(taskCategoryId);
				}
			}
			cache.updateByEntry(entry, null, pending);
		}
	}


	@Override
	public List<ICacheKey> getDependentKeys()
	{
		// Order matters: the target comes first, then prev if present, then the list key;
		// registerResolvedDependentKeys reads only the first.
		List<ICacheKey> dependentKeys = new ArrayList<>();
		dependentKeys.add(this.targetKey);
		if (this.prevTaskBean != null)
		{
			this.prevKey = CacheKey.newClientModifId(this.targetKey.getPartitionId(), CacheObjectType.TASK, this.prevTaskBean.getMetaId(), null);
			dependentKeys.add(this.prevKey);
		}
		dependentKeys.add(getTaskListKey(this.cacheKeyFactory, this.targetKey.getPartitionId()));
		return dependentKeys;
	}

	@Override
	public void registerResolvedDependentKeys(List<ICacheKey> resolvedIds)
	{
		this.targetKey = resolvedIds.iterator().next();
	}

	@Override
	public void doPendingOp()
	{
		ICacheEntry<TaskBean> cacheEntry = this.writeBackCache.getByKey(this.targetKey);
		if (cacheEntry == null)
		{
			// Task was removed in the mean time
			this.cancelledBecauseDuplicate = true;
			return;
		}

		TaskBean beanToSave = cacheEntry.getVal();

		this.oldSortingIndex = beanToSave.getSortingIndex();
		this.oldTaskCategoryId = beanToSave.getTaskCategoryId();
		// Null is saved as $EMPTY so that changeOrder clears the category on rollback rather than
		// skipping it.
		if (this.oldTaskCategoryId == null)
		{
			this.oldTaskCategoryId = MetaId.$EMPTY;
		}
		// Starting from the current index means a task that is its own prevTaskBean keeps its
		// place.
		long newSortingDate = beanToSave.getSortingIndex();
		// Sorting is by descending index. The top gets the current time in milliseconds, and the
		// last place gets prev minus 1000, so prev 5000 gives 4000.
		if (this.prevTaskBean == null)
		{
			// on top of the list
			newSortingDate = System.currentTimeMillis();
		}
		else if (!this.prevTaskBean.getMetaId().equals(beanToSave.getMetaId()))
		{
			// prevTaskBean is not myTaksBean, else we don't change the sort
			if (this.nextTaskBean == null)
			{
				// on the last position
				newSortingDate = this.prevTaskBean.getSortingIndex() - 1000;
			}
			else
			{
				// on a middle position
				long prevDate = this.prevTaskBean.getSortingIndex();
				long nextDate = this.nextTaskBean.getSortingIndex();
				// Midpoint of the neighbours: prev 5000 and next 1000 give a diff of 2000 and an
				// index of 3000. Neighbours 1001 and 1000 give a diff of 0, so the index stays as
				// it was.
				long diff = (prevDate - nextDate) / 2;
				if (diff != 0) {
					newSortingDate = nextDate + diff;
				}
			}
		}
		// Cancelled when the index and category both match. A null taskCategoryId against an
		// existing category counts as a change.
		if (newSortingDate == beanToSave.getSortingIndex() && Objects.equals(this.taskCategoryId, beanToSave.getTaskCategoryId()))
		{
			this.cancelledBecauseDuplicate = true;
			return;
		}

		changeOrder(this.writeBackCache, cacheEntry, newSortingDate, true, this.taskCategoryId);
		// The task list is marked pending along with the moved entry.
		this.writeBackCache.updateListWriteBackStatePending(getTaskListKey(this.cacheKeyFactory, targetKey.getPartitionId()), true);
	}

	@Override
	public String toString()
	{
		return "TaskChangeOrderOperation{" + "oldSortingIndex=" + oldSortingIndex + ", prevTaskBean=" + prevTaskBean + ", nextTaskBean=" + nextTaskBean + ", taskCategoryId=" + taskCategoryId
			+ '}';
	}

	@Override
	public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation()
	{
		// A cancelled move queues nothing for the server.
		if (this.cancelledBecauseDuplicate)
		{
			return null;
		}
		// prevKey is null unless getDependentKeys ran with a prevTaskBean.
		return new TaskChangeOrderEnqueuedOperation(
			getClientModifIdKey(),
			this.prevKey,
			this.targetKey,
			oldSortingIndex,
			this.taskCategoryId,
			this.oldTaskCategoryId);
	}

	static class TaskChangeOrderEnqueuedOperation extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
		implements ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
	{

		/**
		 * Unresolved key, looked up in the resolved-id map passed to getServerOp.
		 */
		private final ICacheKey prevIdOrig;

		/**
		 * Unresolved target key, looked up in every resolved-id map this class receives.
		 */
		private final ICacheKey targetIdOrig;

		private final long oldSortingIndex;

		private final MetaId taskCategoryId;

		private final MetaId oldTaskCategoryId;

		public TaskChangeOrderEnqueuedOperation(ICacheKey targetClientModifIdKey, ICacheKey prevIdOrig, ICacheKey targetIdOrig, long oldSortingIndex, MetaId taskCategoryId,
												MetaId oldTaskCategoryId)
		{
			super(targetClientModifIdKey);
			this.prevIdOrig = prevIdOrig;
			this.targetIdOrig = targetIdOrig;
			this.oldSortingIndex = oldSortingIndex;
			this.taskCategoryId = taskCategoryId;
			this.oldTaskCategoryId = oldTaskCategoryId;
		}

		@Override
		public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(ICache<NetworkCacheRunnableImpl> cache,
																													 Map<ICacheKey, ICacheKey> resolvedIds)
		{
			// The target must be in the map; without it getIdAsString is called on null and
			// throws.
			ICacheKey resolvedTargetIdKey = resolvedIds.get(this.targetIdOrig);
			final MetaId targetIdOrigMetaId = MetaId.parse(resolvedTargetIdKey.getIdAsString(), false);
			MetaId prevIdOrigMetaId = null;
			if (this.prevIdOrig != null)
			{
				ICacheKey resolvedPrevIdKey = resolvedIds.get(this.prevIdOrig);
				prevIdOrigMetaId = MetaId.parse(resolvedPrevIdKey.getIdAsString(), false);
			}
			final MetaId prevIdOrigMetaIdFinal = prevIdOrigMetaId;

			return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, resolvedTargetIdKey, null)
			{
				private FutureResult<Map<MetaId, Long>> result;

				@Override
				public boolean prepareStep(NetworkCacheRunnableImpl runnable)
				{
					// Only the target, the previous task and the category are sent, and the server
					// works out the new order.
					result = runnable.getRequest().getStub(ITaskApiFutured.class).move(targetIdOrigMetaId, null, prevIdOrigMetaIdFinal, taskCategoryId);
					return true;
				}

				@Override
				public void parseStep() throws ExecutionException
				{
					// New sorting index per task id from the server; it may cover more tasks than
					// the moved one.
					Map<MetaId, Long> taskIdNewSortingDate = result.getIfCompleted();

					// clear the pending state of the whole task list
					CacheEntryList<TaskBean, TaskBean, List<TaskBean>> cacheEntryList_cleaned = (CacheEntryList<TaskBean, TaskBean, List<TaskBean>>) TaskChangeOrderEnqueuedOperation.this.clearCacheListPending(cache,
						getTaskListKey(cacheKeyFactory, resolvedTargetIdKey.getPartitionId()));

					// and fix sortingDate for all in list
					Collection<CacheEntry<TaskBean>> newEntries = new ArrayList<>();
					// Each task takes the server's index when the map has one, and the others keep
					// their local index.
					for (ICacheEntry<TaskBean> cacheEntry : cacheEntryList_cleaned.getCacheResultWrappedList())
					{
						TaskBean task = cacheEntry.getVal();
						Long newSortingDate = taskIdNewSortingDate.get(task.getMetaId());
						if (newSortingDate != null)
						{
							task.setSortingIndex(newSortingDate);
						}

						// Only the moved task becomes NO_OP and is stored on its own; the other
						// entries keep their write-back state.
						if (targetIdOrigMetaId.equals(task.getMetaId()))
						{
							// the moved task is no longer pending
							CacheEntry<TaskBean> newEntry = new CacheEntry<TaskBean>(
								task,
								cacheEntry.getKey(),
								cacheEntry.getFetchDate(),
								cacheEntry.getSize(),
								cacheEntry.getExtraInfo(),
								WriteBackCacheStateEnum.NO_OP,
								WriteBackCacheStatusEnum.NO_OP);

							this.getResult().setWrapped(newEntry);

							memoryStorage.put(cacheKeyFactory, newEntry, null, true);
							diskStorage.put(cacheKeyFactory, newEntry, null, true);

							newEntries.add(newEntry);
						}
						else
						{
							newEntries.add(new CacheEntry<TaskBean>(task, cacheEntry.getKey(), cacheEntry.getFetchDate(), cacheEntry.getSize(), cacheEntry.getExtraInfo(),
								cacheEntry.getWriteBackState(), cacheEntry.getWriteBackStatus()));
						}
					}
					// Rebuilt with the cleaned list's key and settings, with only the entries
					// replaced.
					CacheEntryList<TaskBean, TaskBean, List<TaskBean>> cacheEntryList = new CacheEntryList<>(
						cacheEntryList_cleaned.getKey(),
						newEntries,
						cacheEntryList_cleaned.getFetchDate(),
						cacheEntryList_cleaned.getComparator(),
						cacheEntryList_cleaned.isMemoryComplete(),
						cacheEntryList_cleaned.getExtraInfo(),
						cacheEntryList_cleaned.getExtraLong(),
						cacheEntryList_cleaned.getWriteBackState(),
						cacheEntryList_cleaned.getWriteBackStatus());

					memoryStorage.putAll(cacheKeyFactory, cacheEntryList);
					diskStorage.putAll(cacheKeyFactory, cacheEntryList);

				}
			};
		}

		@Override
		public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedIds)
		{
			// A null here also covers a target that was never resolved.
			ICacheKey resolvedTargetIdKey = resolvedIds.get(this.targetIdOrig);
			if (resolvedTargetIdKey == null)
			{
				// target key was not resolved
				return;
			}
			ICacheEntry<TaskBean> cacheEntry = cache.getByKey(resolvedTargetIdKey);
			if (cacheEntry != null)
			{
				// Restores the saved index and category without the pending flag; a saved $EMPTY
				// clears the category.
				changeOrder(cache, cacheEntry, this.oldSortingIndex, false, this.oldTaskCategoryId);
			}
			// The list's pending state is cleared even when the task entry is gone.
			clearCacheListPending(cache, getTaskListKey(cacheKeyFactory, resolvedTargetIdKey.getPartitionId()));
		}

		@Override
		public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedIds)
		{
			// Null when the target key has not been resolved.
			return resolvedIds.get(this.targetIdOrig);
		}

		@Override
		public String toString()
		{
			return "TaskChangeOrderEnqueuedOperation{" + "prevIdOrig=" + prevIdOrig + ", targetIdOrig=" + targetIdOrig + ", oldSortingIndex=" + oldSortingIndex + '}';
		}
	}

}
