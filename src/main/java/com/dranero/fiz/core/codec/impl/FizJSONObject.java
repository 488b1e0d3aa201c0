package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.FizApiCodecException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.Serializable;

/**
 * A JSON object or array, the node type of the JSON codec. Also a value type of its own: a property
 * of this type carries free JSON.
 */
public class FizJSONObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object objectOrArray;

	public FizJSONObject(JSONObject object) {
		this.objectOrArray = object;
	}

	public FizJSONObject(JSONArray array) {
		this.objectOrArray = array;
	}

	/**
	 * Parses a JSON object or array; an empty string gives an empty object.
	 */
	public FizJSONObject(String json) throws FizApiCodecException {
		if (json == null || json.trim().isEmpty()) {
			this.objectOrArray = new JSONObject();
			return;
		}
		try {
			Object parsed = new JSONParser().parse(json);
			if (!(parsed instanceof JSONObject) && !(parsed instanceof JSONArray)) {
				throw new FizApiCodecException("not a JSON object or array: " + json);
			}
			this.objectOrArray = parsed;
		} catch (ParseException e) {
			throw new FizApiCodecException("cannot parse JSON: " + json, e);
		}
	}

	public boolean isObject() {
		return objectOrArray instanceof JSONObject;
	}

	public JSONObject getObject() {
		return (JSONObject) objectOrArray;
	}

	public JSONArray getArray() {
		return (JSONArray) objectOrArray;
	}

	public Object getObjectOrArray() {
		return objectOrArray;
	}

	public boolean isEmpty() {
		return isObject() ? getObject().isEmpty() : getArray().isEmpty();
	}

	@Override
	public String toString() {
		return isObject() ? getObject().toJSONString() : getArray().toJSONString();
	}
}
