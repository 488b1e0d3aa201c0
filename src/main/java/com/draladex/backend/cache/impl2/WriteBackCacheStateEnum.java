package com.draladex.backend.cache.impl2;

/**
 * Which local change of a cached value (or list) still waits for the server.
 */
public enum WriteBackCacheStateEnum {
	NO_OP,
	PENDING_CREATE
}
