/*
 * Runs a request in two phases on its own thread pool or on the calling thread. First every cache
 * task is called in order; if none reports a miss, a result of false is published early. Then
 * network tasks run in rounds: each round registers its calls on the shared server request, sends
 * it once, and calls each task, whose returned follow-up task joins the next round on a fresh
 * request. The run ends with a result of true once any network access was made, or with the first
 * exception, which stops all further rounds.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.draladex.backend.cache.impl2.cacheimpl.NestedCacheRequestImpl;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackUIManager;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackUIObserver;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.util.handler.HandlerUtil;
import com.dranero.fiz.core.future.IFunction;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 
 * Implementation of cache request {@link CacheRequest} that supports : <br/>
 * - no task <br/>
 * - cache task <br/>
 * - network task <br/>
 * - mix of cache and network task.
 * 
 */
public class CacheRequestImpl extends ARepetableListenableFuture<Boolean> implements CacheRequest {

	/**
	 * Replaced by a new request when a round produces follow-up tasks, so each round sends its own
	 * batch.
	 */
	private IApiClientRequest mFizRequest = null;
	private final List<ICacheTask> mCacheTasks = new ArrayList<>();
	private final List<INetworkTask> mNetworkTasks = new ArrayList<>();
	/**
	 * Captures the stack at construction, and is logged beside a failing network task to show
	 * where the request was built.
	 */
	private final Exception calledFrom;

	/**
	 * Each request owns its own cached thread pool used by doIt and doItAndGet.
	 */
	private Executor mExecutor = Executors.newCachedThreadPool();

	/**
	 * Volatile because the exception is set on the worker thread and read from others.
	 */
	private volatile Exception mException;

	/**
	 * The keys of the write-back cache this request reads: its observers are told when a write of them ends.
	 */
	private final List<ICacheKey> mWriteBackKeys = new ArrayList<>();

	private boolean mDeduplicatorDisabled;

	public CacheRequestImpl(IApiClientRequest request) {
		super(true);
		mFizRequest = request;
		calledFrom = new Exception();
	}

	public void addCacheTask(ICacheTask cacheTask) {
		mCacheTasks.add(cacheTask);
	}

	public void addNetworkTask(INetworkTask networkTask) {
		mNetworkTasks.add(networkTask);
	}

	/**
	 * The server request the next network tasks register their calls on.
	 */
	IApiClientRequest getFizRequest() {
		return mFizRequest;
	}

	void addWriteBackKey(ICacheKey key) {
		synchronized (mWriteBackKeys) {
			mWriteBackKeys.add(key);
		}
	}

	@Override
	public void addObserver(final IWriteBackObserver observer) {
		// The observer gets a copy of the keys known at this moment; keys added later are not
		// reported to it.
		final WriteBackUIManager manager = CacheImpl2FactoryBridge.getUIManager();
		synchronized (mWriteBackKeys) {
			manager.registerObserver(new WriteBackUIObserver(observer, new ArrayList<>(mWriteBackKeys)));
		}
		// the observer is dropped with its screen
		HandlerUtil.runOnUiThread(() -> observer.getLifecycleOwner().getLifecycle().addObserver(manager));
	}

	@Override
	public boolean isStopAtFirstError() {
		// the network rounds end at the first exception
		return true;
	}

	@Override
	public boolean isDeduplicatorDisabled() {
		return mDeduplicatorDisabled;
	}

	@Override
	public void forceDeduplicatorDisabled() {
		mDeduplicatorDisabled = true;
	}

	@Override
	public CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> cacheRequestProvider) {
		return new NestedCacheRequestImpl(this, cacheRequestProvider);
	}

	@Override
	public void doIt() {
		mExecutor.execute(new RequestRunnable());
	}

	@Override
	public Boolean doItAndGet() throws InterruptedException, ExecutionException {
		mExecutor.execute(new RequestRunnable());
		// Blocks the caller until a result or an exception is published.
		return get();
	}

	@Override
	public void doItInThisThread() {
		new RequestRunnable().run();
	}

	@Override
	public void onException(Exception exception) {
		// Stored before the parent is told, so getException already returns it to listeners woken
		// by that call.
		mException = exception;
		super.onException(exception);
	}

	@Override
	public Exception getException() {
		return mException;
	}

	protected class RequestRunnable implements Runnable {

		@Override
		public void run() {
			try {
				// A task returning false is a miss; an exception from any task publishes it and
				// ends the run before any network work.
				if (mCacheTasks.isEmpty() == false) {
					boolean cacheMiss = false;
					for (ICacheTask task : mCacheTasks) {
						try {
							Boolean worth = task.call();

							if (worth.booleanValue() == false) {
								cacheMiss = true;
							}
						} catch (Exception cause) {
							Log.w(cause, "Exception while calling cache task ");
							onException(cause);
							return;
						}
					}
					// cache hit: publish the cached result, network tasks still run afterwards
					if (cacheMiss == false) {
						onResult(false);
					}
				}

				boolean accessNetwork = false;
				Exception firstException = null;
				// Each pass is one network round; the loop only ends by return or when a round
				// records an exception.
				do {
					if (mNetworkTasks.isEmpty()) {
						// calls put on the request itself, with no task reading them, are sent too
						if (accessNetwork == false && mFizRequest.isEmpty() == false) {
							mFizRequest.doRequest();
							accessNetwork = true;
						}
						if (accessNetwork) {
							onResult(true);
						} else if (mCacheTasks.isEmpty()) {
							// a request given nothing to do has its result at once
							onResult(false);
						}
						setComplete();
						return;
					}
					// The tasks are copied and the list cleared, so follow-up tasks added during
					// this round wait for the next one.
					final List<INetworkTask> thisRound = new ArrayList<>(mNetworkTasks);
					mNetworkTasks.clear();

					for (INetworkTask task : thisRound) {
						task.registerFizRequests(mFizRequest);
					}
					firstException = null;
					// An empty request is not sent, but its tasks are still called below.
					if (mFizRequest.isEmpty() == false) {
						accessNetwork = true;
						try {
							mFizRequest.doRequest();
						} catch (Exception cause) {
							Log.w(cause, "Exception while performing network api call ");
							// Every task of the round is told about a failed send, and the tasks
							// are then not called.
							for (INetworkTask task : thisRound) {
								task.onException();
							}
							if (firstException == null) {
								firstException = cause;
							}
						}
					}
					if (firstException == null) {

						for (INetworkTask taskCall : thisRound) {
							accessNetwork = true;

							try {
								INetworkTask task2 = taskCall.call();
								if (task2 != null) {
									// tasks spawned by this round go into a fresh request
									if (mNetworkTasks.isEmpty()) {
										// Only the first follow-up task of a round creates the new
										// request; later ones share it.
										mFizRequest = ApiClientRequestFactory.newRequest();
									}
									mNetworkTasks.add(task2);
								}
							} catch (Exception cause) {

								Log.w(cause, "Exception while calling network task ");
								Log.w(calledFrom, "network task has been called from ");
								if (firstException == null) {
									firstException = cause;
								}

							}
						}
					}
				} while (firstException == null);
				// Reached only with an exception, since a round without one either loops again or
				// returns through the empty-task branch.
				onException(firstException);
			} catch (Exception cause) {
				Log.w(cause, "Exception while calling network task ");
				Log.w(calledFrom, "network task has been called from ");
				onException(cause);
			}
		}
	}

}
