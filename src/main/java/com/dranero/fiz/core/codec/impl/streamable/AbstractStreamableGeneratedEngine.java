/*
 * Decodes a JSON text by walking the parsed tree and sending its events to a stack of handlers.
 * The handler on top receives each event. When a property or element is not a scalar, that handler
 * pushes a child; the child pops itself when it hands back its value. Scalars are decoded here
 * with the registrar's primitive codecs and given to the current handler.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.future.IConsumer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Decodes the JSON the codec writes by sending its objects, properties and arrays as events to
 * the handler on top of the stack; the subclass gives the handler for each type.
 */
public abstract class AbstractStreamableGeneratedEngine {

	/**
	 * The key that carries a value's class id; it is sent to startObject rather than treated as a
	 * property.
	 */
	private static final String CLASS_ID = "FiZClassId";

	RegistrarImpl getRegistrar() {
		return (RegistrarImpl) FizApiFactory.getRegistrar();
	}

	/**
	 * The handler decoding a value of this type.
	 */
	protected abstract BaseDecodeParamHandler newDecodeParamHandler(StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> type, boolean isDynamic,
			IConsumer<Object> resultConsumer);

	/**
	 * Decodes a JSON object or array into a value of the type.
	 */
	public Object decode(GenerifiedClass<?> type, String json) throws IOException, FizApiCodecException {
		// The one-slot array lets the anonymous consumer store the result; it stays null if the
		// root handler never reports a value.
		final Object[] result = new Object[1];
		StackAndStreamableCommandDelegate stack = new StackAndStreamableCommandDelegate();
		stack.push(newDecodeParamHandler(stack, type, false, new IConsumer<Object>() {
			@Override
			public void accept(Object value) {
				result[0] = value;
			}
		}));
		walk(stack, new FizJSONObject(json).getObjectOrArray());
		return result[0];
	}

	private void walk(StackAndStreamableCommandDelegate stack, Object json) throws IOException, FizApiCodecException {
		// The handler for this node is the one on top now; a child pushed while walking is on top
		// during the recursive call.
		BaseDecodeParamHandler handler = stack.peek();
		if (json instanceof JSONObject) {
			JSONObject object = (JSONObject) json;
			Object classId = object.get(CLASS_ID);
			// The id is read as text, so a JSON number such as 42 becomes Integer 42.
			handler.startObject(classId == null ? null : Integer.valueOf(classId.toString()));
			for (Object o : object.entrySet()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
				// Null-valued entries are passed over, so their setters are never called.
				if (CLASS_ID.equals(entry.getKey()) || entry.getValue() == null) {
					continue;
				}
				Class<?> type = handler.startObjectProperty((String) entry.getKey());
				if (type == BaseDecodeParamHandler.SKIP) {
					// A skipped property's nested value is not walked and endObjectProperty is not
					// called for it.
					continue;
				}
				if (type == null) {
					// startObjectProperty has just pushed a child, so the recursion walks into it;
					// a scalar in this place throws below.
					walk(stack, entry.getValue());
				} else {
					handler.setCurrentValue(primitive(type, entry.getValue()));
				}
				handler.endObjectProperty();
			}
			handler.endObject();
		} else if (json instanceof JSONArray) {
			handler.startArray();
			for (Object element : (JSONArray) json) {
				// a null element is read as a null scalar, with no child handler
				Class<?> type = element == null ? Object.class : handler.startArrayElement();
				if (type == null) {
					walk(stack, element);
				} else {
					handler.setCurrentValue(primitive(type, element));
				}
				handler.endArrayElement();
			}
			handler.endArray();
		} else {
			throw new FizApiCodecException("not a JSON object or array: " + json);
		}
	}

	private Object primitive(Class<?> type, Object json) throws FizApiCodecException {
		// Null, and the text "$empty" for any type but Date, decode to null without a codec.
		if (json == null || "$empty".equals(json) && !type.equals(java.util.Date.class)) {
			return null;
		}
		IApiPrimitiveCodec<?> codec = getRegistrar().getPrimitiveCodec(type);
		CodecContext<Object> context = FizApiFactory.getConfiguration().newCodecContext();
		// The JSON value goes through toString, so numbers and booleans reach the codec as text
		// with a fresh context and no property model.
		return codec.decode(context, null, json.toString());
	}
}
