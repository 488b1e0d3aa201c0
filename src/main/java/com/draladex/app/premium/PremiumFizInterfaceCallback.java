/*
 * Receives offers and purchase outcomes from a PremiumFizInterface implementation.
 */
package com.draladex.app.premium;

public interface PremiumFizInterfaceCallback {

    void setPurchaseResult(PremiumFizPurchaseResult result);

    void setPurchaseFizInfo(PremiumFizInfo info);
}
