/*
 * Drives WriteBackCache with a Rename operation on one task held in a one-entry list: execute
 * applies the change locally and queues it, sendPending replays the queue over a fake network made
 * by network(), and retry and cancel act on a write the server refused. Fields set by each test
 * steer the fake: serverAnswer decides what parseStep stores or whether it throws, networkDown
 * makes doRequest fail, keepOnError turns off rollback, and slowLine with onTheLine let a test
 * hold a send partway through. cached reads the task's value back from the cache.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WriteBackCacheTest {

	private final ICacheKey listKey = CacheKey.newSingletonList("f1", CacheObjectType.TASK);
	/**
	 * setUp, cached and Rename's dependent keys all use this same key, built around a fixed meta
	 * id.
	 */
	private final ICacheKey taskKey = CacheKey.newClientModifId("f1", CacheObjectType.TASK, new MetaId(MetaIdTypeEnum.task, 0L, 7L), null);
	private WriteBackCache cache;
	private String serverAnswer; // null: the server refuses
	private boolean networkDown;
	private boolean keepOnError; // a refused write stays (for retry or cancel) instead of being undone
	private CountDownLatch slowLine; // set: the network holds each request until it is counted down
	/**
	 * The first request to reach doRequest counts this down, so a test can wait until a send is
	 * actually under way.
	 */
	private final CountDownLatch onTheLine = new CountDownLatch(1);

	@Before
	public void setUp() {
		MemoryCache memory = new MemoryCache();
		// The same MemoryCache is passed as both cache arguments, and setUp then writes straight
		// into it so the task is present before any operation runs.
		cache = new WriteBackCache(new CacheKeyFactory(), memory, memory);
		CacheEntry<String> task = new CacheEntry<>("old", taskKey, 1L, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
		// The list holds only the task, with the value old, which is what a rollback is expected
		// to restore.
		memory.putAll(cache.getKeyFactory(), new CacheEntryList<String, String, List<String>>(listKey, Collections.singletonList(task), 1L,
				null, true, null, 0L, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
	}

	/**
	 * The partition argument is ignored, and the request sends nothing; getStub can return null
	 * because the Rename server step never calls a stub.
	 */
	private NetworkCacheRunnableImpl network(String partition) {
		return new NetworkCacheRunnableImpl(new IApiClientRequest() {
			public <T> T getStub(Class<T> c) { return null; }
			public void setScope(MetaId scope) { }
			public MetaId getScope() { return null; }
			public boolean isEmpty() { return false; }
			public void doRequest() throws IOException {
				if ( networkDown ) throw new IOException("down");
				// Counts onTheLine down, then blocks until the test releases slowLine; an
				// interrupt is turned into an IOException, the same as a network failure.
				if ( slowLine != null ) try { onTheLine.countDown(); slowLine.await(); } catch (InterruptedException e) { throw new IOException(e); }
			}
			public IListenableFuture<Reader> doRequestAsync() { return null; }
		});
	}

	private String cached() {
		return (String) cache.getByKey(taskKey).getVal();
	}

	@Test
	public void writeIsLocalAtOnceThenServerValueReachesCacheAndResult() throws Exception {
		// execute returns before any network call: the new value is already cached, the list is
		// marked pending and the result is not yet done.
		CacheResult2MutableWrapper<String> result = cache.execute(new Rename("new"));
		assertEquals("new", cached());
		assertEquals(WriteBackCacheStatusEnum.PENDING, cache.getListByKey(listKey).getWriteBackStatus());
		assertFalse(result.isDone());

		serverAnswer = "new (server)";
		// Once the send succeeds, the server's answer replaces the local value in both the result
		// and the cache, and the list's pending status goes back to NO_OP.
		assertTrue(cache.sendPending(this::network));
		assertEquals("new (server)", result.get());
		assertEquals("new (server)", cached());
		assertEquals(WriteBackCacheStatusEnum.NO_OP, cache.getListByKey(listKey).getWriteBackStatus());
	}

	/** A write made while an earlier one is on a slow network is in the cache at once, not after the round trip. */
	@Test
	public void aWriteDuringASlowSendIsLocalAtOnce() throws Exception {
		// The first write is queued, then sent from another thread that blocks inside doRequest.
		cache.execute(new Rename("a"));
		serverAnswer = "a (server)";
		slowLine = new CountDownLatch(1);
		Thread sender = new Thread(() -> cache.sendPending(this::network));
		sender.start();
		// Waits until the sender is inside doRequest, so the second execute truly overlaps the
		// send.
		onTheLine.await();
		// The second execute runs on its own thread and gets five seconds; if execute waited for
		// the send, it would time out, since the line is only released in the finally block.
		FutureTask<?> write = new FutureTask<>(() -> cache.execute(new Rename("b")));
		new Thread(write).start();
		try {
			write.get(5, TimeUnit.SECONDS);
			assertEquals("b", cached());
		} finally {
			// Releasing the line in finally lets the sender finish even when an assertion fails,
			// and join keeps that thread from outliving the test.
			slowLine.countDown();
			sender.join();
		}
	}

	@Test
	public void networkFailureKeepsWriteQueuedUntilTooManyTries() {
		cache.execute(new Rename("a"));
		CacheResult2MutableWrapper<String> second = cache.execute(new Rename("b"));
		networkDown = true;
		// Runs MAX_TRY minus one failing sends, one short of the limit; if MAX_TRY were 3, it
		// would fail twice and the writes would stay queued.
		for ( int i = 1; i < WriteBackCache.MAX_TRY; i++ ) {
			assertFalse(cache.sendPending(this::network));
		}
		// Both writes stay applied locally throughout the failures.
		assertEquals("b", cached());
		networkDown = false;
		serverAnswer = "ok";
		// One more send with the network back succeeds and the second write completes without
		// error, so the failed tries below the limit did not drop it.
		assertTrue(cache.sendPending(this::network));
		assertFalse(second.isError());
	}

	@Test
	public void serverRefusalRollsBackAndReachesCallerResult() {
		CacheResult2MutableWrapper<String> result = cache.execute(new Rename("new"));
		// A null answer makes parseStep throw, as a server refusal would.
		serverAnswer = null;
		assertTrue(cache.sendPending(this::network));
		// With rollback left on, the refusal reaches the result, rollbackPendingOp restores old,
		// and nothing is left queued.
		assertTrue(result.isError());
		assertEquals("old", cached());
		assertFalse(cache.hasPending());
	}

	@Test
	public void refusedWriteKeptIsSentAgainOnRetryOrUndoneOnCancel() {
		// With rollback turned off, the refused write keeps its local value and stays available
		// for retry.
		keepOnError = true;
		CacheResult2MutableWrapper<String> result = cache.execute(new Rename("new"));
		serverAnswer = null;
		cache.sendPending(this::network);
		assertTrue(result.isError());
		assertEquals("new", cached());
		serverAnswer = "new (server)";
		// retry resends the write for taskKey; this time the server answers, and its value is
		// cached.
		assertTrue(cache.retry(taskKey, this::network));
		assertEquals("new (server)", cached());

		cache.execute(new Rename("other"));
		serverAnswer = null;
		cache.sendPending(this::network);
		// cancel undoes the refused second write and restores the value from before it, which is
		// the server's earlier answer rather than old.
		cache.cancel(taskKey);
		assertEquals("new (server)", cached());
		assertFalse(cache.hasPending());
	}

	/** Renames the task: the test's write-back operation. */
	private class Rename extends ACacheWriteBackOperation<String, CacheResult2MutableWrapper<String>, NetworkCacheRunnableImpl> {
		private final String text;
		/**
		 * The cached value taken by doPendingOp just before the change; rollbackPendingOp writes
		 * it back, so it is set only once the pending step has run.
		 */
		private String original;
		/**
		 * Created lazily by getResult, so doPendingOp and the caller of execute hold the same
		 * wrapper.
		 */
		private CacheResult2MutableWrapper<String> result;

		Rename(String text) {
			super(new CacheKeyFactory());
			this.text = text;
			// clientModifIdKey and cacheKeyFactory come from the superclass; each Rename gets its
			// own client key.
			clientModifIdKey = cacheKeyFactory.newClientModifIdKey("f1", CacheObjectType.TASK, MetaIdTypeEnum.task, null);
		}

		/**
		 * getServerOp, rollbackPendingOp and getPendingCacheKey all look this same taskKey up in
		 * the keys map they are given.
		 */
		public List<ICacheKey> getDependentKeys() { return Collections.singletonList(taskKey); }
		public void registerResolvedDependentKeys(List<ICacheKey> keys) { }

		public CacheResult2MutableWrapper<String> getResult() {
			if ( result == null ) result = writeBackCache.newCacheResult(taskKey);
			return result;
		}

		public void doPendingOp() {
			original = cached();
			// Writes the new text into the cached entry, wraps the resulting cache result in this
			// operation's result, then marks the list pending; this runs inside execute, before
			// any network call.
			getResult().setWrapped(writeBackCache.updateByEntry(writeBackCache.getByKey(taskKey), text, listKey, true));
			writeBackCache.updateListWriteBackStatePending(listKey, true);
		}

		public ICacheWriteBackEnqueuedOperation<String, CacheResult2MutableWrapper<String>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
			return new ACacheWriteBackEnqueuedOperation<String, CacheResult2MutableWrapper<String>, NetworkCacheRunnableImpl>(clientModifIdKey) {
				public ICacheOperation<String, CacheResult2MutableWrapper<String>, NetworkCacheRunnableImpl> getServerOp(
						ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> keys) {
					// The server step targets whatever key the map gives for taskKey.
					return new AWriteBackPendingOperation<String, NetworkCacheRunnableImpl>(cache, keys.get(taskKey), null) {
						// Nothing is prepared on a stub; the fake doRequest does the only network
						// work.
						public boolean prepareStep(NetworkCacheRunnableImpl net) { return true; }

						public void parseStep() throws ExecutionException {
							if ( serverAnswer == null ) throw new ExecutionException(new IllegalStateException("refused"));
							// Stores the server's answer as the task's value, then clears the
							// list's pending mark.
							impactCacheWhenUpdateOperationIsFinished(serverAnswer);
							clearCacheListPending(cache, listKey);
						}
					};
				}

				// Writes back the value captured in doPendingOp and clears the list's pending
				// mark; both the refusal test and the cancel test expect that value to reappear.
				public void rollbackPendingOp(ICacheKeyFactory f, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> keys) {
					cache.updateByEntry(cache.getByKey(keys.get(taskKey)), original, listKey, false);
					clearCacheListPending(cache, listKey);
				}

				public ICacheKey getPendingCacheKey(ICacheKeyFactory f, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> keys) {
					return keys.get(taskKey);
				}

				// Follows keepOnError: false rolls the write back as soon as it is refused, true
				// keeps it for retry or cancel.
				public boolean isCallRollbackInCaseOfError() {
					return !keepOnError;
				}
			};
		}
	}
}
