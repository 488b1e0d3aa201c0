package com.draladex.app.common;

/**
 * Activity or Fragment can be destroyed at runtime by users.
 * Asynchronous calls must check this flag before beeing relevant !
 * 
 */
public interface Destroyable {

    /**
     * Returns false once the owner is destroyed, and pending callbacks should then do nothing.
     */
    public boolean isRelevant();

}
