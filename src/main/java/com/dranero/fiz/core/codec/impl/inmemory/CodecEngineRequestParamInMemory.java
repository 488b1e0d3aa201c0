/*
 * Converts values and whole API calls to and from flat string request parameters, using an
 * EngineInMemory that works on a string-to-string map. encode and decode each build a fresh
 * engine, codec and codec context, wrap the target class in an empty-named property model, and
 * copy entries between that map and the format. parseRequest groups parameters by two-digit call
 * prefixes "aNN" and decodes each call through the request codec. Decode failures are recorded in
 * the response map instead of being thrown, and encoding responses always fails with
 * UnsupportedOperationException.
 */
package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat.IRequestParamMap;
import com.dranero.fiz.core.codec.MapRequestParamCodecFormat;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.RequestMap;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.codec.impl.ApiClientRequestImpl;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.MapStringStringCodec;
import com.dranero.fiz.core.codec.impl.MapStringStringFormat;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;

public class CodecEngineRequestParamInMemory implements ICodecEngine<IRequestParamCodecFormat> {

	/**
	 * Shared by every call: registrar resolves class models, requestCodec builds and decodes
	 * requests, codecConfig creates codec contexts and does the logging.
	 */
	private final RegistrarImpl registrar;
	private final IApiRequestCodec requestCodec;
	private final ICodecConfiguration codecConfig;

	public CodecEngineRequestParamInMemory(RegistrarImpl registrar, IApiRequestCodec requestCodec, ICodecConfiguration codecConfig) {
		this.registrar = registrar;
		this.requestCodec = requestCodec;
		this.codecConfig = codecConfig;
	}

	@Override
	public String getName() {
		return "CodecEngineRequestParamInMemory";
	}

	@Override
	public IApiClientRequest newRequest(IHttpClient httpClient) {
		// The cast assumes requestCodec returns an ApiClientRequestImpl, and fails with
		// ClassCastException otherwise.
		ApiClientRequestImpl request = (ApiClientRequestImpl) requestCodec.newRequest(httpClient);
		request.setEncodedInJson(false);
		return request;
	}
	
	@Override
	public <T> void encode(GenerifiedClass<? extends T>  generifiedClazz, T paramValue, IRequestParamCodecFormat format) throws IOException, FizApiCodecException {
		// A new codec and engine for each call, so nothing is kept between encodes.
		MapStringStringCodec mapStringStringCodec = new MapStringStringCodec();
		EngineInMemory<MapStringStringFormat, MapStringStringCodec> engine = new EngineInMemory<>(registrar, mapStringStringCodec);
		CodecContext ctx = codecConfig.newCodecContext();
		EncodableClassModel clazzModel = registrar.getClassModelByGenerifiedClass(generifiedClazz);
		// Wraps the class model in an empty-named property model, which lets the engine treat the
		// whole value as one parameter; decode builds the same model but passes isOptional as the
		// third argument.
		EncodablePropertyModel propertyModel = new EncodablePropertyModel("", false, false, -1, true, clazzModel, true, false);
		
		MapStringStringFormat mapFormat = new MapStringStringFormat("");
		engine.encodeOneParam(ctx, propertyModel, paramValue, mapFormat);

		IRequestParamMap output = format.getOutput();
		// Every key the engine produced is copied into the output parameters.
		for (Entry<String, String> entry : mapFormat.getMapStringString().entrySet()) {
			output.putParameter(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public <T> T decode(GenerifiedClass<? extends T> generifiedClass, IRequestParamCodecFormat format, boolean isOptional) throws IOException, FizApiCodecException {
		MapStringStringCodec mapStringStringCodec = new MapStringStringCodec();
		EngineInMemory<MapStringStringFormat, MapStringStringCodec> engine = new EngineInMemory<>(registrar, mapStringStringCodec);
		CodecContext ctx = codecConfig.newCodecContext();
		EncodableClassModel clazzModel = registrar.getClassModelByGenerifiedClass(generifiedClass);
		EncodablePropertyModel propertyModel = new EncodablePropertyModel("", false, isOptional, -1, true, clazzModel, true, false);

		MapStringStringFormat mapFormat = new MapStringStringFormat("");
		IRequestParamMap input = format.getInput();
		// Copies every incoming parameter into the map before the engine reads it.
		for (String name : input.getParameterNames()) {
			mapFormat.getMapStringString().put(name, input.getParameter(name));
		}
		// Unchecked cast: a type mismatch surfaces only where the caller uses the result.
		return (T) engine.decodeOneParam(ctx, propertyModel, mapFormat);
	}
	
	@Override
	public RequestMap parseRequest(IRequestParamCodecFormat format, ResponseMap responseMap, String urlCallName) throws IOException, FizApiCodecException {
		LinkedHashMap<String, Request> requests = new LinkedHashMap<>();

		IRequestParamMap paramMap = format.getInput();

		Collection<String> paramNames = paramMap.getParameterNames();
		// A TreeSet, so each index is decoded once, in ascending order, and the LinkedHashMap of
		// requests keeps that order.
		SortedSet<Integer> paramIndexes = new TreeSet<>();

		// collect the indexes of the calls given in the parameters (aXXcall)
		for (String paramName : paramNames) {
			// Example: "a03id" gives "03", index 3, which is kept only if "a03call" exists. "a-1x"
			// parses to -1 and is rejected by the >= 0 check. Only two characters are read, so
			// indexes range from 0 to 99.
			if (paramName.startsWith("a") && paramName.length() > 3) { // a00yy -> a with two digit
				String stringNumber = paramName.substring(1, 3);
				Integer number = null;
				try {
					number = Integer.valueOf(stringNumber);
				} catch (NumberFormatException e) {
					// nothing to do if it is not a valid number
				}
				if (number != null && number.intValue() >= 0) {
					String a00callName = paramMap.getParameter("a" + stringNumber + "call");
					if (a00callName != null && !paramIndexes.contains(number)) {
						paramIndexes.add(number);
					}
				}
			}
		}

		// A call name in the URL has its slashes stripped, e.g. "/getEvents/" becomes "getEvents",
		// and it takes index a00, so an explicit a00 call is a conflict.
		if (urlCallName != null) {
			urlCallName = urlCallName.replace("/", "");
			if (!"".equals(urlCallName)) {
				Integer firstIndex = null;
				if (!paramIndexes.isEmpty()) {
					firstIndex = paramIndexes.first();
				}
				if (firstIndex != null && firstIndex.intValue() == 0) {
					throw new FizApiInvalidParameterException("there is a a00callname in the parameter and also a callname in the url. normally the callname in the url uses a00 index. conflict");
				}

				// the call name of the url is decoded with the a00 index, unindexed parameters are given to it
				Map<String, String> map = new HashMap<String, String>();

				// Unindexed parameters are copied again under the a00 prefix, e.g. "id=7" also
				// becomes "a00id=7", while keys like "a05id" are left alone. Short keys such as
				// "a1" count as unindexed.
				map.putAll(paramMap.asUnmodifiableMap());
				Collection<String> keys = paramMap.getParameterNames();
				for (String key : keys) {
					boolean match = true;
					if (key.startsWith("a") && key.length() > 3) {
						String stringNumber = key.substring(1, 3);
						try {
							Integer.valueOf(stringNumber);
							match = false;
						} catch (NumberFormatException e) {
							match = true;
						}
					}
					if (match) {
						map.put("a00" + key, paramMap.getParameter(key));
					}
				}
				// Set last, so the URL name wins over any copied a00call value.
				map.put("a00call", urlCallName);
				Request request = decodeRequestAndManageErrors("a00", new MapRequestParamCodecFormat.RequestParamMap(map, true), responseMap.getResponseMap());
				if (request != null) {
					// A request decoded with an empty call prefix is rebuilt with "a00", so its
					// prefix matches its key in the map.
					if (!"".equals(request.getCallprefix())) {
						requests.put("a00", request);
					} else {
						requests.put("a00", new Request(request.getCallName(), "a00", request.getScope(), request.getMethodModel(), request.getParamValues()));
					}
				}
			}
		}

		responseMap.setNoChainingStyle(false);
		// Only "true", in any case, turns transactions on; a missing parameter means false.
		boolean transactional = "true".equalsIgnoreCase(paramMap.getParameter("transactional"));
		responseMap.setTransactionOnGroupedCalls(transactional);
		
		String scope = paramMap.getParameter("scope");
		
		for (Integer paramIndex : paramIndexes) {
			int paramIntIndex = paramIndex.intValue();
			String index;
			// Rebuilds the prefix in two-digit form: 3 becomes "a03", 12 becomes "a12".
			if (paramIntIndex < 10) {
				index = "a0" + String.valueOf(paramIntIndex);
			} else {
				index = "a" + String.valueOf(paramIntIndex);
			}
			
			// Indexed calls are decoded from the original parameters, not from the a00-augmented
			// map.
			Request request = this.decodeRequestAndManageErrors(index, paramMap, responseMap.getResponseMap());
			if (request != null) {
				requests.put(index, request);
			}
		}

		return new RequestMap(requests, scope, transactional);
	}
	
	/**
	 * Returns null on failure and stores an error Response under the call prefix, which
	 * parseRequest then leaves out of the request map. A FizApiCodecException is wrapped in
	 * FizApiInvalidParameterException, an AFizApiUnattendedException is stored as is, and any
	 * other exception propagates.
	 */
	private com.dranero.fiz.core.codec.Request decodeRequestAndManageErrors(String callPrefix, IRequestParamMap paramMap, LinkedHashMap<String, Response> responseMap) {
		try {
			return this.requestCodec.decodeRequest(callPrefix, paramMap);
		} catch (AFizApiUnattendedException e) {
			String callName = paramMap.getParameter(callPrefix + "call");
			this.codecConfig.log(Level.WARNING, "Cannot decode request api=" + callName + " callprefix=" + callPrefix + this.codecConfig.formatParam(paramMap) + " ||| " + e);
			responseMap.put(callPrefix, new Response(callName, callPrefix, null, null, e, null));
		} catch (FizApiCodecException e) {
			String callName = paramMap.getParameter(callPrefix + "call");
			this.codecConfig.log(Level.WARNING, "Cannot decode request api=" + callName + " callprefix=" + callPrefix + this.codecConfig.formatParam(paramMap) + " ||| " + e);
			responseMap.put(callPrefix, new Response(callName, callPrefix, null, null, new FizApiInvalidParameterException(e), null));
		}
		return null;
	}

	@Override
	public void encodeResponse(ResponseMap aResponseMap, IRequestParamCodecFormat format) throws IOException, FizApiCodecException {
		throw new UnsupportedOperationException("response are only in json format");
	}

}
