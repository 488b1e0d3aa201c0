/*
 * Receives subscription switch toggles from the subscriber list rows.
 */
package com.draladex.app.athome.subscriber;

import com.dranero.fiz.api.place.ILocationSubscriber;

public interface SubscriberListCallbacks {

	void changeState(ILocationSubscriber locationSubscriber, boolean isChecked);

}
