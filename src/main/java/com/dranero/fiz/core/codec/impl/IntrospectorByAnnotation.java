package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.ICodecConfiguration;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Reads the models from the annotations. A bean property is a public getter (getX or isX) with a
 * setter setX; @Encodable on either (or on a getter of an interface it implements) names and tunes
 * it, and a property without @Encodable may be null. An API method's parameters are named by their
 * @Encodable. A value declared as an interface no bean stands for carries its class (see needsDynamic).
 */
public class IntrospectorByAnnotation implements IIntrospector {

	/**
	 * Package of the beans standing for the API interfaces.
	 */
	private static final String SERVER_BEANS_PACKAGE = "com.dranero.fiz.api.server";

	private final ICodecConfiguration configuration;

	public IntrospectorByAnnotation(ICodecConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void introspectProperties(RegistrarImpl registrar, EncodableClassModel model) {
		GenerifiedClass<?> gc = model.getDeclaringClass();
		Class<?> clazz = gc.getRawType();
		for (Method getter : clazz.getMethods()) {
			String name = getter.getName();
			int prefix;
			if (name.startsWith("get") && name.length() > 3) {
				prefix = 3;
			} else if (name.startsWith("is") && name.length() > 2) {
				prefix = 2;
			} else {
				continue;
			}
			if (getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers()) || getter.getReturnType() == void.class) {
				continue;
			}
			Class<?> declaring = getter.getDeclaringClass();
			if (declaring == Object.class || declaring == Throwable.class || declaring == Exception.class || declaring == RuntimeException.class) {
				continue;
			}
			Method setter = findSetter(clazz, name.substring(prefix), getter.getReturnType());
			boolean isInterfaceModel = clazz.isInterface();
			if (setter == null && !isInterfaceModel) {
				continue;
			}
			Encodable enc = findEncodable(clazz, getter, setter);
			String propertyName = BeanUtils.propertyName(name, prefix);
			if (enc != null && !"".equals(enc.value())) {
				propertyName = enc.value();
			}
			if (model.getProperties().containsKey(propertyName)) {
				continue;
			}
			Type type = getter.getGenericReturnType();
			EncodableClassModel typeModel;
			try {
				typeModel = registrar.getClassModelByGenerifiedClass(new GenerifiedClass<Object>(type, gc));
			} catch (RuntimeException e) {
				// A property of a type the codec cannot carry stays out of the model.
				configuration.log(Level.FINE, "property " + propertyName + " of " + clazz + " is not encodable: " + e);
				continue;
			}
			boolean nullable = enc == null || enc.isNullable();
			model.addProperty(new EncodablePropertyModel(propertyName, enc != null && enc.isInlined(), needsDynamic(typeModel), enc == null ? -1 : enc.maxUTF8length(), typeModel, nullable,
					getter.isAnnotationPresent(Deprecated.class), getter, setter));
		}
	}

	private static Method findSetter(Class<?> clazz, String suffix, Class<?> type) {
		Method found = null;
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals("set" + suffix) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
				if (m.getParameterTypes()[0] == type) {
					return m;
				}
				if (BeanUtils.getPrimitiveBoxedClass(m.getParameterTypes()[0]).isAssignableFrom(BeanUtils.getPrimitiveBoxedClass(type))) {
					found = m;
				}
			}
		}
		return found;
	}

	private static Encodable findEncodable(Class<?> clazz, Method getter, Method setter) {
		Encodable enc = setter == null ? null : setter.getAnnotation(Encodable.class);
		if (enc == null) {
			enc = getter.getAnnotation(Encodable.class);
		}
		if (enc == null) {
			for (Class<?> itf : allInterfaces(clazz)) {
				try {
					enc = itf.getMethod(getter.getName()).getAnnotation(Encodable.class);
				} catch (NoSuchMethodException e) {
					// not declared there
				}
				if (enc != null) {
					break;
				}
			}
		}
		return enc;
	}

	private static List<Class<?>> allInterfaces(Class<?> clazz) {
		List<Class<?>> result = new ArrayList<>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Class<?> itf : c.getInterfaces()) {
				if (!result.contains(itf)) {
					result.add(itf);
					result.addAll(allInterfaces(itf));
				}
			}
		}
		return result;
	}

	@Override
	public List<ApiMethodModel> introspectService(RegistrarImpl registrar, Class<?> apiInterface) {
		ApiInterface api = apiInterface.getAnnotation(ApiInterface.class);
		if (api == null) {
			throw new FizRuntimeException(apiInterface + " is not annotated with @ApiInterface");
		}
		List<ApiMethodModel> result = new ArrayList<>();
		for (Method method : apiInterface.getMethods()) {
			ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
			if (apiMethod == null) {
				continue;
			}
			Type[] paramTypes = method.getGenericParameterTypes();
			Annotation[][] annotations = method.getParameterAnnotations();
			List<EncodablePropertyModel> params = new ArrayList<>();
			for (int i = 0; i < paramTypes.length; i++) {
				Encodable enc = null;
				for (Annotation a : annotations[i]) {
					if (a instanceof Encodable) {
						enc = (Encodable) a;
					}
				}
				if (enc == null) {
					throw new FizRuntimeException("parameter " + i + " of " + method + " has no @Encodable");
				}
				EncodableClassModel typeModel = registrar.getClassModelByGenerifiedClass(new GenerifiedClass<Object>(boxed(paramTypes[i])));
				params.add(new EncodablePropertyModel(enc.value(), enc.isInlined(), needsDynamic(typeModel), enc.maxUTF8length(), typeModel, enc.isNullable(), false));
			}
			EncodablePropertyModel returnModel = null;
			if (method.getReturnType() != void.class && method.getReturnType() != Void.class) {
				EncodableClassModel typeModel = registrar.getClassModelByGenerifiedClass(new GenerifiedClass<Object>(boxed(method.getGenericReturnType())));
				returnModel = new EncodablePropertyModel("r", false, needsDynamic(typeModel), -1, typeModel, true, false);
			}
			for (Class<?> exceptionType : method.getExceptionTypes()) {
				registrar.getClassModelByClass(exceptionType);
			}
			result.add(new ApiMethodModel(api.name() + "." + apiMethod.name(), method, params, returnModel, method.isAnnotationPresent(Deprecated.class)));
		}
		return result;
	}

	/**
	 * A value declared as an interface or abstract class with no bean standing for it carries
	 * the id of its class (also inside containers).
	 */
	private static boolean needsDynamic(EncodableClassModel model) {
		// (a container's element model is still null while the container's own type is being read)
		if (model == null || model.isPrimitiveType()) {
			return false;
		}
		if (model.getIsCustomModel()) {
			MapOrArrayModel custom = model.getCustomModel();
			return needsDynamic(custom.isArray() ? custom.getArrayClass() : custom.getValueClass());
		}
		Class<?> raw = model.getDeclaringClass().getRawType();
		return raw.isInterface() || Modifier.isAbstract(raw.getModifiers());
	}

	private static Type boxed(Type type) {
		return type instanceof Class<?> ? BeanUtils.getPrimitiveBoxedClass((Class<?>) type) : type;
	}

	/**
	 * For IFoo in package p: p.FooBean, then the server bean FooBean, then p.Foo; the first one
	 * that is a concrete class implementing IFoo.
	 */
	@Override
	public Class<?> findImplementation(Class<?> abstractType) {
		String simple = abstractType.getSimpleName();
		String base = simple.length() > 1 && simple.charAt(0) == 'I' && Character.isUpperCase(simple.charAt(1)) ? simple.substring(1) : simple;
		String pkg = abstractType.getPackage() == null ? "" : abstractType.getPackage().getName();
		String[] candidates = { pkg + "." + base + "Bean", SERVER_BEANS_PACKAGE + "." + base + "Bean", pkg + "." + base };
		for (String candidate : candidates) {
			try {
				Class<?> c = Class.forName(candidate, false, abstractType.getClassLoader());
				if (abstractType.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
					return c;
				}
			} catch (ClassNotFoundException e) {
				// try the next one
			}
		}
		return null;
	}
}
