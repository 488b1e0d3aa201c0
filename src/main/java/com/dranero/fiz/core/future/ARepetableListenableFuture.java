/*
 * Completes when values are pushed in rather than by running a task: producers call onResult or
 * onException, and consumers wait in get, add callbacks or queue completion runnables. The
 * instance monitor guards all state. Callbacks and completions are copied under the lock and run
 * outside it, so they can call back into the future without holding it. Completion runnables run
 * once, on whichever thread ends the future.
 */
package com.dranero.fiz.core.future;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future fed through onResult and onException. When repeatable, it may take several results
 * (each one told to the callbacks) and is done only on setComplete or onException; otherwise the
 * first result or failure completes it. get returns the last result.
 */
public class ARepetableListenableFuture<T> implements IListenableFuture<T> {

	/**
	 * Fixed at construction, it decides whether onResult ends the future.
	 */
	private final boolean repeatable;
	private final List<IFutureCallback<T>> callbacks = new ArrayList<>();
	private final List<Runnable> completions = new ArrayList<>();
	/**
	 * Kept apart from result because a result may itself be null.
	 */
	private boolean hasResult;
	private T result;
	private Exception exception;
	private boolean done;
	private boolean cancelled;

	public ARepetableListenableFuture(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public void onResult(T value) {
		List<IFutureCallback<T>> toCall;
		synchronized (this) {
			// Results that arrive after completion or cancellation are dropped silently.
			if (done || cancelled) {
				return;
			}
			result = value;
			hasResult = true;
			if (!repeatable) {
				done = true;
				notifyAll();
			}
			// The snapshot lets callback code run without the lock, and callbacks added meanwhile
			// do not disturb the loop.
			toCall = new ArrayList<>(callbacks);
		}
		for (IFutureCallback<T> callback : toCall) {
			callback.onResult(value);
		}
		// A repeatable future keeps its completions until setComplete or onException.
		if (!repeatable) {
			runCompletions();
		}
	}

	protected void setResult(T value) {
		onResult(value);
	}

	protected void setException(Exception e) {
		onException(e);
	}

	/**
	 * Runs r once the future is done (at once when it already is).
	 */
	public void onComplete(Runnable r) {
		synchronized (this) {
			// This check and the drain in runCompletions share the lock, so r is either queued
			// before the drain or run here.
			if (!done) {
				completions.add(r);
				return;
			}
		}
		r.run();
	}

	private void runCompletions() {
		List<Runnable> toRun;
		synchronized (this) {
			toRun = new ArrayList<>(completions);
			completions.clear();
		}
		for (Runnable r : toRun) {
			r.run();
		}
	}

	public void onException(Exception e) {
		List<IFutureCallback<T>> toCall;
		synchronized (this) {
			// Only done blocks this call. cancel sets cancelled but leaves done false, so its own
			// onException call still gets through.
			if (done) {
				return;
			}
			exception = e;
			done = true;
			notifyAll();
			toCall = new ArrayList<>(callbacks);
		}
		for (IFutureCallback<T> callback : toCall) {
			callback.onException(e);
		}
		runCompletions();
	}

	/**
	 * Ends a repeatable future after its last result.
	 */
	public void setComplete() {
		synchronized (this) {
			done = true;
			notifyAll();
		}
		runCompletions();
	}

	@Override
	public void addCallback(IFutureCallback<T> callback) {
		boolean tellResult;
		Exception failure;
		T value;
		synchronized (this) {
			callbacks.add(callback);
			failure = exception;
			// A late callback is given only the latest result, not the earlier results of a
			// repeatable future.
			tellResult = failure == null && hasResult;
			value = result;
		}
		if (failure != null) {
			callback.onException(failure);
		} else if (tellResult) {
			callback.onResult(value);
		}
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		synchronized (this) {
			if (done) {
				return false;
			}
			cancelled = true;
		}
		onException(new CancellationException());
		return true;
	}

	@Override
	public synchronized boolean isCancelled() {
		return cancelled;
	}

	@Override
	public synchronized boolean isDone() {
		return done;
	}

	@Override
	public synchronized T get() throws InterruptedException, ExecutionException {
		while (!done) {
			wait();
		}
		return report();
	}

	@Override
	public synchronized T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		// The deadline is wall-clock millis, and every wake-up recomputes the time left, so early
		// wake-ups do not extend the wait.
		long end = System.currentTimeMillis() + unit.toMillis(timeout);
		while (!done) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new TimeoutException();
			}
			wait(left);
		}
		return report();
	}

	@Override
	public synchronized T getIfCompleted() throws ExecutionException {
		if (exception != null) {
			throw new ExecutionException(exception);
		}
		// Gives null before completion, and also when the future ended with a null result or by
		// setComplete before any result.
		return done && hasResult ? result : null;
	}

	@Override
	public T getWithRuntimeException() {
		try {
			return get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new com.dranero.fiz.core.FizRuntimeException(e);
		} catch (ExecutionException e) {
			throw com.dranero.fiz.core.FizRuntimeException.propagate(e.getCause());
		}
	}

	private T report() throws ExecutionException {
		// Cancellation is checked first, so a cancelled future throws CancellationException and
		// not the ExecutionException that wraps it.
		if (cancelled) {
			throw new CancellationException();
		}
		if (exception != null) {
			throw new ExecutionException(exception);
		}
		return result;
	}
}
