package com.draladex.util;

/** A value that a callback can set and its caller read afterwards. */
public class Mutable<T> {

    private T mValue;

    public Mutable(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
    }
}
