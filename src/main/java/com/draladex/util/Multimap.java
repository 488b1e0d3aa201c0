package com.draladex.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A map from a key to a set of values; a key without values gives an empty set. */
public class Multimap<K, V> {

    private final Map<K, Set<V>> mMap = new HashMap<>();

    public void put(K key, V value) {
        Set<V> values = mMap.get(key);
        if (values == null) {
            values = new LinkedHashSet<>();
            mMap.put(key, values);
        }
        values.add(value);
    }

    /** The values of the key (an empty set when it has none). */
    public Set<V> get(K key) {
        Set<V> values = mMap.get(key);
        return values == null ? Collections.<V>emptySet() : values;
    }

    /** Adds all the values of the other map to those of this one. */
    public void putAll(Multimap<K, V> other) {
        for (Map.Entry<K, Set<V>> entry : other.mMap.entrySet()) {
            for (V value : entry.getValue()) {
                put(entry.getKey(), value);
            }
        }
    }
}
