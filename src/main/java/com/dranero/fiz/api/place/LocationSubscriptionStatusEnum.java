package com.dranero.fiz.api.place;

public enum LocationSubscriptionStatusEnum {
	SUBSCRIBED, SOMETHING_ELSE
}
