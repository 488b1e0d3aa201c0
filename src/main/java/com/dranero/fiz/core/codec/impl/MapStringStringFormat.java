package com.dranero.fiz.core.codec.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Flat format: a map of string keys to string values, read and written under a key prefix.
 */
public  class MapStringStringFormat {

	// The flat key/value map, shared with the parent format for nested values
	private final Map<String, String> mapStringString;

	// Prefix added to the keys (used for nested properties).
	private final String prefix;

	
	public MapStringStringFormat(String prefix) {
		this.mapStringString = new HashMap<>();
		this.prefix = prefix;
	}

	
	public MapStringStringFormat(String prefix, Map<String, String> values) {
		this.mapStringString = values;
		this.prefix = prefix;
	}

	

	MapStringStringFormat(String newprefix, MapStringStringFormat parent) {
		this.mapStringString = parent.getMapStringString();
		this.prefix = newprefix;
	}

	@Override
	public String toString() {
		return "MapStringStringFormat [mapStringString=" + mapStringString + ", prefix=" + prefix + "]";
	}

	public Map<String, String> getMapStringString() {
		return mapStringString;
	}

	public String getPrefix() {
		return prefix;
	}
	
	

}
