package com.draladex.app.premium;

/**
 * What the store offers this user: a subscription with a trial, one paid at once, none left to buy, or nothing
 * because the store could not be reached.
 */
public enum PremiumFizPurchaseState {
    SUBSCRIPTION_TRIAL,
    SUBSCRIPTION_IMMEDIATE,
    NO_MORE_SKUS,
    SYSTEM_ERROR
}
