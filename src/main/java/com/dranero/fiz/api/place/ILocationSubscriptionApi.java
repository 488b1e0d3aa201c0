package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

@ApiInterface(name = "subloc")
public interface ILocationSubscriptionApi {
	/**
	 * Register a position publisher.
	 */
	@ApiMethod(name = "register")
	ILocationPublisher register(@Encodable("publisherId") Long publisherId);

	/**
	 * Unregister a position publisher.
	 */
	@ApiMethod(name = "unregister")
	boolean unregister(@Encodable("publisherId") Long publisherId);

	/**
	 * Gets the position publishers, optionally for a given family.
	 */
	@ApiMethod(name = "publishers")
	List<? extends ILocationPublisher> getPublishers(@Encodable(isNullable = true, value = "familyId") Long familyId);

	/**
	 * Gets the position subscribers, optionally for a given family.
	 */
	@ApiMethod(name = "subscribers")
	List<? extends ILocationSubscriber> getSubscribers(@Encodable(isNullable = true, value = "familyId") Long familyId);

	/**
	 * Accept a position subscriber.
	 */
	@ApiMethod(name = "accept")
	ILocationSubscriber accept(@Encodable("subscriberId") Long subscriberId);

	/**
	 * Reject a position subscriber.
	 */
	@ApiMethod(name = "reject")
	boolean reject(@Encodable("subscriberId") Long subscriberId);
}
