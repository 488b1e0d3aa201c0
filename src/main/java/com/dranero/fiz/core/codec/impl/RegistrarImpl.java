package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IRegistrar;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the primitive codecs, container mappers, class models and services. Models are built on
 * first use through the introspector the first declaration gave.
 */
public class RegistrarImpl implements IRegistrar {

	/**
	 * Keyed by the class the codec reports; lookups box their class first, so a codec for Integer
	 * also serves int.
	 */
	private final Map<Class<?>, IApiPrimitiveCodec<?>> primitiveCodecs = new HashMap<>();
	/**
	 * Tried in declaration order; the first mapper that accepts a type wins.
	 */
	private final List<IMapOrArrayMapper<?>> customMappers = new ArrayList<>();
	/** By the type's full name: the wire id is the simple name's hash, so two classes of one simple name would share it. */
	private final Map<String, EncodableClassModel> modelsByType = new HashMap<>();
	/**
	 * Only bean models get an entry here; primitive and container models are never added.
	 */
	private final Map<Integer, EncodableClassModel> modelsById = new HashMap<>();
	/**
	 * An interface or abstract class mapped to the model of the concrete class that stands for it.
	 */
	private final Map<Class<?>, EncodableClassModel> implementations = new HashMap<>();
	private final Map<String, ApiMethodModel> methodsByCallName = new HashMap<>();
	private final Map<Class<?>, List<ApiMethodModel>> services = new HashMap<>();
	/**
	 * Set by the first declaration that passes one; later ones are ignored.
	 */
	private IIntrospector introspector;

	public synchronized void declarePrimitiveCodec(IApiPrimitiveCodec<?> codec) {
		primitiveCodecs.put(codec.getPrimitiveClass(), codec);
		// The class-wide primitive set is what makes getClassModelByGenerifiedClass treat this
		// class as a primitive.
		EncodableClassModel.PRIMITIVE_CLASSES.add(codec.getPrimitiveClass());
	}

	public synchronized void declareCustomMapper(IMapOrArrayMapper<?> mapper) {
		customMappers.add(mapper);
	}

	/**
	 * The codec of a primitive class; enums get one on the fly.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> IApiPrimitiveCodec<T> getPrimitiveCodec(Class<?> clazz) {
		// Boxing first makes int.class and Integer.class find one codec; an enum gets its codec
		// built once, then served from the map.
		Class<?> boxed = BeanUtils.getPrimitiveBoxedClass(clazz);
		IApiPrimitiveCodec<?> codec = primitiveCodecs.get(boxed);
		if (codec == null && boxed.isEnum()) {
			codec = new EnumCodec(boxed);
			primitiveCodecs.put(boxed, codec);
		}
		if (codec == null) {
			throw new FizRuntimeException("no primitive codec for " + clazz);
		}
		return (IApiPrimitiveCodec<T>) codec;
	}

	public synchronized EncodableClassModel getOrDeclareModel(Class<?> clazz, IIntrospector introspector) {
		// Only the first introspector given is kept.
		if (this.introspector == null) {
			this.introspector = introspector;
		}
		return getClassModelByGenerifiedClass(new GenerifiedClass<Object>(clazz));
	}

	public synchronized void declareService(Class<?> apiInterface, IIntrospector introspector) {
		if (this.introspector == null) {
			this.introspector = introspector;
		}
		// A second declaration of one interface does nothing.
		if (services.containsKey(apiInterface)) {
			return;
		}
		List<ApiMethodModel> methods = introspector.introspectService(this, apiInterface);
		services.put(apiInterface, methods);
		for (ApiMethodModel method : methods) {
			// A call name already taken by another service's method is overwritten by this one.
			methodsByCallName.put(method.getCallName(), method);
		}
	}

	/**
	 * Makes implementation stand for the interface or abstract class when decoding.
	 */
	public synchronized void addImplementation(Class<?> abstractType, Class<?> implementation) {
		EncodableClassModel model = getClassModelByGenerifiedClass(new GenerifiedClass<Object>(implementation));
		implementations.put(abstractType, model);
		// Registering under the abstract type's name makes later lookups of that type return the
		// implementation's model directly.
		modelsByType.put(new GenerifiedClass<Object>(abstractType).getHumanReadable(), model);
	}

	public synchronized EncodableClassModel getImplementation(Class<?> clazz) {
		return implementations.get(clazz);
	}

	public synchronized ApiMethodModel getMethodByCallName(String callName) {
		return methodsByCallName.get(callName);
	}

	/**
	 * The method of a declared service with this Java name and these parameter types (boxed), else
	 * the first with this name and parameter count; null if none.
	 */
	public synchronized ApiMethodModel getMethod(Class<?> apiInterface, String javaName, Class<?>[] paramTypes) {
		List<ApiMethodModel> methods = services.get(apiInterface);
		if (methods == null) {
			return null;
		}
		for (ApiMethodModel m : methods) {
			Method rpc = m.getRpcMethod();
			if (rpc.getName().equals(javaName) && rpc.getParameterTypes().length == paramTypes.length) {
				boolean same = true;
				for (int i = 0; i < paramTypes.length && same; i++) {
					// Compared boxed, so a call passing {int.class} matches a method declared with
					// an Integer parameter.
					same = BeanUtils.getPrimitiveBoxedClass(rpc.getParameterTypes()[i]) == BeanUtils.getPrimitiveBoxedClass(paramTypes[i]);
				}
				if (same) {
					return m;
				}
			}
		}
		// No exact match, so the first method with this name and parameter count is returned
		// instead.
		return getMethod(apiInterface, javaName, paramTypes.length);
	}

	/**
	 * The method of a declared service with this Java name and parameter count; null if none.
	 */
	public synchronized ApiMethodModel getMethod(Class<?> apiInterface, String javaName, int paramCount) {
		List<ApiMethodModel> methods = services.get(apiInterface);
		if (methods == null) {
			return null;
		}
		for (ApiMethodModel m : methods) {
			Method rpc = m.getRpcMethod();
			if (rpc.getName().equals(javaName) && rpc.getParameterTypes().length == paramCount) {
				return m;
			}
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <F, T> EncodableClassModel<F, T> getClassModelByClass(Class<T> clazz) {
		return getClassModelByGenerifiedClass(new GenerifiedClass<T>(clazz));
	}

	@Override
	public synchronized EncodableClassModel<?, ?> getClassModelById(int id) {
		return modelsById.get(id);
	}

	/**
	 * The model of a type, built and registered on first request.
	 */
	public synchronized EncodableClassModel getClassModelByGenerifiedClass(GenerifiedClass<?> type) {
		// A type already resolved returns its cached model, so each type is built once.
		EncodableClassModel model = modelsByType.get(type.getHumanReadable());
		if (model != null) {
			return model;
		}
		Class<?> raw = type.getRawType();
		// Primitive models carry no id and are never put in modelsById.
		if (EncodableClassModel.isPrimitive(raw)) {
			model = new EncodableClassModel(type);
			modelsByType.put(type.getHumanReadable(), model);
			return model;
		}
		for (IMapOrArrayMapper<?> mapper : customMappers) {
			if (mapper.accept(type)) {
				MapOrArrayModel custom = new MapOrArrayModel(type, mapper);
				model = new EncodableClassModel(type, type.getGeneratedIdentifier(), false, custom, false);
				// Registered before its element types are resolved, so a container whose elements
				// lead back to it finds this model.
				modelsByType.put(type.getHumanReadable(), model);
				try {
					if (custom.isArray()) {
						GenerifiedClass<?> element = raw.isArray() ? new GenerifiedClass<Object>(raw.getComponentType()) : sub(type, 0);
						custom.setArrayClass(getClassModelByGenerifiedClass(element));
					} else {
						custom.setKeyClass(getClassModelByGenerifiedClass(sub(type, 0)));
						custom.setValueClass(getClassModelByGenerifiedClass(sub(type, 1)));
					}
				} catch (RuntimeException e) {
					// A failed element lookup, such as a raw List with no type argument, leaves no
					// half-built model behind for later requests.
					modelsByType.remove(type.getHumanReadable());
					throw e;
				}
				return model;
			}
		}
		if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
			EncodableClassModel impl = implementations.get(raw);
			if (impl == null && introspector != null) {
				Class<?> implClass = introspector.findImplementation(raw);
				if (implClass != null) {
					impl = getClassModelByGenerifiedClass(new GenerifiedClass<Object>(implClass));
					implementations.put(raw, impl);
				}
			}
			if (impl != null) {
				modelsByType.put(type.getHumanReadable(), impl);
				return impl;
			}
		}
		if (raw == Object.class || raw.getName().startsWith("java.") || raw.getName().startsWith("android.")) {
			throw new FizRuntimeException("type not encodable: " + type);
		}
		EncodableClass enc = raw.getAnnotation(EncodableClass.class);
		// A non-zero @EncodableClass id is used when present; otherwise the id is the hash of the
		// simple name.
		int id = enc != null && enc.id() != 0 ? enc.id() : raw.getSimpleName().hashCode();
		model = new EncodableClassModel(type, id, false, null, raw.isAnnotationPresent(Deprecated.class));
		// Registered before the properties are read, so a bean with a property of its own type
		// resolves to this model and does not recurse forever.
		modelsByType.put(type.getHumanReadable(), model);
		// If the class already holding the id is not a supertype of this one, it keeps the id.
		EncodableClassModel sameId = modelsById.get(id);
		// Two classes of one simple name share an id; the more derived one is kept.
		if (sameId == null || sameId.getDeclaringClass().getRawType().isAssignableFrom(raw)) {
			modelsById.put(id, model);
		}
		if (introspector == null) {
			throw new FizRuntimeException("no introspector declared to build the model of " + type);
		}
		// The introspector adds the properties and may call back here for each property's type.
		introspector.introspectProperties(this, model);
		return model;
	}

	private static GenerifiedClass<?> sub(GenerifiedClass<?> type, int index) {
		GenerifiedClass<?>[] subs = type.getSubGenerifiedClass();
		// Index 0 is the element or key type and index 1 the map's value type; with fewer type
		// arguments it throws.
		if (subs.length <= index) {
			throw new FizRuntimeException("container without element type: " + type);
		}
		return subs[index];
	}

	/**
	 * Enum constants by name. An unknown name decodes to SOMETHING_ELSE where the enum has it and
	 * the configuration asks for it.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class EnumCodec implements IApiPrimitiveCodec<Enum> {

		private final Class<Enum> enumClass;

		EnumCodec(Class<?> enumClass) {
			this.enumClass = (Class<Enum>) enumClass;
		}

		@Override
		public Class<Enum> getPrimitiveClass() {
			return enumClass;
		}

		@Override
		public String encode(CodecContext<?> context, EncodablePropertyModel model, Enum value) {
			return value.name();
		}

		@Override
		public Enum decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
			try {
				return Enum.valueOf(enumClass, value);
			} catch (IllegalArgumentException e) {
				// The SOMETHING_ELSE fallback needs a context, the configuration switch and a
				// constant of exactly that name; otherwise the unknown name throws.
				if (context != null && context.getCodecConfiguration().isEnumDecodeToSomethingElse()) {
					for (Enum constant : enumClass.getEnumConstants()) {
						if ("SOMETHING_ELSE".equals(constant.name())) {
							return constant;
						}
					}
				}
				throw new FizApiCodecException(context, "unknown value " + value + " of " + enumClass);
			}
		}
	}
}
