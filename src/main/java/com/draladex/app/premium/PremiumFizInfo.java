/*
 * Carries the answer to PremiumFizInterface.initPurchaseInfo. The purchase state and the class
 * that produced the answer are fixed when the object is built, and the prices are filled in
 * afterwards by setMonthly and setYearly. A setter that is never called leaves its fields null.
 */
package com.draladex.app.premium;

/** The store's offer: its state and the monthly and yearly prices (null where the store lists none). */
public class PremiumFizInfo {

    private final PremiumFizPurchaseState purchaseState;
    private final Class<? extends PremiumFizInterface> billingImplementation;
    /**
     * setMonthly writes the price text, amount and currency together. The yearly offer has no
     * currency field of its own.
     */
    private String monthlyPrice;
    /**
     * Amount in millionths of the currency unit, so 4990000 means 4.99. It is boxed, so it stays
     * null when the store lists no monthly product.
     */
    private Long monthlyPriceAmountMicros;
    private String monthlyCurrencyCode;
    private String yearlyPrice;
    private Long yearlyPriceAmountMicros;

    public PremiumFizInfo(PremiumFizPurchaseState purchaseState, Class<? extends PremiumFizInterface> billingImplementation) {
        this.purchaseState = purchaseState;
        this.billingImplementation = billingImplementation;
    }

    public void setMonthly(String price, Long priceAmountMicros, String currencyCode) {
        monthlyPrice = price;
        monthlyPriceAmountMicros = priceAmountMicros;
        monthlyCurrencyCode = currencyCode;
    }

    public void setYearly(String price, Long priceAmountMicros) {
        yearlyPrice = price;
        yearlyPriceAmountMicros = priceAmountMicros;
    }

    public PremiumFizPurchaseState getPurchaseState() {
        return purchaseState;
    }

    public Class<? extends PremiumFizInterface> getBillingImplementation() {
        return billingImplementation;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public Long getMonthlyPriceAmountMicros() {
        return monthlyPriceAmountMicros;
    }

    public String getMonthlyCurrencyCode() {
        return monthlyCurrencyCode;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    public Long getYearlyPriceAmountMicros() {
        return yearlyPriceAmountMicros;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset price field as "null", which makes a missing
        // product visible in logs.
        return "PremiumFizInfo{" + purchaseState + ", monthly=" + monthlyPrice + " (" + monthlyPriceAmountMicros + " "
                + monthlyCurrencyCode + "), yearly=" + yearlyPrice + " (" + yearlyPriceAmountMicros + ")}";
    }
}
