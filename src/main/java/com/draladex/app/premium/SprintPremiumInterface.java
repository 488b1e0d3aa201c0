package com.draladex.app.premium;

/**
 * Billing through the Sprint operator, whose trial screen must show the operator's terms. No implementation of it
 * is in this build, so {@link PremiumFizFactory} never hands one out.
 */
public interface SprintPremiumInterface extends PremiumFizInterface {
}
