/*
 * Handles every Collection type as a sequence. Encode passes the collection through unchanged.
 * Decode collects the elements in an ArrayList, and convertCollectionForUnmarshall then picks the
 * concrete collection from the declared raw type. Sets become an EnumSet, a TreeSet, a
 * LinkedHashSet or a new instance of the declared class. Other collections become a LinkedList,
 * the collected list itself, or a new instance of the declared class.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Lists, queues and sets; decoded into an ArrayList, a LinkedList for queues, a LinkedHashSet, a TreeSet for sorted sets and an
 * EnumSet for sets of enums.
 */
public class CollectionCustomMapper implements IMapOrArrayMapper<Collection<?>> {

	@Override
	public boolean accept(GenerifiedClass<?> type) {
		return Collection.class.isAssignableFrom(type.getRawType());
	}

	@Override
	public boolean isArray() {
		return true;
	}

	@Override
	public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object value) {
		return (Collection<?>) value;
	}

	@Override
	public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
		return new ArrayList<>();
	}

	@Override
	public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
		throw new UnsupportedOperationException();
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<Object> decoded) {
		Class<?> raw = model.getType().getRawType();
		// A declared Deque is a Queue that LinkedList can fill, so it gets a LinkedList. A
		// declared ArrayDeque is a Queue but not a supertype of LinkedList, so it falls through to
		// fill.
		if (!Set.class.isAssignableFrom(raw)) {
			if (Queue.class.isAssignableFrom(raw) && raw.isAssignableFrom(LinkedList.class)) {
				return new LinkedList<>(decoded);
			}
			if (raw.isInterface() || raw.isAssignableFrom(ArrayList.class)) {
				// When the decoded collection is already a List, it is returned without copying.
				return decoded instanceof List ? decoded : new ArrayList<>(decoded);
			}
			return fill(raw, decoded);
		}
		// The element type decides the enum case. A declared Set of enum constants gets an
		// EnumSet, while a SortedSet of enum constants skips this branch and gets a TreeSet.
		Class<?> element = model.getArrayClass().getDeclaringClass().getRawType();
		if (EnumSet.class.isAssignableFrom(raw) || (element.isEnum() && raw.isInterface() && !SortedSet.class.isAssignableFrom(raw))) {
			// EnumSet.noneOf needs the enum class itself, and addAll then copies in the decoded
			// constants.
			EnumSet set = EnumSet.noneOf((Class<Enum>) element);
			set.addAll(decoded);
			return set;
		}
		if (SortedSet.class.isAssignableFrom(raw)) {
			// A TreeSet orders its elements by their natural ordering, so the elements of a sorted
			// set must be Comparable.
			return new TreeSet<>(decoded);
		}
		if (raw.isInterface() || raw.isAssignableFrom(LinkedHashSet.class)) {
			return new LinkedHashSet<>(decoded);
		}
		return fill(raw, decoded);
	}

	@SuppressWarnings("unchecked")
	private static Object fill(Class<?> raw, Collection<Object> decoded) {
		try {
			Collection<Object> c = (Collection<Object>) raw.getDeclaredConstructor().newInstance();
			c.addAll(decoded);
			return c;
		} catch (ReflectiveOperationException e) {
			throw new com.dranero.fiz.core.FizRuntimeException("cannot create " + raw, e);
		}
	}

	@Override
	public Object convertMapForUnmarshall(MapOrArrayModel model, Map<Object, Object> decoded) {
		throw new UnsupportedOperationException();
	}
}
