/*
 * Encodes client calls into flat form parameters, decodes them back into Request objects on the
 * server, and writes the JSON answer from a ResponseMap. Form parameters go through a fresh Engine
 * with MapStringStringCodec over a MapStringStringFormat bound to the call prefix; answers use an
 * Engine with JsonCodec. Method models come from the shared RegistrarImpl, looked up by call name
 * when decoding.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat.IRequestParamMap;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;

import org.json.simple.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wire format. A request is form parameters: per call a two-digit prefix (a00, a01...),
 * "aNNcall" = call name and each parameter under "aNN" + its name, nested values with dotted keys
 * (MapStringStringCodec); "scope" holds the family scope. The answer is JSON: per call prefix an
 * object with "r", the result, or "e", the exception with its FiZClassId (JsonCodec).
 */
public class ApiRequestCodecImpl implements IApiRequestCodec {

	public static final String RESULT_KEY = "r";
	public static final String EXCEPTION_KEY = "e";

	private final ICodecConfiguration configuration;
	private final RegistrarImpl registrar;

	public ApiRequestCodecImpl(ICodecConfiguration configuration, RegistrarImpl registrar) {
		this.configuration = configuration;
		this.registrar = registrar;
	}

	public ICodecConfiguration getConfiguration() {
		return configuration;
	}

	public RegistrarImpl getRegistrar() {
		return registrar;
	}

	@Override
	public IApiClientRequest newRequest(IHttpClient httpClient) {
		// The HTTP client gets this codec's configuration before any request is built on it.
		httpClient.setCodecConfiguration(configuration);
		return new ApiClientRequestImpl(this, httpClient);
	}

	/**
	 * The model of an answer's "e": any registered exception, named by its class id.
	 */
	EncodablePropertyModel getExceptionModel() {
		// Arguments in the seven-parameter constructor's order: not inlined, dynamic,
		// maxUTF8length -1, nullable, not deprecated; a new model is built on each call.
		return new EncodablePropertyModel(EXCEPTION_KEY, false, true, -1, registrar.getClassModelByClass(AFizApiException.class), true, false);
	}

	/**
	 * Writes the parameters of one call under its prefix.
	 */
	void encodeCall(String callPrefix, ApiMethodModel method, Object[] args, Map<String, String> output) throws FizApiCodecException {
		if (method.isDeprecated()) {
			// A deprecated method is only reported to the configuration with a fresh context;
			// encoding still goes on.
			configuration.apiDeprecated(configuration.newCodecContext(), method, true);
		}
		// For prefix "a00" and call name "msg.get" this writes a00call=msg.get.
		output.put(callPrefix + "call", method.getCallName());
		Engine<MapStringStringFormat> engine = new Engine<>(registrar, new MapStringStringCodec());
		CodecContext<MapStringStringFormat> ctx = configuration.newCodecContext();
		MapStringStringFormat format = new MapStringStringFormat(callPrefix, output);
		List<EncodablePropertyModel> params = method.getParams();
		for (int i = 0; i < params.size(); i++) {
			// args is null when the stub method has no parameters; a null value writes nothing for
			// a nullable parameter and throws for any other, after "call" has already been
			// written.
			Object value = args == null ? null : args[i];
			if (value == null) {
				if (!params.get(i).isNullable()) {
					throw new FizApiCodecException("While encoding " + method.getCallName() + ", missing value of parameter " + params.get(i).getName());
				}
			} else {
				engine.encodeOneParam(ctx, params.get(i), value, format);
			}
		}
	}

	@Override
	public Request decodeRequest(String callPrefix, IRequestParamMap paramMap) throws FizApiCodecException {
		// The call name is read from a key such as "a01call"; a name the registrar doesn't know
		// ends in FizApiInvalidParameterException.
		String callName = paramMap.getParameter(callPrefix + "call");
		ApiMethodModel method = registrar.getMethodByCallName(callName);
		if (method == null) {
			throw new FizApiInvalidParameterException("unknown api " + callName);
		}
		// The format gets a mutable copy of all parameters, of every prefix, rather than the
		// unmodifiable view.
		Map<String, String> values = new HashMap<>(paramMap.asUnmodifiableMap());
		Engine<MapStringStringFormat> engine = new Engine<>(registrar, new MapStringStringCodec());
		CodecContext<MapStringStringFormat> ctx = configuration.newCodecContext();
		MapStringStringFormat format = new MapStringStringFormat(callPrefix, values);
		List<EncodablePropertyModel> params = method.getParams();
		Object[] decoded = new Object[params.size()];
		for (int i = 0; i < params.size(); i++) {
			// Parameters are decoded in the method model's order, so decoded[i] matches the i-th
			// parameter of the API method.
			decoded[i] = engine.decodeOneParam(ctx, params.get(i), format);
		}
		// Scope comes from the unprefixed "scope" key and stays a raw string.
		return new Request(callName, callPrefix, paramMap.getParameter("scope"), method, decoded);
	}

	@Override
	@SuppressWarnings("unchecked")
	public String encodeResponse(ResponseMap responseMap) throws FizApiCodecException {
		JSONObject root = new JSONObject();
		Engine<FizJSONObject> engine = new Engine<>(registrar, new JsonCodec());
		for (Map.Entry<String, Response> entry : responseMap.getResponseMap().entrySet()) {
			Response response = entry.getValue();
			CodecContext<FizJSONObject> ctx = configuration.newCodecContext();
			FizJSONObject answer = new FizJSONObject(new JSONObject());
			if (response.getException() != null) {
				Throwable e = response.getException();
				// A throwable outside the API exception hierarchy is wrapped so it can still be
				// encoded; its toString, class name and message, becomes the text.
				AFizApiException apiException = e instanceof AFizApiException ? (AFizApiException) e : new FizApiUnattendedExceptionDefaultImpl(String.valueOf(e));
				engine.encodeOneParam(ctx, getExceptionModel(), apiException, answer);
			} else if (response.getResult() != null && response.getMethodModel() != null && response.getMethodModel().getReturnModel() != null) {
				engine.encodeOneParam(ctx, response.getMethodModel().getReturnModel(), response.getResult(), answer);
			}
			// Each call's answer goes under its prefix, as in {"a00":{"r":...},"a01":{"e":...}}.
			root.put(entry.getKey(), answer.getObject());
		}
		return root.toJSONString();
	}
}
