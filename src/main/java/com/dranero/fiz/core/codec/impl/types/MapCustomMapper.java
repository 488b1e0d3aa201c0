/*
 * Handles every Map type as a keyed container rather than a sequence. Encode passes the map
 * through unchanged, and decode collects entries in a HashMap. convertMapForUnmarshall copies the
 * entries into a TreeMap only for sorted maps. All sequence operations throw
 * UnsupportedOperationException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Maps with primitive keys; decoded into a HashMap, or a TreeMap for sorted maps.
 */
public class MapCustomMapper implements IMapOrArrayMapper<Map<?, ?>> {

	@Override
	public boolean accept(GenerifiedClass<?> type) {
		return Map.class.isAssignableFrom(type.getRawType());
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object value) {
		return (Map<?, ?>) value;
	}

	@Override
	public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
		// This HashMap is the collector that convertMapForUnmarshall receives, and it is returned
		// as is unless the declared type is sorted.
		return new HashMap<>();
	}

	@Override
	public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<Object> decoded) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object convertMapForUnmarshall(MapOrArrayModel model, Map<Object, Object> decoded) {
		Class<?> raw = model.getType().getRawType();
		// A SortedMap or TreeMap declaration gets a TreeMap copy ordered by the keys' natural
		// order. Any other declared Map type receives the HashMap collector itself.
		if (SortedMap.class.isAssignableFrom(raw)) {
			return new TreeMap<>(decoded);
		}
		return decoded;
	}
}
