/*
 * Writes and reads values in a ByteBuffer by recursion. serialize and deserialize dispatch on the
 * raw class in matching order, so each branch must read back exactly what its counterpart wrote.
 * Dynamic values get byte 2 and a class id, resolved through registered bean serializers first and
 * the registrar's class models second. Containers and arrays write byte 1, a count, then each
 * element. Beans use a registered ABeanSerializer or, failing that, reflection over the
 * registrar's property model. Subclasses fill the two lookup tables through register.
 */
package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The main binary serializer. Scalars go through the buffer codecs (a short as an integer, a time
 * zone by its id, free JSON as its text), containers and arrays are written as a
 * count then their elements, beans through their generated serializer when one is registered,
 * else property by property in name order (the codec's model of the class). Every value starts
 * with a presence byte.
 */
public abstract class AGeneratedSerializer implements ISerializer {

	/**
	 * Maps a class to its generated serializer, which is consulted before the reflective property
	 * fallback in both directions.
	 */
	private final Map<Class<?>, ABeanSerializer<?>> beanSerializers = new HashMap<>();
	/**
	 * Maps a class id back to its class, so that the id after a dynamic marker can be resolved on
	 * read.
	 */
	private final Map<Integer, Class<?>> classesById = new HashMap<>();

	protected <T> void register(Class<T> clazz, ABeanSerializer<T> serializer) {
		beanSerializers.put(clazz, serializer);
		// Both tables are updated together. A later registration with the same id replaces the
		// earlier class in classesById.
		classesById.put(serializer.getFizClassId(), clazz);
	}

	private static RegistrarImpl registrar() {
		return (RegistrarImpl) FizApiFactory.getRegistrar();
	}

	private int classId(Class<?> clazz) {
		ABeanSerializer<?> s = beanSerializers.get(clazz);
		// Takes the id from the generated serializer when one is registered, else from the
		// registrar's class model, the same sources classById searches.
		return s != null ? s.getFizClassId() : registrar().getClassModelByClass(clazz).getIdentifier();
	}

	private Class<?> classById(int id) throws FizApiCodecException {
		// Looks in the registered serializers first, then the registrar, and an id known to
		// neither is a codec error.
		Class<?> clazz = classesById.get(id);
		if (clazz == null) {
			EncodableClassModel<?, ?> model = registrar().getClassModelById(id);
			if (model == null) {
				throw new FizApiCodecException("no class of id " + id);
			}
			clazz = model.getDeclaringClass().getRawType();
		}
		return clazz;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> void serialize(GenerifiedClass<? extends T> clazz, T value, ByteBuffer out, boolean isDynamic) throws IOException, FizApiCodecException {
		Class<?> raw = clazz.getRawType();
		// A dynamic value carries its runtime class as byte 2 and a four-byte id, and dispatch
		// then uses that runtime class. A bean declared as an interface is thus written as its
		// concrete class. A null dynamic value gets no prefix.
		if (isDynamic && value != null) {
			raw = value.getClass();
			out.put((byte) 2);
			out.putInt(classId(raw));
			clazz = new GenerifiedClass(raw);
		}
		// The scalar branches come before the null check and pass a possible null on to the
		// BufferCodec rather than writing a presence byte here.
		if (raw == String.class) {
			BufferCodec.STRING.setToBuffer(out, (String) value);
		} else if (raw == Boolean.class || raw == boolean.class) {
			BufferCodec.BOOLEAN.setToBuffer(out, (Boolean) value);
		} else if (raw == Long.class || raw == long.class) {
			BufferCodec.LONG.setToBuffer(out, (Long) value);
		} else if (raw == Integer.class || raw == int.class) {
			BufferCodec.INTEGER.setToBuffer(out, (Integer) value);
		} else if (raw == Short.class || raw == short.class) {
			// Shorts have no codec of their own: they are widened to int on write, and deserialize
			// narrows them back with shortValue.
			BufferCodec.INTEGER.setToBuffer(out, value == null ? null : ((Short) value).intValue());
		} else if (raw == com.dranero.fiz.api.common.MetaId.class) {
			BufferCodec.META_ID.setToBuffer(out, (com.dranero.fiz.api.common.MetaId) value);
		} else if (raw.isEnum()) {
			// Enums are written by name, so reading needs a constant with the same name, while
			// reordering the constants changes nothing.
			BufferCodec.STRING.setToBuffer(out, value == null ? null : ((Enum<?>) value).name());
		} else if (Date.class.isAssignableFrom(raw)) {
			// Any Date subclass is written as its millisecond time only, and deserialize builds a
			// plain Date from that time.
			BufferCodec.LONG.setToBuffer(out, value == null ? null : ((Date) value).getTime());
		} else if (raw == URI.class || raw == FizJSONObject.class) {
			BufferCodec.STRING.setToBuffer(out, value == null ? null : value.toString());
		} else if (raw == TimeZone.class) {
			BufferCodec.STRING.setToBuffer(out, value == null ? null : ((TimeZone) value).getID());
		} else if (value == null) {
			// Past the scalars, a null value is the single byte 0, and a present container or
			// reflective bean begins with byte 1.
			out.put((byte) 0);
		} else if (Collection.class.isAssignableFrom(raw)) {
			out.put((byte) 1);
			Collection<?> c = (Collection<?>) value;
			out.putInt(c.size());
			// The element type comes from the first generic argument. Elements of an interface or
			// abstract type are written dynamically so their runtime class can be rebuilt.
			GenerifiedClass element = clazz.getSubGenerifiedClass()[0];
			for (Object o : c) {
				serialize(element, o, out, isAbstract(element));
			}
		} else if (raw.isArray()) {
			out.put((byte) 1);
			// The length is written once. The component type comes from the runtime array class,
			// so int[] elements take the int branch.
			out.putInt(Array.getLength(value));
			GenerifiedClass element = new GenerifiedClass(raw.getComponentType());
			for (int i = 0; i < Array.getLength(value); i++) {
				serialize(element, Array.get(value, i), out, isAbstract(element));
			}
		} else if (Map.class.isAssignableFrom(raw)) {
			out.put((byte) 1);
			Map<?, ?> m = (Map<?, ?>) value;
			out.putInt(m.size());
			GenerifiedClass[] subs = clazz.getSubGenerifiedClass();
			for (Map.Entry<?, ?> e : m.entrySet()) {
				// Keys are never written dynamically, so a key must be readable from the declared
				// key type alone. The value may carry a class prefix.
				serialize(subs[0], e.getKey(), out, false);
				serialize(subs[1], e.getValue(), out, isAbstract(subs[1]));
			}
		} else {
			// No presence byte is written before handing the value to a registered bean
			// serializer. deserialize likewise checks for one before reading any byte.
			ABeanSerializer bean = beanSerializers.get(raw);
			if (bean != null) {
				bean.serialize(clazz, value, out);
			} else {
				out.put((byte) 1);
				EncodableClassModel<?, ?> model = registrar().getClassModelByClass(raw);
				// Only properties with both a getter and a setter are written, in the model's map
				// order. deserialize walks the same map with the same skip rule, which keeps the
				// byte layout aligned.
				for (EncodablePropertyModel p : model.getProperties().values()) {
					if (p.getGetter() == null || p.getSetter() == null) {
						continue;
					}
					try {
						GenerifiedClass type = p.getClassModelOfType().getDeclaringClass();
						serialize(type, p.getGetter().invoke(value), out, isAbstract(type));
					} catch (ReflectiveOperationException e) {
						throw new FizRuntimeException("cannot read " + p.getName() + " of " + raw, e);
					}
				}
			}
		}
	}

	/**
	 * True for interfaces and abstract classes other than collections, maps, primitives, arrays
	 * and TimeZone. These are the types written with a dynamic class prefix. TimeZone is abstract
	 * but is read and written as a scalar id, so it stays unprefixed.
	 */
	private static boolean isAbstract(GenerifiedClass<?> type) {
		Class<?> raw = type.getRawType();
		return (raw.isInterface() || java.lang.reflect.Modifier.isAbstract(raw.getModifiers())) && !Collection.class.isAssignableFrom(raw)
				&& !Map.class.isAssignableFrom(raw) && !raw.isPrimitive() && !raw.isArray() && raw != TimeZone.class;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T deserialize(GenerifiedClass<? extends T> clazz, ByteBuffer in, boolean isDynamic) throws IOException, FizApiCodecException {
		Class<?> raw = clazz.getRawType();
		// The dynamic marker is optional on read. The first byte is consumed, and if it is not 2
		// the position is restored so the normal branch reads it again. This is the case for a
		// null bean written as byte 0.
		if (isDynamic) {
			int mark = in.position();
			if (in.get() == (byte) 2) {
				raw = classById(in.getInt());
				clazz = new GenerifiedClass(raw);
			} else {
				in.position(mark);
			}
		}
		Object result;
		if (raw == String.class) {
			result = BufferCodec.STRING.getFromBuffer(in);
		} else if (raw == Boolean.class || raw == boolean.class) {
			result = BufferCodec.BOOLEAN.getFromBuffer(in);
		} else if (raw == Long.class || raw == long.class) {
			result = BufferCodec.LONG.getFromBuffer(in);
		} else if (raw == Integer.class || raw == int.class) {
			result = BufferCodec.INTEGER.getFromBuffer(in);
		} else if (raw == Short.class || raw == short.class) {
			Integer number = BufferCodec.INTEGER.getFromBuffer(in);
			result = number == null ? null : number.shortValue();
		} else if (raw == com.dranero.fiz.api.common.MetaId.class) {
			result = BufferCodec.META_ID.getFromBuffer(in);
		} else if (raw.isEnum()) {
			String name = BufferCodec.STRING.getFromBuffer(in);
			// Enum.valueOf throws IllegalArgumentException for a name the enum does not declare.
			result = name == null ? null : Enum.valueOf((Class<Enum>) raw, name);
		} else if (Date.class.isAssignableFrom(raw)) {
			Long time = BufferCodec.LONG.getFromBuffer(in);
			result = time == null ? null : new Date(time);
		} else if (raw == URI.class) {
			String uri = BufferCodec.STRING.getFromBuffer(in);
			result = uri == null ? null : URI.create(uri);
		} else if (raw == FizJSONObject.class) {
			String json = BufferCodec.STRING.getFromBuffer(in);
			result = json == null ? null : new FizJSONObject(json);
		} else if (raw == TimeZone.class) {
			String id = BufferCodec.STRING.getFromBuffer(in);
			// An unknown id yields the GMT zone here rather than an error.
			result = id == null ? null : TimeZone.getTimeZone(id);
		} else {
			// The bean serializer is checked before the presence byte is consumed, which matches
			// serialize.
			ABeanSerializer bean = beanSerializers.get(raw);
			if (bean != null) {
				result = bean.deserialize(clazz, in);
			} else if (in.get() == (byte) 0) {
				result = null;
			} else if (Collection.class.isAssignableFrom(raw)) {
				int size = in.getInt();
				GenerifiedClass element = clazz.getSubGenerifiedClass()[0];
				// The container is chosen from the declared raw type. A SortedSet gives a TreeSet,
				// other sets a LinkedHashSet, queues a LinkedList, and every other collection an
				// ArrayList.
				Collection<Object> c = SortedSet.class.isAssignableFrom(raw) ? new TreeSet<>() : Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : Queue.class.isAssignableFrom(raw) ? new LinkedList<>() : new ArrayList<>();
				for (int i = 0; i < size; i++) {
					c.add(deserialize(element, in, isAbstract(element)));
				}
				result = c;
			} else if (raw.isArray()) {
				// The length is read before the array is created, and the loop bound then comes
				// from the new array.
				Object array = Array.newInstance(raw.getComponentType(), in.getInt());
				GenerifiedClass element = new GenerifiedClass(raw.getComponentType());
				for (int i = 0; i < Array.getLength(array); i++) {
					Array.set(array, i, deserialize(element, in, isAbstract(element)));
				}
				result = array;
			} else if (Map.class.isAssignableFrom(raw)) {
				int size = in.getInt();
				GenerifiedClass[] subs = clazz.getSubGenerifiedClass();
				// A LinkedHashMap keeps the written entry order. Each key is read before its
				// value, the same order serialize wrote them.
				Map<Object, Object> m = SortedMap.class.isAssignableFrom(raw) ? new TreeMap<>() : new LinkedHashMap<>();
				for (int i = 0; i < size; i++) {
					Object key = deserialize(subs[0], in, false);
					m.put(key, deserialize(subs[1], in, isAbstract(subs[1])));
				}
				result = m;
			} else {
				EncodableClassModel<?, ?> model = registrar().getClassModelByClass(raw);
				// The class instantiated is the model's declaring class rather than raw itself,
				// and it is built through its no-argument constructor.
				Class<?> concrete = model.getDeclaringClass().getRawType();
				try {
					Object instance = concrete.getDeclaredConstructor().newInstance();
					for (EncodablePropertyModel p : model.getProperties().values()) {
						// Uses the same skip rule as serialize, so each read lines up with a
						// property that was written.
						if (p.getGetter() == null || p.getSetter() == null) {
							continue;
						}
						GenerifiedClass type = p.getClassModelOfType().getDeclaringClass();
						Object v = deserialize(type, in, isAbstract(type));
						// A null value leaves the setter uncalled, so that property keeps whatever
						// the constructor gave it.
						if (v != null) {
							p.getSetter().invoke(instance, v);
						}
					}
					result = instance;
				} catch (ReflectiveOperationException e) {
					throw new FizRuntimeException("cannot fill " + concrete, e);
				}
			}
		}
		return (T) result;
	}
}
