/*
 * Runs TaskMarkCompletedOperation through a WriteBackCache whose only task starts not complete,
 * stored under the list key that the operation itself supplies. send builds the network from
 * java.lang.reflect proxies: every ITaskApiFutured call records its second argument as the
 * completion flag sent and answers with a task carrying that flag, or fails with serverError when
 * it is set. cachedComplete reads the flag back from the cache.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.MemoryCache;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackCache;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskMarkCompletedOperationTest {

	private final CacheKeyFactory keys = new CacheKeyFactory();
	private final MetaId taskId = new MetaId(MetaIdTypeEnum.task, 0L, 9L);
	private final ICacheKey taskKey = CacheKey.newClientModifId("f1", CacheObjectType.TASK, taskId, null);
	private WriteBackCache cache;
	/**
	 * When set, the fake call fails with this exception instead of answering.
	 */
	private Exception serverError;
	/**
	 * The completion flag the fake server received; it stays null until a call is made.
	 */
	private Boolean sentComplete;

	@Before
	public void setUp() {
		MemoryCache memory = new MemoryCache();
		cache = new WriteBackCache(keys, memory, memory);
		TaskBean task = new TaskBean();
		task.setMetaId(taskId);
		task.setComplete(false);
		// The key comes from the operation, so the task sits where the operation looks for it.
		memory.putAll(keys, new CacheEntryList<TaskBean, TaskBean, List<TaskBean>>(TaskMarkCompletedOperation.getTaskListKey(keys, "f1"),
				Collections.singletonList(new CacheEntry<>(task, taskKey, 1L, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP)),
				1L, null, true, null, 0L, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
	}

	private boolean send() {
		// The outer proxy answers getStub with the task API proxy and isEmpty with true; any other
		// method returns null.
		IApiClientRequest request = (IApiClientRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IApiClientRequest.class},
				(p, m, a) -> m.getName().equals("getStub") ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ITaskApiFutured.class},
						(p2, m2, a2) -> {
							// Every stub method lands here, and a2[1] is read as the complete
							// flag, so this relies on the flag being the second argument of the
							// call the operation makes.
							sentComplete = (Boolean) a2[1];
							FutureResult<TaskBean> f = new FutureResult<>();
							TaskBean server = new TaskBean();
							server.setMetaId(taskId);
							server.setComplete(sentComplete);
							// The future is settled before it is returned, so the result is ready
							// as soon as the call comes back.
							if ( serverError != null ) f.onException(serverError); else f.onResult(server);
							return f;
						}) : m.getName().equals("isEmpty") ? Boolean.TRUE : null);
		// Each partition gets a network over this same request; the return value is sendPending's
		// own.
		return cache.sendPending(partition -> new NetworkCacheRunnableImpl(request));
	}

	private boolean cachedComplete() {
		return cache.<TaskBean>getByKey(taskKey).getVal().getComplete();
	}

	@Test
	public void marksCompleteLocallyThenOnServer() throws Exception {
		// execute itself sets the flag in the cache, before anything is sent.
		CacheResult2MutableWrapper<TaskBean> result = cache.execute(new TaskMarkCompletedOperation(keys, taskKey, true));
		assertTrue(cachedComplete());
		assertTrue(send());
		assertEquals(Boolean.TRUE, sentComplete);
		assertTrue(result.get().getComplete());
	}

	@Test
	public void sameStateSendsNothing() {
		// Asking for the state the task already has finishes at once and queues nothing, so there
		// is nothing to send.
		CacheResult2MutableWrapper<TaskBean> result = cache.execute(new TaskMarkCompletedOperation(keys, taskKey, false));
		assertTrue(result.isDone());
		assertFalse(cache.hasPending());
	}

	@Test
	public void serverErrorRestoresTaskAndReachesResult() {
		CacheResult2MutableWrapper<TaskBean> result = cache.execute(new TaskMarkCompletedOperation(keys, taskKey, true));
		// The error is set after execute, so the local change has already been made when the call
		// fails.
		serverError = new IllegalStateException("refused");
		send();
		// The cached task is back to not complete, and the very exception object thrown reaches
		// the result.
		assertFalse(cachedComplete());
		assertEquals(serverError, result.getException());
	}
}
