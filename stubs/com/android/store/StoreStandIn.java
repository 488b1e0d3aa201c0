// Stand-in for the app store's billing service (not rebuilt here): it holds no product prices and no purchase,
// so every query answers "unpaid" and every purchase attempt fails. The app's own premium abstraction
// (com.draladex.app.premium.PremiumFizInterface) sits on top of it; premium is only ever granted by the backend.
package com.android.store;

public final class StoreStandIn {

    /** A product as the store lists it: null when the store has none to offer. */
    public static final class Product {
        public final String sku;
        public final String price;
        public final long priceAmountMicros;
        public final String currencyCode;

        public Product(String sku, String price, long priceAmountMicros, String currencyCode) {
            this.sku = sku;
            this.price = price;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }
    }

    private StoreStandIn() {
    }

    /** Whether the store service can be reached: the stand-in has no store behind it. */
    public static boolean isAvailable() {
        return false;
    }

    public static Product queryProduct(String sku) {
        return null;
    }

    /** A purchase never goes through: answers false (no purchase made). */
    public static boolean purchase(String sku, String oldSku, String oldPurchaseToken) {
        return false;
    }
}
