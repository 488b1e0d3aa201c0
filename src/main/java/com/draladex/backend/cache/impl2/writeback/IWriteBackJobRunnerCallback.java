/*
 * Listener for a write-back job runner, with one hook when a queued job starts, one on success
 * carrying the job's cache result, and one on failure carrying a write-back status.
 */
package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;

/**
 * Told of each queued write the runner sends to the server.
 */
public interface IWriteBackJobRunnerCallback {

	void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job);

	<T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> cacheResult);

	void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum status);
}
