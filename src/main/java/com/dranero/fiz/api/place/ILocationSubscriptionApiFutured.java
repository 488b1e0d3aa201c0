package com.dranero.fiz.api.place;

import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

/**
 * Asynchronous twin of ILocationSubscriptionApi: the same methods and arguments, each result
 * wrapped in a FutureResult, with primitive boolean results boxed to Boolean.
 */
public interface ILocationSubscriptionApiFutured {
	/**
	 * Register a position publisher.
	 */
	FutureResult<ILocationPublisher> register(Long publisherId);

	/**
	 * Unregister a position publisher.
	 */
	FutureResult<Boolean> unregister(Long publisherId);

	/**
	 * Gets the position publishers, optionally for a given family.
	 */
	FutureResult<List<? extends ILocationPublisher>> getPublishers(Long familyId);

	/**
	 * Gets the position subscribers, optionally for a given family.
	 */
	FutureResult<List<? extends ILocationSubscriber>> getSubscribers(Long familyId);

	/**
	 * Accept a position subscriber.
	 */
	FutureResult<ILocationSubscriber> accept(Long subscriberId);

	/**
	 * Reject a position subscriber.
	 */
	FutureResult<Boolean> reject(Long subscriberId);
}
