package com.draladex.app.premium;

/** How a purchase started by {@link PremiumFizInterface#startPurchase} ended. */
public enum PremiumFizPurchaseResult {
    SUCCESS,
    GENERIC_FAILURE,
    NEED_TO_WAIT
}
