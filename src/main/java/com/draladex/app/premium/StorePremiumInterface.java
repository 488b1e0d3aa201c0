/*
 * Implements PremiumFizInterface over StoreStandIn, answering synchronously through the callback
 * stored by onActivityInit. initPurchaseInfo turns store availability and two product lookups into
 * one PremiumFizInfo. startPurchase maps a period to a SKU and reports either success or generic
 * failure.
 */
package com.draladex.app.premium;

import android.app.Activity;
import android.app.Application;

import com.android.store.StoreStandIn;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * {@link PremiumFizInterface} over the app store (com.android.store.StoreStandIn in this build, which answers
 * unpaid). A purchase made here only tells the caller to reload: the premium right itself comes from the backend.
 */
class StorePremiumInterface implements PremiumFizInterface {

    /**
     * Product ids for the two queries and for purchase. Any period other than YEARLY buys the
     * monthly one.
     */
    static final String SKU_MONTHLY = "premium_monthly";
    static final String SKU_YEARLY = "premium_yearly";

    /**
     * Set by onActivityInit and cleared by onDestroy. Both public requests return silently while
     * the callback is null.
     */
    private Activity mActivity;
    private PremiumFizInterfaceCallback mCallback;

    @Override
    public void onApplicationStart(Application application) {
    }

    @Override
    public void onActivityInit(Activity activity, PremiumFizInterfaceCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        mCallback = null;
    }

    @Override
    public void initPurchaseInfo() {
        if (mCallback == null) return;
        if (!StoreStandIn.isAvailable()) {
            mCallback.setPurchaseFizInfo(new PremiumFizInfo(PremiumFizPurchaseState.SYSTEM_ERROR, getClass()));
            return;
        }
        StoreStandIn.Product monthly = StoreStandIn.queryProduct(SKU_MONTHLY);
        StoreStandIn.Product yearly = StoreStandIn.queryProduct(SKU_YEARLY);
        // NO_MORE_SKUS is reported only when both products are missing. If one is missing, the
        // offer still goes out and that product's getters return null.
        if (monthly == null && yearly == null) {
            mCallback.setPurchaseFizInfo(new PremiumFizInfo(PremiumFizPurchaseState.NO_MORE_SKUS, getClass()));
            return;
        }
        // This class never reports SUBSCRIPTION_TRIAL.
        PremiumFizInfo info = new PremiumFizInfo(PremiumFizPurchaseState.SUBSCRIPTION_IMMEDIATE, getClass());
        if (monthly != null) info.setMonthly(monthly.price, monthly.priceAmountMicros, monthly.currencyCode);
        if (yearly != null) info.setYearly(yearly.price, yearly.priceAmountMicros);
        mCallback.setPurchaseFizInfo(info);
    }

    @Override
    public void startPurchase(int requestCode, CreditTypeOfPeriodEnum period, String oldSku, String oldPaymentToken) {
        if (mCallback == null) return;
        String sku = period == CreditTypeOfPeriodEnum.YEARLY ? SKU_YEARLY : SKU_MONTHLY;
        // Short-circuits, so the store is never asked to buy when it is unavailable. The callback
        // always receives SUCCESS or GENERIC_FAILURE, never NEED_TO_WAIT.
        boolean bought = StoreStandIn.isAvailable() && StoreStandIn.purchase(sku, oldSku, oldPaymentToken);
        mCallback.setPurchaseResult(bought ? PremiumFizPurchaseResult.SUCCESS : PremiumFizPurchaseResult.GENERIC_FAILURE);
    }
}
