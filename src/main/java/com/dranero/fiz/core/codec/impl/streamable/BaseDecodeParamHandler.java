package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Decodes one value from parse events: a list or set of gClazz's element type, or an object of
 * gClazz read property by property from the codec's model of the class. The generated handlers
 * extend it with the properties of their bean. When the value is complete it goes to the result
 * consumer; the end methods return false to stop the parse when shallStopParsingWhenComplete.
 */
public class BaseDecodeParamHandler {

	/**
	 * Returned by startObjectProperty for a property to pass over.
	 */
	static final Class<?> SKIP = Void.class;

	protected final AbstractStreamableGeneratedEngine engine;
	protected final StackAndStreamableCommandDelegate decoderStack;
	protected final GenerifiedClass<?> gClazz;
	protected final boolean isDynamic;
	protected final boolean isValueUnknownType;
	protected final IConsumer<Object> resultConsumer;
	protected final boolean shallStopParsingWhenComplete;

	protected String currentKey;
	protected Object currentValue;

	private Object bean;
	private EncodableClassModel<?, ?> beanModel;
	private Collection<Object> elements;

	public BaseDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gClazz, boolean isDynamic,
			boolean isValueUnknownType, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		this.engine = engine;
		this.decoderStack = decoderStack;
		this.gClazz = gClazz;
		this.isDynamic = isDynamic;
		this.isValueUnknownType = isValueUnknownType;
		this.resultConsumer = resultConsumer;
		this.shallStopParsingWhenComplete = shallStopParsingWhenComplete;
	}

	/**
	 * classId, when the value carries one, names its class; else gClazz (or the bean standing for
	 * it) is made.
	 */
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		beanModel = classId != null ? engine.getRegistrar().getClassModelById(classId) : engine.getRegistrar().getClassModelByGenerifiedClass(gClazz);
		if (beanModel == null) {
			throw new FizApiCodecException("no class of id " + classId);
		}
		try {
			bean = beanModel.getDeclaringClass().getRawType().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new FizRuntimeException("cannot create " + beanModel.getDeclaringClass(), e);
		}
	}

	/**
	 * The class of the scalar the property holds; null when a child handler was pushed for it;
	 * SKIP for a property to pass over.
	 */
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		EncodablePropertyModel<?> property = beanModel.getProperties().get(key);
		if (property == null || property.getSetter() == null) {
			return skipProperty();
		}
		currentKey = key;
		EncodableClassModel<?, ?> type = property.getClassModelOfType();
		if (type.isPrimitiveType()) {
			return type.getDeclaringClass().getRawType();
		}
		pushChild(type.getDeclaringClass(), property.isDynamic());
		return null;
	}

	/**
	 * Stores currentValue in the property named by currentKey.
	 */
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		EncodablePropertyModel<?> property = beanModel.getProperties().get(currentKey);
		if (currentValue != null) {
			try {
				property.getSetter().invoke(bean, currentValue);
			} catch (ReflectiveOperationException e) {
				throw new FizRuntimeException("cannot set " + currentKey + " of " + bean.getClass(), e);
			}
		}
		currentValue = null;
		return true;
	}

	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = bean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

	public void startArray() {
		Class<?> raw = gClazz.getRawType();
		elements = SortedSet.class.isAssignableFrom(raw) ? new TreeSet<>() : Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : Queue.class.isAssignableFrom(raw) ? new LinkedList<>() : new ArrayList<>();
	}

	/**
	 * The class of the scalar an element is, or null when a child handler was pushed for it.
	 */
	public Class<?> startArrayElement() {
		GenerifiedClass<?> element = elementType();
		if (engine.getRegistrar().getClassModelByGenerifiedClass(element).isPrimitiveType()) {
			return element.getRawType();
		}
		pushChild(element, false);
		return null;
	}

	public void endArrayElement() {
		elements.add(currentValue);
		currentValue = null;
	}

	public boolean endArray() {
		currentValue = elements;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

	private GenerifiedClass<?> elementType() {
		GenerifiedClass<?>[] subs = gClazz.getSubGenerifiedClass();
		if (subs.length == 0) {
			throw new FizRuntimeException("no element type in " + gClazz);
		}
		return subs[0];
	}

	private void pushChild(GenerifiedClass<?> type, boolean dynamic) {
		IConsumer<Object> consumer = new IConsumer<Object>() {
			@Override
			public void accept(Object value) {
				currentValue = value;
				decoderStack.pop();
			}
		};
		decoderStack.push(engine.newDecodeParamHandler(decoderStack, type, dynamic, consumer));
	}

	public void setCurrentValue(Object value) {
		currentValue = value;
	}

	/**
	 * Passes over the current property; currentKey keeps its value.
	 */
	protected Class<?> skipProperty() {
		return SKIP;
	}

}
