/*
 * Wraps an integer status and tests it for 1 or 0; any other value makes both tests false.
 */
package com.orange.authentication.lowLevelApi.impl;

import java.io.Serializable;

public class StatusCode implements Serializable {
    private int value;

    public StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isOne() {
        return value == 1;
    }

    public boolean isZero() {
        return value == 0;
    }

}
