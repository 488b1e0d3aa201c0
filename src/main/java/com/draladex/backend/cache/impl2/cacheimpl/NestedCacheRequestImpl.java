/*
 * Runs a main cache request and, from each non-null result it reports, starts a nested request
 * built by a factory; it finishes only once the main request and the nested requests have
 * completed. A false result starts the first nested request, which reads the cache and the network
 * if stale. A true result starts the second, which goes to the network, or defers it while the
 * first is still running. Nested results and exceptions are passed on while this future is not
 * done, and an exception from the main request waits until no nested request runs. All shared
 * fields are read and changed under nestedLock.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.impl.CacheRequestImpl;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Request that spawns nested requests once the main request has given its result.
 */
public class NestedCacheRequestImpl extends ARepetableListenableFuture<Boolean> implements CacheRequest {

	/**
	 * Guards the two nested slots, the deferred spawner and the delayed exception, and serializes
	 * outcomes set from different callbacks.
	 */
	private final Object nestedLock = new Object();
	private final CacheRequest mainRequest;
	private final IFunction<CacheControl, CacheRequest> nestedRequestFactory;
	/**
	 * Non-null while the cache-first nested request runs; cleared when it completes.
	 */
	private CacheRequest nestedFirstReq = null;
	private CacheRequest nestedSecondReq = null;
	/**
	 * Factory call for a network request that arrived while the first nested request was still
	 * running; run when the first completes.
	 */
	private Callable<CacheRequestImpl> spawnerForSecondRequest = null;
	@SuppressWarnings("FieldCanBeLocal") // only one nested request may be associated
	private NestedCacheRequestImpl nestedNestedCacheRequestImpl = null;
	/**
	 * Exception from the main request, kept until the running nested requests complete.
	 */
	private Exception delayedException = null;

	/**
	 * Set by doItInThisThread and passed on to each nested request started later, which then also
	 * runs in the calling thread.
	 */
	private Boolean doItInThisThread = false;

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	public NestedCacheRequestImpl(final CacheRequest parentRequest, final IFunction<CacheControl, CacheRequest> nestedRequestFactory) {
		super(true);
		this.mainRequest = parentRequest;
		this.nestedRequestFactory = nestedRequestFactory;
		parentRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean networkRequested) {
				// A null result from the main request starts nothing.
				if ( networkRequested != null ) {
					// If the network was already requested, ask the network directly; otherwise check the cache first
					final CacheControl cacheInspection;
					final boolean first;
					if ( networkRequested ) {
						cacheInspection = CacheControl.NETWORK;
						first = false;
					} else {
						cacheInspection = CacheControl.CACHE_AND_NETWORK_IF_STALE;
						first = true;
					}
					// Builds and wires the nested request but does not start it; if the factory
					// returns null, nothing is spawned. The cast requires the factory to return a
					// CacheRequestImpl.
					Callable<CacheRequestImpl> r = () -> {
						CacheRequestImpl request = (CacheRequestImpl) nestedRequestFactory.apply(cacheInspection);
						if ( request == null ) {
							return null;
						}
						request.addCallback(new IFutureCallback<Boolean>() {
							@Override
							public void onResult(Boolean result) {
								synchronized ( nestedLock ){
									if ( !isDone() ) {
										setResult(result);
									}
								}
							}

							@Override
							public void onException(Exception exception) {
								synchronized ( nestedLock ){
									if ( !isDone() ) {
										setException(exception);
									}
								}
							}
						});
						// Clears this request's slot first so the completion test below sees it
						// empty. If the first request ends while a network request is deferred,
						// that request is created and started here under the lock, but only if
						// this future is not done by then.
						request.onComplete(() -> {
							synchronized ( nestedLock ) {
								if ( first ) {
									nestedFirstReq = null;
								} else {
									nestedSecondReq = null;
								}
								if ( !isDone() ) {
									if ( first && spawnerForSecondRequest != null ) {
										if ( nestedSecondReq != null ) {
											throw new RuntimeException("second nested req already spawned " + nestedSecondReq);
										}
										try {
											nestedSecondReq =  spawnerForSecondRequest.call();
										} catch (Exception e) {
											throw new FizRuntimeException(e);
										}
										if ( nestedSecondReq == null ) {
											// the factory gave no request, nothing to start
										} else if( doItInThisThread) {
											nestedSecondReq.doItInThisThread();
										} else {
											nestedSecondReq.doIt();
										}
										spawnerForSecondRequest = null;
									}
									// A delayed exception from the main request wins over
									// completion; otherwise the future completes only when the
									// main request is done and both slots are empty, for example
									// when the first request ended with nothing deferred.
									if ( delayedException != null ) {
										setException(delayedException);
									} else if ( mainRequest.isDone() && nestedFirstReq == null && nestedSecondReq == null ) {
										setComplete();
									}
								}
							}
						});
						return request;
					};
					synchronized ( nestedLock ){
						// Each slot holds at most one running request, so spawning into a busy
						// slot throws.
						if ( first ) {
							if ( nestedFirstReq != null ) {
								throw new RuntimeException("first nested req already spawned " + nestedFirstReq);
							}
							try {
								nestedFirstReq =  r.call();
							} catch (Exception e) {
								throw new FizRuntimeException(e);
							}
							if ( nestedFirstReq == null ) {
								// the factory gave no request, nothing to start
							} else if( doItInThisThread) {
								nestedFirstReq.doItInThisThread();
							} else {
								nestedFirstReq.doIt();
							}
						} else if ( nestedFirstReq == null ) {
							if ( nestedSecondReq != null ) {
								throw new RuntimeException("second nested req already spawned " + nestedSecondReq);
							}
							try {
								nestedSecondReq =  r.call();
							} catch (Exception e) {
								throw new FizRuntimeException(e);
							}
							if ( nestedSecondReq == null ) {
								// the factory gave no request, nothing to start
							} else if( doItInThisThread) {
								nestedSecondReq.doItInThisThread();
							} else {
								nestedSecondReq.doIt();
							}
						} else {
							// The first request is still running, so the network request is kept
							// and started from the first one's completion handler.
							if ( spawnerForSecondRequest != null ) {
								throw new RuntimeException("second deplayed request already defined " + spawnerForSecondRequest);
							}
							spawnerForSecondRequest = r;
						}
					}
				}
			}

			@Override
			public void onException(Exception exception) {
				// While a nested request runs, its outcome may still arrive, so the main exception
				// is kept and raised from the nested completion handler instead.
				synchronized ( nestedLock ){
					if ( !isDone() ) {
						// Force the exception declaration, if no other pending requests
						if ( nestedFirstReq == null && nestedSecondReq == null ) {
							setException(exception);
						} else {
							delayedException = exception;
						}
					}
				}
			}
		});
		// If nested requests are still running, completion is left to their completion handler.
		parentRequest.onComplete(() -> {
			synchronized ( nestedLock ) {
				// parent complete
				if ( nestedFirstReq == null && nestedSecondReq == null ) {
					if ( !isDone() ) {
						setComplete();
					}
				}
			}
		});
	}

	@Override
	public void doIt() {
		mainRequest.doIt();
	}

	@Override
	public Boolean doItAndGet() throws InterruptedException, ExecutionException {
		return mainRequest.doItAndGet();
	}

	@Override
	public void doItInThisThread() {
		// Set before the main request starts, so nested requests spawned from its callbacks see
		// it.
		doItInThisThread = true;
		mainRequest.doItInThisThread();
	}

	@Override
	public void addObserver(IWriteBackObserver observer) {
		// These calls belong to the wrapped requests, as the messages say, so this wrapper throws
		// instead of answering.
		throw new UnsupportedOperationException("call addObserver manually on the main request, and on nested request in the factory");
	}

	@Override
	public boolean isStopAtFirstError() {
		throw new UnsupportedOperationException("call isStopAtFirstError manually on the main request or on nested request");
	}

	@Override
	public boolean isDeduplicatorDisabled() {
		throw new UnsupportedOperationException("call isDeduplicatorDisabled manually on the main request or on nested request");
	}

	@Override
	public void forceDeduplicatorDisabled() {
		throw new UnsupportedOperationException("call forceDeduplicatorDisabled manually on the main request, and on nested request in the factory");
	}

	@Override
	public CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> cacheRequestProvider) {
		if ( nestedNestedCacheRequestImpl != null ) {
			throw new IllegalStateException("can only associate one nested request");
		}
		// The new request uses this one as its main request, adding one more level; each instance
		// allows only one.
		nestedNestedCacheRequestImpl = new NestedCacheRequestImpl(this, cacheRequestProvider);
		return nestedNestedCacheRequestImpl;
	}
}
