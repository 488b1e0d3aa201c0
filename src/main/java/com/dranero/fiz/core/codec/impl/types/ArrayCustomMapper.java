/*
 * Converts Java arrays, primitive ones included, to and from the codec's sequence form. On encode
 * an array is copied element by element into a list. On decode the elements are gathered in an
 * ArrayList, then copied into a new array of the declared component type. The map operations are
 * not supported and throw.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Java arrays, primitive ones included (byte[] aside, it is no sequence here).
 */
public class ArrayCustomMapper implements IMapOrArrayMapper<Object> {

	@Override
	public boolean accept(GenerifiedClass<?> type) {
		return type.getRawType().isArray();
	}

	@Override
	public boolean isArray() {
		return true;
	}

	@Override
	public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object value) {
		// Array.getLength and Array.get also work on primitive arrays and box each element, so an
		// int[] {1, 2} gives a list of two Integer values, 1 and 2.
		int length = Array.getLength(value);
		List<Object> list = new ArrayList<>(length);
		for (int i = 0; i < length; i++) {
			list.add(Array.get(value, i));
		}
		return list;
	}

	@Override
	public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
		// An empty collector for the decoded elements, which convertCollectionForUnmarshall later
		// copies into the real array.
		return new ArrayList<>();
	}

	@Override
	public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<Object> decoded) {
		// The component type comes from the declared array type, so a decoded list 1, 2 for int[]
		// becomes a new int[2]. Array.set then unboxes each element into its slot in iteration
		// order.
		Class<?> component = model.getType().getRawType().getComponentType();
		Object array = Array.newInstance(component, decoded.size());
		int i = 0;
		for (Object o : decoded) {
			Array.set(array, i++, o);
		}
		return array;
	}

	@Override
	public Object convertMapForUnmarshall(MapOrArrayModel model, Map<Object, Object> decoded) {
		throw new UnsupportedOperationException();
	}
}
