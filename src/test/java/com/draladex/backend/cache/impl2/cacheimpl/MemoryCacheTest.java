/*
 * Checks how MemoryCache merges a list from the server with an entry written on the client: the
 * list goes in with putAll, the client entry with put under a client-modification key, and
 * getList, removeList and get show what remains. The entry helper gives a PENDING entry the
 * PENDING_CREATE state and a NO_OP entry the NO_OP state. serverList wraps its entries in a new
 * list under listKey, sorted with String.compareTo.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A value written on the client and not yet on the server survives the refreshes of its list.
 */
public class MemoryCacheTest {

	private final CacheKeyFactory keys = new CacheKeyFactory();
	private final MemoryCache cache = new MemoryCache();
	/**
	 * Both helpers and the test use this one key, so putAll, getList and removeList all address
	 * the same list.
	 */
	private final ICacheKey listKey = CacheKey.newSingletonList("family:1", CacheObjectType.TASK);

	private CacheEntry<String> entry(ICacheKey key, String value, WriteBackCacheStatusEnum status) {
		// The state follows from the status: NO_OP maps to NO_OP and any other status to
		// PENDING_CREATE.
		return new CacheEntry<>(value, key, 1L, null, status == WriteBackCacheStatusEnum.NO_OP ? WriteBackCacheStateEnum.NO_OP
				: WriteBackCacheStateEnum.PENDING_CREATE, status);
	}

	private CacheEntryList<String, String, List<String>> serverList(CacheEntry<String>... entries) {
		// The varargs are copied into a mutable ArrayList; the version, comparator and flags are
		// the same on every call, so successive putAll calls differ only in their entries.
		return new CacheEntryList<>(listKey, new ArrayList<>(Arrays.asList(entries)), 2L, String::compareTo, true, null, 0,
				WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
	}

	@Test
	public void pendingWriteSurvivesListRefreshes() {
		ICacheKey serverKey = CacheKey.newInList("family:1", CacheObjectType.TASK, "task:1:5", null);
		// Built by the factory from the family and type alone, without a server id, unlike
		// serverKey.
		ICacheKey clientKey = keys.newClientModifIdKey("family:1", CacheObjectType.TASK, MetaIdTypeEnum.task, null);
		cache.putAll(keys, serverList(entry(serverKey, "a", WriteBackCacheStatusEnum.NO_OP)));
		cache.put(keys, entry(clientKey, "b", WriteBackCacheStatusEnum.PENDING), String::compareTo);

		// the server's list does not know the pending value yet
		cache.putAll(keys, serverList(entry(serverKey, "a2", WriteBackCacheStatusEnum.NO_OP)));
		// The refreshed server value a2 replaces a, and b is kept and merged in, sorted by the
		// comparator so a2 comes before b.
		assertEquals(Arrays.asList("a2", "b"), cache.getList(keys, listKey, String::compareTo).getVal());

		// dropping the list keeps the value made on the client
		cache.removeList(keys, listKey);
		// Only b is left, read back here with a null comparator.
		assertEquals(Arrays.asList("b"), cache.getList(keys, listKey, null).getVal());
		// The server entry itself is gone, not only its place in the list.
		assertNull(cache.get(keys, serverKey));
	}
}
