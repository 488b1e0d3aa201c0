/*
 * Queues calls made on dynamic-proxy stubs, each with its own FutureResult, until doRequest or
 * doRequestAsync takes the whole queue. The taken calls are encoded into form parameters under
 * prefixes a00, a01 and so on, sent through the HTTP client, and the JSON answer is split by the
 * same prefixes to complete each future. Failures in encoding, transport or parsing complete all
 * taken futures exceptionally before the error is passed on. The queue has its own lock, so stubs
 * may be called from several threads.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import org.json.simple.JSONObject;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client side of a request: stub calls are queued, sent together as form parameters through
 * the HTTP client, and the JSON answer completes their FutureResults. A request is sent once.
 */
public class ApiClientRequestImpl implements IApiClientRequest {

	private static final String FUTURED_SUFFIX = "Futured";

	private final ApiRequestCodecImpl codec;
	private final IHttpClient httpClient;
	private final List<Call> calls = new ArrayList<>();
	private MetaId scope;
	private boolean encodedInJson = true;

	private static class Call {
		final ApiMethodModel method;
		final Object[] args;
		final FutureResult<Object> future = new FutureResult<>();

		Call(ApiMethodModel method, Object[] args) {
			this.method = method;
			this.args = args;
		}
	}

	ApiClientRequestImpl(ApiRequestCodecImpl codec, IHttpClient httpClient) {
		this.codec = codec;
		this.httpClient = httpClient;
	}

	/**
	 * Whether this request is meant for the JSON request format; this client always sends form
	 * parameters.
	 */
	public void setEncodedInJson(boolean encodedInJson) {
		this.encodedInJson = encodedInJson;
	}

	public boolean isEncodedInJson() {
		return encodedInJson;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getStub(Class<T> futuredInterface) {
		final Class<?> apiInterface = getApiInterface(futuredInterface);
		codec.getRegistrar().declareService(apiInterface, FizApiFactory.getIntrospector());
		return (T) Proxy.newProxyInstance(futuredInterface.getClassLoader(), new Class<?>[] { futuredInterface }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					if ("equals".equals(method.getName())) {
						// Equality and hash go by proxy identity, so two stubs of the same
						// interface are never equal.
						return proxy == args[0];
					}
					if ("hashCode".equals(method.getName())) {
						return System.identityHashCode(proxy);
					}
					// Any other Object method reaching the proxy, in practice toString, gets a
					// description instead of being queued.
					return "stub of " + apiInterface.getName();
				}
				int count = args == null ? 0 : args.length;
				// The lookup is on the plain API interface by name and parameter types, so the
				// futured method must declare the same parameter types as the API method.
				ApiMethodModel model = codec.getRegistrar().getMethod(apiInterface, method.getName(), method.getParameterTypes());
				if (model == null) {
					throw new FizRuntimeException("no method " + method.getName() + " with " + count + " parameters in " + apiInterface);
				}
				Call call = new Call(model, args);
				synchronized (calls) {
					calls.add(call);
				}
				// The futured method's return type must accept a FutureResult, or the proxy call
				// fails with ClassCastException; the future completes only once the request is
				// sent.
				return call.future;
			}
		});
	}

	/**
	 * IXxxApiFutured stands for IXxxApi of the same package; a non-futured interface for itself.
	 */
	private static Class<?> getApiInterface(Class<?> futuredInterface) {
		String name = futuredInterface.getName();
		if (!name.endsWith(FUTURED_SUFFIX)) {
			return futuredInterface;
		}
		try {
			// For example com.x.IMsgApiFutured loads and initializes com.x.IMsgApi through the
			// same class loader.
			return Class.forName(name.substring(0, name.length() - FUTURED_SUFFIX.length()), true, futuredInterface.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new FizRuntimeException("no api interface for " + name, e);
		}
	}

	@Override
	public void setScope(MetaId scope) {
		this.scope = scope;
	}

	@Override
	public MetaId getScope() {
		return scope;
	}

	@Override
	public boolean isEmpty() {
		synchronized (calls) {
			return calls.isEmpty();
		}
	}

	private List<Call> takeCalls() {
		synchronized (calls) {
			// Copying and clearing under one lock means calls made while a request is in flight
			// join the next request, neither lost nor sent twice.
			List<Call> taken = new ArrayList<>(calls);
			calls.clear();
			return taken;
		}
	}

	/**
	 * The form parameters of the given calls; when one can't be encoded, all of them fail.
	 */
	private Map<String, String> encode(List<Call> toSend) throws FizApiCodecException {
		Map<String, String> params = new HashMap<>();
		try {
			for (int i = 0; i < toSend.size(); i++) {
				// Call i gets prefix(i), which decode uses again to find its answer, so the list
				// order must stay the same between encode and decode.
				codec.encodeCall(prefix(i), toSend.get(i).method, toSend.get(i).args, params);
			}
		} catch (FizApiCodecException | RuntimeException e) {
			fail(toSend, e);
			// The calls are already off the queue, so their futures are failed here or nothing
			// would complete them.
			throw e;
		}
		// Scope is sent once per request under the unprefixed "scope" key.
		if (scope != null) {
			params.put("scope", scope.toString());
		}
		return params;
	}

	private static String prefix(int index) {
		// Index 3 gives "a03" and index 12 gives "a12".
		return index < 10 ? "a0" + index : "a" + index;
	}

	@Override
	public void doRequest() throws IOException, FizApiCodecException {
		List<Call> toSend = takeCalls();
		Map<String, String> params = encode(toSend);
		String answer;
		try {
			answer = httpClient.doHttpCall(params, false);
		} catch (IOException e) {
			fail(toSend, e);
			throw e;
		}
		decode(toSend, answer);
	}

	@Override
	public IListenableFuture<Reader> doRequestAsync() throws FizApiCodecException {
		final List<Call> toSend = takeCalls();
		Map<String, String> params = encode(toSend);
		// Completes after decode has run, with the raw answer as a Reader or with the error; its
		// failure doesn't undo futures decode already completed.
		final ARepetableListenableFuture<Reader> result = new ARepetableListenableFuture<>(false);
		httpClient.doHttpCallAsync(params, false).addCallback(new IFutureCallback<String>() {
			@Override
			public void onResult(String answer) {
				try {
					decode(toSend, answer);
					result.onResult(new StringReader(answer));
				} catch (FizApiCodecException | RuntimeException e) {
					result.onException(e);
				}
			}

			@Override
			public void onException(Exception e) {
				// Transport failure: every taken call fails with the same exception.
				fail(toSend, e);
				result.onException(e);
			}
		});
		return result;
	}

	private static void fail(List<Call> toSend, Exception e) {
		for (Call call : toSend) {
			call.future.onException(e);
		}
	}

	/**
	 * Completes each call's future from its part of the JSON answer.
	 */
	private void decode(List<Call> toSend, String answer) throws FizApiCodecException {
		FizJSONObject root;
		try {
			// An empty or blank answer parses as an empty object, so every call then fails with
			// "no answer".
			root = new FizJSONObject(answer);
		} catch (FizApiCodecException e) {
			fail(toSend, e);
			throw e;
		}
		Engine<FizJSONObject> engine = new Engine<>(codec.getRegistrar(), new JsonCodec());
		FizApiCodecException firstError = null;
		for (int i = 0; i < toSend.size(); i++) {
			Call call = toSend.get(i);
			// A JSON array root, or a missing or non-object part, gives only that call an
			// unattended exception; the others still complete.
			Object part = root.isObject() ? root.getObject().get(prefix(i)) : null;
			if (!(part instanceof JSONObject)) {
				call.future.onException(new FizApiUnattendedExceptionDefaultImpl("no answer to " + call.method.getCallName()));
				continue;
			}
			FizJSONObject callAnswer = new FizJSONObject((JSONObject) part);
			CodecContext<FizJSONObject> ctx = codec.getConfiguration().newCodecContext();
			try {
				// The presence of "e" decides: the decoded server exception fails the future,
				// otherwise the return model decodes the result and a void method gets null.
				if (callAnswer.getObject().containsKey(ApiRequestCodecImpl.EXCEPTION_KEY)) {
					Object e = engine.decodeOneParam(ctx, codec.getExceptionModel(), callAnswer);
					call.future.onException((Exception) e);
				} else {
					EncodablePropertyModel returnModel = call.method.getReturnModel();
					call.future.onResult(returnModel == null ? null : engine.decodeOneParam(ctx, returnModel, callAnswer));
				}
			} catch (FizApiCodecException e) {
				call.future.onException(e);
				// A decoding error fails only this call; the loop goes on and the first such error
				// is thrown once every future is completed.
				if (firstError == null) {
					firstError = e;
				}
			}
		}
		if (firstError != null) {
			throw firstError;
		}
	}
}
