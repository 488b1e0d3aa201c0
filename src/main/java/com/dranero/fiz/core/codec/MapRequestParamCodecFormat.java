/*
 * Wraps a caller's map as read-only decoding input and pairs it with an empty writable map for
 * encoding output, both behind the same parameter-map interface.
 */
package com.dranero.fiz.core.codec;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters held in maps.
 */
public class MapRequestParamCodecFormat implements IRequestParamCodecFormat {

	private final IRequestParamMap input;
	private final IRequestParamMap output;

	public MapRequestParamCodecFormat(Map<String, String> input) {
		// The caller's map is wrapped, not copied, so later changes to it show through getInput.
		this.input = new RequestParamMap(input, true);
		this.output = new RequestParamMap(new HashMap<String, String>(), false);
	}

	@Override
	public IRequestParamMap getInput() {
		return input;
	}

	@Override
	public IRequestParamMap getOutput() {
		return output;
	}

	public static class RequestParamMap implements IRequestParamMap {

		private final Map<String, String> map;
		private final boolean readOnly;

		public RequestParamMap(Map<String, String> map, boolean readOnly) {
			this.map = map;
			this.readOnly = readOnly;
		}

		@Override
		public String getParameter(String name) {
			return map.get(name);
		}

		@Override
		public Collection<String> getParameterNames() {
			return map.keySet();
		}

		@Override
		public void putParameter(String name, String value) {
			// Only the output map takes writes; a put on the input fails with
			// UnsupportedOperationException.
			if (readOnly) {
				throw new UnsupportedOperationException("read only parameters");
			}
			map.put(name, value);
		}

		@Override
		public Map<String, String> asUnmodifiableMap() {
			// A read-only view over the live map, so parameters put later still appear in it.
			return Collections.unmodifiableMap(map);
		}
	}
}
