package com.draladex.app.premium;

import android.app.Activity;
import android.app.Application;

import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * The app's own abstraction over the store that sells the premium subscription. Answers go to the callback given
 * to {@link #onActivityInit}.
 */
public interface PremiumFizInterface {

    void onApplicationStart(Application application);

    void onActivityInit(Activity activity, PremiumFizInterfaceCallback callback);

    void onDestroy();

    /** Asks the store for the offer; answers through {@link PremiumFizInterfaceCallback#setPurchaseFizInfo}. */
    void initPurchaseInfo();

    /**
     * Buys the subscription of the given period; answers through {@link PremiumFizInterfaceCallback#setPurchaseResult}.
     * oldSku and oldPaymentToken name the subscription it replaces (a plan switch), else null.
     */
    void startPurchase(int requestCode, CreditTypeOfPeriodEnum period, String oldSku, String oldPaymentToken);
}
