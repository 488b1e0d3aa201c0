package com.dranero.fiz.core.codec.impl;

import java.util.Collection;
import java.util.Map;

/**
 * Maps a container type (array, collection or map) to and from the plain collection or map the
 * codecs walk.
 */
public interface IMapOrArrayMapper<T> {

	/**
	 * True if this mapper handles the type; isArray tells whether it is a sequence or a map.
	 */
	boolean accept(GenerifiedClass<?> type);

	boolean isArray();

	Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object value);

	Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object value);

	Collection<?> getInstanceIfArray(MapOrArrayModel model);

	Map<?, ?> getInstanceIfMap(MapOrArrayModel model);

	Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<Object> decoded);

	Object convertMapForUnmarshall(MapOrArrayModel model, Map<Object, Object> decoded);
}
