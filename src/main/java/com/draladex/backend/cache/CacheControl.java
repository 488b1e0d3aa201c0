package com.draladex.backend.cache;

/**
 * How a read through {@link DataAccess} uses the cache and the network.
 */
public enum CacheControl {
	/** The cache only: a missing value stays missing. */
	CACHE,
	/** The cache, then the network when the cached value is missing or stale. */
	CACHE_AND_NETWORK_IF_STALE,
	/** The cache, then the network in any case. */
	CACHE_AND_NETWORK_FORCE,
	/** The network only; its value is kept in the cache. */
	NETWORK,
	/** Drops the cached value; nothing is read. */
	INVALIDATE,
	/** Joins a network read of the same value already under way. */
	WAIT_CONCURRENT
}
