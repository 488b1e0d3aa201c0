/*
 * Marks a cached task complete or not complete as a write-back operation. execute first resolves
 * targetKey to its current server key. doPendingOp then caches a changed copy of the task as
 * pending and keeps the original bean. getEnqueuedOperation hands the queue an inner operation
 * that carries the key, the original bean and the flag. When it is sent, that operation calls
 * markCompleted on the server and clears the list's pending state. On rollback it puts the
 * original task back as not pending.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.util.SerializationUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Marks a cached task complete (or not) at once, then on the server. A task already in that state, or no longer cached,
 * sends nothing.
 */
public class TaskMarkCompletedOperation extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

	protected ICacheKey targetKey;

	/**
	 * Set by doPendingOp when nothing changes; getEnqueuedOperation then returns null, and execute
	 * marks the result done without queueing anything.
	 */
	protected boolean cancelledBecauseDuplicate;

	private final boolean complete;

	/**
	 * The cached bean before the change, kept untouched for rollback; it is set only when
	 * doPendingOp changed something.
	 */
	private TaskBean originalTask;

	private CacheResult2MutableWrapper<TaskBean> result;

	public TaskMarkCompletedOperation(CacheKeyFactory cacheKeyFactory, ICacheKey targetKey, boolean complete) {
		super(cacheKeyFactory);
		this.targetKey = targetKey;
		this.complete = complete;
		// Each operation gets a fresh negative-id key; its partition chooses the network request
		// family in sendPending, and findJob matches on it.
		clientModifIdKey = cacheKeyFactory.newClientModifIdKey(targetKey.getPartitionId(), CacheObjectType.TASK, MetaIdTypeEnum.task, null);
	}

	/**
	 * The list of the tasks of a family (a task's key names no parent list: it is in this one).
	 */
	public static ICacheKey getTaskListKey(ICacheKeyFactory cacheKeyFactory, String partitionId) {
		return cacheKeyFactory.newKey(CacheObjectType.TASK.name(), partitionId, null, null);
	}

	@Override
	public List<ICacheKey> getDependentKeys() {
		List<ICacheKey> dependentKeys = new ArrayList<>();
		dependentKeys.add(targetKey);
		// Index 0 must stay the task key, because registerResolvedDependentKeys reads only that
		// entry.
		dependentKeys.add(getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()));
		return dependentKeys;
	}

	@Override
	public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
		// execute calls this before getResult and doPendingOp, so both use the server key once an
		// earlier create has been resolved.
		targetKey = resolvedDependentKeys.get(0);
	}

	@Override
	public CacheResult2MutableWrapper<TaskBean> getResult() {
		if ( result == null ) {
			// Made lazily, so its key is the already resolved targetKey.
			result = writeBackCache.newCacheResult(targetKey);
		}
		return result;
	}

	@Override
	public void doPendingOp() {
		ICacheEntry<TaskBean> entry = writeBackCache.getByKey(targetKey);
		// For example, complete true with getComplete() true is a duplicate; a null getComplete
		// never equals the flag, so such a task is changed.
		if ( entry == null || entry.getVal() == null || Boolean.valueOf(complete).equals(entry.getVal().getComplete()) ) {
			cancelledBecauseDuplicate = true;
			return;
		}
		originalTask = entry.getVal();
		// the cached bean is left as it was, for the rollback
		TaskBean task = copy(originalTask);
		task.setComplete(complete);
		// Unmarking the task also clears its completion date.
		task.setCompletedDate(complete ? new Date() : null);
		ICacheKey listKey = getTaskListKey(cacheKeyFactory, targetKey.getPartitionId());
		// Stored as pending, so readers of the cache see the new state before the server answers.
		getResult().setWrapped(writeBackCache.updateByEntry(entry, task, listKey, true));
		writeBackCache.updateListWriteBackStatePending(listKey, true);
	}

	private static TaskBean copy(TaskBean task) {
		try {
			// A serialize and deserialize round trip gives a deep copy; any failure becomes an
			// unchecked IllegalStateException thrown out of execute.
			return SerializationUtil.deserialize(SerializationUtil.serialize(task));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
		if ( cancelledBecauseDuplicate ) {
			return null;
		}
		return new TaskMarkCompletedEnqueuedOperation(getClientModifIdKey(), targetKey, originalTask, complete);
	}

	static class TaskMarkCompletedEnqueuedOperation extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

		private final ICacheKey targetKey;
		private final TaskBean originalTask;
		private final boolean complete;

		TaskMarkCompletedEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey targetKey, TaskBean originalTask, boolean complete) {
			super(clientModifIdKey);
			this.targetKey = targetKey;
			this.originalTask = originalTask;
			this.complete = complete;
		}

		@Override
		public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(final ICache<NetworkCacheRunnableImpl> cache,
				Map<ICacheKey, ICacheKey> resolvedKeys) {
			// sendPending's map sends targetKey to the key the server knows now, and that key's id
			// must parse as a MetaId.
			final ICacheKey taskKey = resolvedKeys.get(targetKey);
			final MetaId taskId = MetaId.parse(taskKey.getIdAsString(), false);
			return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, taskKey, null) {

				private FutureResult<TaskBean> result;

				@Override
				public boolean prepareStep(NetworkCacheRunnableImpl netApi) {
					// This only queues the call on the shared request; returning true makes
					// sendPending run the request, which sends it.
					result = netApi.getRequest().getStub(ITaskApiFutured.class).markCompleted(taskId, complete);
					return true;
				}

				@Override
				public void parseStep() throws ExecutionException {
					// getIfCompleted throws ExecutionException when the server refused the call;
					// sendPending then calls fail, which rolls back or keeps the job as failed.
					impactCacheWhenUpdateOperationIsFinished(result.getIfCompleted());
					clearCacheListPending(cache, getTaskListKey(cacheKeyFactory, taskKey.getPartitionId()));
				}
			};
		}

		@Override
		public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedKeys) {
			ICacheKey taskKey = resolvedKeys.get(targetKey);
			// With no resolved key, there is nothing to restore.
			if ( taskKey == null ) {
				return;
			}
			ICacheKey listKey = getTaskListKey(cacheKeyFactory, taskKey.getPartitionId());
			// Passing pending false writes NO_OP state and status; if the task is no longer
			// cached, getByKey gives null and updateByEntry writes nothing.
			cache.updateByEntry(cache.<TaskBean>getByKey(taskKey), originalTask, listKey, false);
			clearCacheListPending(cache, listKey);
		}

		@Override
		public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedKeys) {
			// findJob compares this key when cancelling or retrying this write.
			return resolvedKeys.get(targetKey);
		}

		@Override
		public boolean isBroadcastRefreshToUi() {
			return true;
		}
	}
}
