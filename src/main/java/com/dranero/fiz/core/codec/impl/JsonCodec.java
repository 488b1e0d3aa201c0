/*
 * Maps the engine's encode and decode calls onto json-simple objects held in FizJSONObject
 * wrappers. Encoding builds a fresh JSONObject or JSONArray for each collection, map or complex
 * value, lets the engine fill it through encodeOneParam or encodeParams, then attaches it to the
 * parent under the key, or appends it when the parent is an array. Decoding reads each key through
 * getFromFlux, which checks the value's type. Collection elements and map entries are first
 * wrapped by wrapIntoJSONFlux into a one-entry object, so the engine can decode them by key like
 * ordinary properties. Map keys pass through the supplied primitive codec as strings in both
 * directions.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class JsonCodec implements ICodec<FizJSONObject> {

	
	/**
	 * Null values are dropped, so a null property leaves no key at all and decodes as absent; the
	 * key is ignored when the target is an array.
	 */
	public void addToJSON(FizJSONObject target, String key, Object value) throws FizApiCodecException {
		if (value != null) {
			if (target.isObject()) {
				target.getObject().put(key, value);
			} else {
				target.getArray().add(value);
			}	
		}
	}

	
	
	//************ ENCODE CODE *************************
	
	
	@Override
	public void encodePrimitive(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject target, String key, EncodablePropertyModel model, String value, Object originalValue)
			throws FizApiCodecException {

		// If the value is a non-empty FizJSONObject, then reuse it directly as is.
		if (model.getClassModelOfType().getDeclaringClass().getRawType().equals(FizJSONObject.class)) {
			// For a FizJSONObject property the original value carries the JSON tree itself; an
			// empty one falls back to the string form passed in value.
			FizJSONObject jsonval = (FizJSONObject) originalValue;
			if (!jsonval.isEmpty()) {
				addToJSON(target, key, jsonval.getObjectOrArray());
			} else {
				addToJSON(target, key, value);	
			}
		} else {
			addToJSON(target, key, value);
		}
		
	}




	@Override
	public void encodeCollection(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject target, String key, EncodablePropertyModel model, EncodableClassModel subtypemodel, Collection<?> value) throws FizApiCodecException {
		FizJSONObject array = new FizJSONObject(new JSONArray());
		
		for (Object obj : value) {
			if (obj != null) {
				// The element model has an empty name because the target is an array, where
				// addToJSON ignores the key.
				EncodablePropertyModel mockModel = new EncodablePropertyModel("", false, model.isDynamic(), model.getMaxUTF8length(), subtypemodel, false, false);
				engine.encodeOneParam(codecContext, mockModel, obj, array);				
			} else { // null
				// Nulls are added directly because addToJSON would skip them, so positions hold:
				// [a, null, b] stays three entries.
				array.getArray().add(null);
			}
		}

		addToJSON(target, key, array.getArray());		
	}


	@Override
	public void encodeMap(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject target, String key, EncodablePropertyModel model, EncodableClassModel keyModel, IApiPrimitiveCodec<Object> primitivecodec, EncodableClassModel valueModel, Map<?, ?> value) throws FizApiCodecException {
		FizJSONObject map = new FizJSONObject(new JSONObject());

		for (Map.Entry<?, ?> one : value.entrySet()) {
			Object valueObj = one.getValue();
			EncodablePropertyModel mockModelKey = new EncodablePropertyModel(model.getName(), false, model.isDynamic(), model.getMaxUTF8length(), keyModel, false, false);
			// The key becomes a string through the primitive codec and serves as the value model's
			// name, so the engine writes the value under that string; null values vanish through
			// addToJSON.
			String encodedPrimitive = primitivecodec.encode(codecContext, mockModelKey, one.getKey());
			EncodablePropertyModel mockModel = new EncodablePropertyModel(encodedPrimitive, false, model.isDynamic(), model.getMaxUTF8length(), valueModel, false, false);
			engine.encodeOneParam(codecContext, mockModel, valueObj, map);				
		}

		addToJSON(target, key, map.getObject());
	}

	
	@Override
	public void encodeComplex(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, EngineStackElement<FizJSONObject> currentStackElement, SortedMap<String, EncodablePropertyModel> modelOfTheObject, Map<EncodablePropertyModel, Object> subvalues) throws FizApiCodecException {
		FizJSONObject subtarget = new FizJSONObject(new JSONObject());	
		// encodeParams writes every property into subtarget, which is then attached under the
		// stack element's key.
		engine.encodeParams(codecContext, currentStackElement, modelOfTheObject, subvalues, subtarget);	
		addToJSON(currentStackElement.getTarget(), currentStackElement.getKey(), subtarget.getObject());
	}


	//************ DECODE CODE *************************
	
	protected <T> T getFromFlux(FizJSONObject todecode, String key, Class<T> clazz) {
		// An absent key gives null. For a non-String class, a value of another type is accepted
		// only when it is the text "$empty", and only JSONAware may receive it; every other
		// mismatch throws FizRuntimeException. For String, objects and arrays are refused and
		// other values use toString, e.g. the number 42 becomes "42".
		Object val;
		val = todecode.getObject().get(key);
		if (val == null) { // The real NULL
			val = null; // ok
		} else if (!clazz.equals(String.class)) {
			if (!clazz.isAssignableFrom(val.getClass())) {
				if (!"$empty".equals(val)) {
					// "classcast exception";
					throw new FizRuntimeException("The developer has made a classcast exception",
							new ClassCastException("type = " + val.getClass() + " instead of " + clazz));
				}
			}
			// Reached only for "$empty", since every other mismatch has thrown above; it becomes a
			// JSONAware whose JSON text is "$empty".
			if (!clazz.isAssignableFrom(val.getClass())) { // this branch for $empty = an empty/null in a collection, but not a real NULL
				if ("$empty".equals(val)) {
					if (JSONAware.class.equals(clazz)) {
						val = new JSONAware() {
							@Override
							public String toJSONString() {
								return "$empty";
							}};
					} else {
						throw new FizRuntimeException("The developer has made a classcast exception with $empty JSON",
								new ClassCastException("type = " + val.getClass() + " instead of " + clazz));
					}
				} else {
					throw new FizRuntimeException("must have a $empty here normally");
				}
				
			}
		} else {		
			// a JSON object or JSON array cannot be read as a string
			if ((val instanceof JSONObject) || (val instanceof JSONArray)) {
				// "classcast exception";
				throw new FizRuntimeException("The developer has made a classcast exception",
						new ClassCastException("type = " + val.getClass() + " instead of " + clazz));
			}
			val = val.toString();
		}
		@SuppressWarnings("unchecked")
		T castedval = (T)val;
		return castedval;
	}
	
	@Override
	public String decodePrimitive(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject todecode, String key, EncodablePropertyModel model) throws FizApiCodecException {
		String decoded;
		// A FizJSONObject property is returned as JSON text, so a nested object or array
		// round-trips through the string form.
		if (model.getClassModelOfType().getDeclaringClass().getRawType().equals(FizJSONObject.class)) {
			JSONAware raw = getFromFlux(todecode, key, JSONAware.class);
			decoded = (raw == null)? null : raw.toJSONString();
		} else {
			decoded = getFromFlux(todecode, key, String.class);
		}
		return decoded;
	}



	
	/**
	 * Scalars are stored as strings, e.g. 3 becomes "3", so decodePrimitive's String path reads
	 * them; objects and arrays are kept as they are so nested collections and complex values still
	 * decode.
	 */
	protected FizJSONObject wrapIntoJSONFlux(String key, Object valToMock) throws FizApiCodecException {
		JSONObject mockObj = new JSONObject();
		
		if (!(valToMock instanceof JSONObject || valToMock instanceof JSONArray)) {
			// Any value other than a JSON object or array is stored as its string form; null stays null
			String valStr = (valToMock == null) ? null : valToMock.toString();
			mockObj.put(key, valStr);
		} else {
			if (valToMock instanceof JSONObject) {
				mockObj.put(key, valToMock);
			}
			if (valToMock instanceof JSONArray) {
				mockObj.put(key, valToMock);
			}
		}
		
		return new FizJSONObject(mockObj);
	}

	@Override
	public boolean decodeCollection(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject todecode, String key, EncodablePropertyModel model, EncodableClassModel subtypemodel, Collection<Object> collection) throws FizApiCodecException {
		// A missing key returns false so the caller can tell absent from empty; an empty array
		// returns true with nothing added.
		JSONArray array = getFromFlux(todecode, key, JSONArray.class);
		boolean decoded;
		if (array == null) {
			decoded = false;
		} else {
			for (Object val : array) {
				if (val == null) {
					collection.add(null);
				} else {			
					// need to mock the JSON object for the entry
					FizJSONObject flux = wrapIntoJSONFlux(key, val);
	
					// Each element is named with the collection's key, the same key
					// wrapIntoJSONFlux stored it under.
					EncodablePropertyModel mockModel = new EncodablePropertyModel(key, false, model.isDynamic(), model.getMaxUTF8length(), subtypemodel, false, false);
					Object arrayElement = engine.decodeOneParam(codecContext, mockModel, flux);
					collection.add(arrayElement);
				}
			}
			decoded = true;
		}
		return decoded;
	}

	@Override
	public boolean decodeMap(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject todecode, String key, EncodablePropertyModel model, EncodableClassModel keyModel, IApiPrimitiveCodec<?> primitivecodec, EncodableClassModel valueModel, Map<Object, Object> value) throws FizApiCodecException {
		JSONObject map = getFromFlux(todecode, key, JSONObject.class);
		boolean decoded;
		if (map == null) {
			decoded = false;
		} else {
			for (Object keyElement : map.keySet()) {
				// Keys are cast to String; a key of another type raises ClassCastException.
				String keyStr = (String)keyElement;
				Object val = map.get(keyElement);
				// need to mock the JSON object for the entry
				FizJSONObject flux = wrapIntoJSONFlux(keyStr, val);

				EncodablePropertyModel mockModel = new EncodablePropertyModel(keyStr, false, model.isDynamic(), model.getMaxUTF8length(), valueModel, false, false);
				// Null values skip the engine and are stored as null, while the key still goes
				// through the primitive codec.
				Object decodedValue = (val == null) ? null : engine.decodeOneParam(codecContext, mockModel, flux);

				EncodablePropertyModel mockModelKey = new EncodablePropertyModel(model.getName(), false, model.isDynamic(), model.getMaxUTF8length(), keyModel, false, false);
				Object decodedkey = primitivecodec.decode(codecContext, mockModelKey, keyStr);
				
				value.put(decodedkey, decodedValue);
			}
			decoded = true;
		}
		return decoded;
	}

	@Override
	public String peekClassIdForComplex(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject todecode, String key) {
		JSONObject map = getFromFlux(todecode, key, JSONObject.class);
		String classId;
		if (map != null) {
			// A missing "FiZClassId" property gives null, as does a missing object.
			classId = (String) map.get("FiZClassId");
		} else {
			classId = null;
		}
		return classId;
	}

	@Override
	public Map<EncodablePropertyModel, Object> decodeComplex(CodecContext<FizJSONObject> codecContext, Engine<FizJSONObject> engine, FizJSONObject todecode, String key, EncodablePropertyModel model, SortedMap<String, EncodablePropertyModel> modelOfTheObject) throws FizApiCodecException {
		JSONObject map = getFromFlux(todecode, key, JSONObject.class);
		Map<EncodablePropertyModel, Object> result;
		if (map == null) {
			result = null;
		} else {
			// The nested object becomes the source for its own properties, and a missing one gives
			// null rather than an empty map.
			FizJSONObject flux = new FizJSONObject(map);
			result = engine.decodeParams(codecContext, modelOfTheObject, flux);
		}
		return result;
	}


}
