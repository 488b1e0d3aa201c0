package com.draladex.app.premium;

/** Hands out the premium billing implementation of the app (one for the whole process). */
public final class PremiumFizFactory {

    private static PremiumFizInterface sInstance;

    private PremiumFizFactory() {
    }

    public static synchronized PremiumFizInterface get() {
        if (sInstance == null) {
            sInstance = new StorePremiumInterface();
        }
        return sInstance;
    }
}
