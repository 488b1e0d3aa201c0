package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

// This Codec flattens values into a map of string keys to string values, nested values using dotted keys
public class MapStringStringCodec implements ICodec<MapStringStringFormat> {

	public static final String EMPTY_COLLECTION_DOLLARTAG = "$empty";


	//************ ENCODE CODE *************************

	@Override
	public void encodePrimitive(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat target, String key, EncodablePropertyModel model, String value, Object originalValue)
			throws FizApiCodecException {
		
		target.getMapStringString().put(target.getPrefix() + key, value);

	}
	
	
	
	@Override
	public void encodeCollection(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat target, String key, EncodablePropertyModel model, EncodableClassModel subtypemodel, Collection<?> value) throws FizApiCodecException {

		if (value.isEmpty()) {
			target.getMapStringString().put(target.getPrefix() + key, EMPTY_COLLECTION_DOLLARTAG);
		} else {
			int i = 0; 
			for (Object obj : value) {			
				String nameWithIndex = "" + i;
				
				EncodablePropertyModel mockModel = new EncodablePropertyModel(nameWithIndex, false, model.isDynamic(), model.getMaxUTF8length(), subtypemodel, false, false);
				MapStringStringFormat withNewPrefix = new MapStringStringFormat(target.getPrefix() + key + ".", target);
				engine.encodeOneParam(codecContext, mockModel, obj, withNewPrefix);
				i++;
			}
		}
	}




	@Override
	public void encodeMap(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat target, String key, EncodablePropertyModel model, EncodableClassModel keyModel, IApiPrimitiveCodec<Object> primitivecodecForKey, EncodableClassModel valueModel, Map<?, ?> value) throws FizApiCodecException {		
		if (value.isEmpty()) {
			target.getMapStringString().put(target.getPrefix() + key, EMPTY_COLLECTION_DOLLARTAG);
		} else {
			for (Map.Entry<?, ?> one : value.entrySet()) {
				Object valueObj = one.getValue();
				EncodablePropertyModel mockModelKey = new EncodablePropertyModel(model.getName(), false, model.isDynamic(), model.getMaxUTF8length(), keyModel, false, false);
				String encodedPrimitive = primitivecodecForKey.encode(codecContext, mockModelKey, one.getKey());
				EncodablePropertyModel mockModel = new EncodablePropertyModel(encodedPrimitive, false, model.isDynamic(), model.getMaxUTF8length(), valueModel, false, false);
		
				MapStringStringFormat withNewPrefix = new MapStringStringFormat(target.getPrefix() + key + ".", target);
				engine.encodeOneParam(codecContext, mockModel, valueObj, withNewPrefix);				
			}
		}
	}



	@Override
	public void encodeComplex(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, EngineStackElement<MapStringStringFormat> currentStackElement, SortedMap<String, EncodablePropertyModel> modelOfTheObject, Map<EncodablePropertyModel, Object> subvalues) throws FizApiCodecException {
			
		// For a sub object the fields will be prefixed
		// parent props: john 
		// sub props:  name
		// result: john.name
		String prefixWithModel = currentStackElement.getTarget().getPrefix() + currentStackElement.getKey() + "."; 
		MapStringStringFormat withNewPrefix = new MapStringStringFormat(prefixWithModel, currentStackElement.getTarget());
	
		engine.encodeParams(codecContext, currentStackElement, modelOfTheObject, subvalues, withNewPrefix);
	
	}




	//************ DECODE CODE *************************
	
	@Override
	public String decodePrimitive(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat todecode, String key, EncodablePropertyModel model) throws FizApiCodecException {
		return todecode.getMapStringString().get(todecode.getPrefix() + key);
	}

	


	
	@Override
	public boolean decodeCollection(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat todecode, String key, EncodablePropertyModel model, EncodableClassModel subtypemodel, Collection<Object> collection) throws FizApiCodecException {
		boolean decoded;
		
		if (EMPTY_COLLECTION_DOLLARTAG.equals(todecode.getMapStringString().get(todecode.getPrefix() + key))) {
			decoded = true;
		} else {			
			String prefixWithModel = todecode.getPrefix() + key + "."; // key = mylist
			Map<String/*key*/, Map<String/*the full key*/, String /*value*/>> sortedValues = extractArrayOrMap(prefixWithModel, todecode.getMapStringString(), true); // note : 0 => (mylist.0 => value) or mylist.1.name => value
						
			// A single value stored directly under the key is read as a one element collection
			if (sortedValues.isEmpty()) {
				String singleVal = todecode.getMapStringString().get(todecode.getPrefix() + key);
				if (singleVal != null) {
					Map<String, String> valForArray = new HashMap<>();
					valForArray.put(prefixWithModel + "0", singleVal);
					sortedValues.put("0", valForArray);
				}
			}
			
			if (sortedValues.isEmpty()) {
				decoded = false;
			} else {
				// here, we will have 0 => (mylist.0 => value)
				List<Object> result = new ArrayList<>();
				for (Map.Entry<String/*key*/, Map<String/*the full key*/, String /*value*/>> one : sortedValues.entrySet()) {
					String keyElement = one.getKey(); // 0 ,1 ,2
					Map<String, String> valueElement = one.getValue(); // mylist.0.name => john if element = FooClass
				
					EncodablePropertyModel mockModel = new EncodablePropertyModel(keyElement, false, model.isDynamic(), model.getMaxUTF8length(), subtypemodel, false, false);
					MapStringStringFormat withNewPrefix = new MapStringStringFormat(/* mylist. + 0. */prefixWithModel, valueElement);
					Object arrayElement = engine.decodeOneParam(codecContext, mockModel, withNewPrefix);
					
					int index = Integer.valueOf(keyElement);
					
					while (result.size() <= index) { // null initialization
						result.add(null);
					}
					
					result.set(index, arrayElement);
				}
				
				try {
					collection.addAll(result);
					decoded = true;
				} catch (NullPointerException e) {
					// cannot decode ...
					throw new FizApiCodecException("cannot decode enumset, null value, missing values? ", e);
				}
			}
		}
		return decoded;
	}



	

	
	@Override
	public boolean decodeMap(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat todecode, String key, EncodablePropertyModel model, EncodableClassModel keyModel, IApiPrimitiveCodec<?> primitivecodec, EncodableClassModel valueModel, Map<Object, Object> map) throws FizApiCodecException {

		boolean decoded;
		
		if (EMPTY_COLLECTION_DOLLARTAG.equals(todecode.getMapStringString().get(todecode.getPrefix() + key))) {
			decoded = true;
		} else {
			String prefixWithModel = todecode.getPrefix() + key + "."; // key = mymap and
			Map<String/*key*/, Map<String/*the full key*/, String /*value*/>> sortedValues = extractArrayOrMap(prefixWithModel, todecode.getMapStringString(), !valueModel.isPrimitiveType()); // note : mymap. => (mymap.a => value) or mymap.a.num => value
			
			if (sortedValues.isEmpty()) {
				decoded = false;
			} else {
				// here, we will have a => (mymap.a => value)
				for (Map.Entry<String/*key*/, Map<String/*the full key*/, String /*value*/>> one : sortedValues.entrySet()) {
					String keyElement = one.getKey(); // a, b, c, d
					Map<String, String> valueElement = one.getValue(); // mymap.a.num => 2 ; // mymap.a = 2
					
					EncodablePropertyModel mockModel = new EncodablePropertyModel(keyElement, false, model.isDynamic(), model.getMaxUTF8length(), valueModel, false, false);			
					EncodablePropertyModel mockModelKey = new EncodablePropertyModel(model.getName(), false, model.isDynamic(), model.getMaxUTF8length(), keyModel, false, false);

					MapStringStringFormat withNewPrefix = new MapStringStringFormat(/* mymap. + a. */prefixWithModel, valueElement);		
					Object decodedValue = engine.decodeOneParam(codecContext, mockModel, withNewPrefix);
					
					Object decodedkey = primitivecodec.decode(codecContext, mockModelKey, keyElement);
				
					map.put(decodedkey, decodedValue);
				}				
				decoded = true;
			}
		}
		return decoded;
	}





	@Override
	public Map<EncodablePropertyModel, Object> decodeComplex(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat todecode, String key, EncodablePropertyModel model, SortedMap<String, EncodablePropertyModel> modelOfTheObject) throws FizApiCodecException {
		String prefixWithModel = todecode.getPrefix() + key + "."; // key = mylist
		MapStringStringFormat withNewPrefix = new MapStringStringFormat(prefixWithModel, todecode);

		Map<EncodablePropertyModel, Object> result;
		boolean emptyWithPrefix = true;
		for (String keyToCheck : withNewPrefix.getMapStringString().keySet()) {
			if (keyToCheck.startsWith(prefixWithModel)) { // to check that subfields of the object are not all null => in such a case, we will have the object to null
				emptyWithPrefix = false;
				break;
			}
		}
		if (emptyWithPrefix) { 
			result = null; // for one pojo, if the type has no field, we are not able to distinguish the empty pojo vs null
		} else {
			result = engine.decodeParams(codecContext, modelOfTheObject, withNewPrefix);
		}
		return result;
	}
	

	@Override
	public String peekClassIdForComplex(CodecContext<MapStringStringFormat> codecContext, Engine<MapStringStringFormat> engine, MapStringStringFormat todecode, String key) throws FizApiCodecException {
		String prefixWithModel = todecode.getPrefix() + key + ".FiZClassId"; // key = mylist

		return todecode.getMapStringString().get(prefixWithModel);
	}

	
	
	// mymap.a = 2, mymap.b = 4, a = 5
	// prefix = mymap.
	// 
	// result = {a: [ mymap.a = 2], b : [mymap.b = 4]
	// 
	
	// Entries are grouped by the part of the key after the prefix and before the next dot,
	// such as mylist.1.name => 1 or mymap.a.num => a; without cutAtDot (a map of primitive
	// values, whose keys may hold dots) by all of it, such as mymap.a.b => a.b
	Map<String /*key*/, Map<String/*the full key*/, String /*value*/>> extractArrayOrMap(String prefix, Map<String, String> values, boolean cutAtDot) throws FizApiCodecException {
		Map<String /*key*/, Map<String/*the full key*/, String /*value*/>> sortedValues = new HashMap<>(); // 0 , 1 ... 9, 10, 11,12 ,... or in the case mymap. => (mymap.a => value, mymap.b => value)

		for (Map.Entry<String, String> valueEntry : values.entrySet()) {
			
			// Get valid candidate
			String key = valueEntry.getKey();
			if (key.startsWith(prefix)) {
				
				String stripkey = key.substring(prefix.length());
				
				int dotidx = stripkey.indexOf(".");
				if (dotidx != -1 && cutAtDot) {
					stripkey = stripkey.substring(0, dotidx);
				}									
				
				Map<String, String> sub = sortedValues.get(stripkey);
				if (sub == null) {
					sub = new HashMap<>();
					sortedValues.put(stripkey, sub);
				}
				sub.put(key, valueEntry.getValue());
			}
		}
		return sortedValues;
	}
}
