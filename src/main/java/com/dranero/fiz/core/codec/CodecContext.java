package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.EngineStackElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * State for one encode or decode run. The stack holds one element per property being processed,
 * and the attribute maps hold per-owner codec state.
 */
public class CodecContext<T> {

	// mapsOfAttributes is an object whose keys are the owner of the maps. The
	// values are the maps. A map is an object whose keys are the attribute
	// keys, and the value is the attribute value.
	// when refering to a map, we need to have an object as a reference. This is
	// typically the "this" object. It allows to store the state of an object.
	// Typically, it will be used in a Codec to store any parameters like the
	// current node in the document being encoded by the codec.
	private final Map<Object, Map<String, Object>> mapsOfAttributes = new HashMap<Object, Map<String, Object>>();

	private final Stack<EngineStackElement<T>> stack = new Stack<EngineStackElement<T>>();
	
    private final ICodecConfiguration codecConfiguration;


	CodecContext(ICodecConfiguration config) {
		this.codecConfiguration = config;
	}
	
    public ICodecConfiguration getCodecConfiguration() {
        return codecConfiguration;
    }

	/**
	 * The map is created on first request and kept for the life of the context. Callers mutate the
	 * returned map directly. Owners are matched by equals/hashCode, and a null owner gets one
	 * shared map.
	 */
	public Map<String, Object> getCodecAttributesMap(Object caller) {
		Map<String, Object> attributesMap = mapsOfAttributes.get(caller);
		if (attributesMap == null) {
			// if attributes map do not exist, create a new one and store it in
			// the mapsOfAttributes for next reference.
			attributesMap = new HashMap<String, Object>();
			mapsOfAttributes.put(caller, attributesMap);
		}
		return attributesMap;
	}

	/**
	 * This is the live stack. Engine pushes one element before each property and pops it in a
	 * finally block.
	 */
	public Stack<EngineStackElement<T>> getStack() {
		return stack;
	}

}
