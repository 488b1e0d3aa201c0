package com.dranero.fiz.core.codec;

import java.util.Collection;
import java.util.Map;

/**
 * The flat form parameters of a request: input when decoding, output when encoding.
 */
public interface IRequestParamCodecFormat {

	IRequestParamMap getInput();

	IRequestParamMap getOutput();

	interface IRequestParamMap {

		String getParameter(String name);

		Collection<String> getParameterNames();

		void putParameter(String name, String value);

		Map<String, String> asUnmodifiableMap();
	}
}
