/*
 * Checks one full request round trip. Stub calls queue on a request, and doRequest sends them
 * through the anonymous AHttpClient, whose doHttpCall records the form parameters in sent. It
 * parses them with the factory's own codec, answers each call under its call prefix, and returns
 * the encoded ResponseMap. The tests then check the flat parameter names and that each
 * FutureResult ends with the bean or the exception the server chose. Two tests pass null for a
 * required parameter: doRequest throws FizApiCodecException, yet the queued future is still done,
 * as an error.
 */
package com.dranero.fiz.core.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.message.FizMessageInvalidRecipient;
import com.dranero.fiz.api.message.IMessage;
import com.dranero.fiz.api.message.IMessageApiFutured;
import com.dranero.fiz.api.server.MessageBean;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.inmemory.CodecEngineRequestParamInMemory;
import com.dranero.fiz.core.future.IListenableFuture;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request goes through the codec as form parameters, a stand-in server reads it with the same
 * codec and answers in JSON, and the answer completes the stub calls' results.
 */
public class ApiRequestRoundTripTest {

	/**
	 * Collects the maps passed to every doHttpCall; putAll lets a later call overwrite an equal
	 * key.
	 */
	private final Map<String, String> sent = new HashMap<>();

	/**
	 * Answers synchronously inside doHttpCall; the async call, session id and reset are not used
	 * by these tests.
	 */
	private final AHttpClient server = new AHttpClient() {
		@Override
		public String doHttpCall(Map<String, String> parameters, boolean https) throws IOException {
			// Recorded before parsing, so the parameters stay visible to the assertions even when
			// parsing fails.
			sent.putAll(parameters);
			try {
				ResponseMap responses = new ResponseMap();
				// Built from the same factory registrar, codec and configuration as the client, so
				// parsing mirrors the client's encoding.
				CodecEngineRequestParamInMemory engine = new CodecEngineRequestParamInMemory((RegistrarImpl) FizApiFactory.getRegistrar(),
						FizApiFactory.getApiRequestCodec(), FizApiFactory.getConfiguration());
				RequestMap requests = engine.parseRequest(new MapRequestParamCodecFormat(parameters), responses, null);
				for (Request r : requests.getRequests().values()) {
					// msg.get gets a bean; any other call name, here msg.send, gets an error.
					if (r.getCallName().equals("msg.get")) {
						MessageBean m = new MessageBean();
						// The first decoded parameter is the MetaId the test sent, echoed back so
						// the client can compare it.
						m.setMetaId((MetaId) r.getParamValues()[0]);
						m.setText("hello");
						m.setToIdsArray(new Long[] { 7L, 8L });
						// Keyed by call prefix, such as "a00", so the client can match each answer
						// to its own future.
						responses.getResponseMap().put(r.getCallprefix(), new Response(r.getCallName(), r.getCallprefix(), r.getMethodModel(), m, null, null));
					} else {
						// For the send call, to[0] is 42, giving the message "no recipient 42".
						Long[] to = (Long[]) r.getParamValues()[0];
						responses.getResponseMap().put(r.getCallprefix(),
								new Response(r.getCallName(), r.getCallprefix(), r.getMethodModel(), null, new FizMessageInvalidRecipient("no recipient " + to[0]), null));
					}
				}
				return FizApiFactory.getApiRequestCodec().encodeResponse(responses);
			} catch (FizApiCodecException e) {
				// doHttpCall declares only IOException, so codec errors are wrapped.
				throw new IOException(e);
			}
		}

		@Override
		public IListenableFuture<String> doHttpCallAsync(Map<String, String> parameters, boolean https) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getSessionId() {
			return null;
		}

		@Override
		public void resetSession() {
		}
	};

	@Test
	public void callIsSentAsFormParametersAndAnswersAreDecoded() throws Exception {
		IApiClientRequest request = FizApiFactory.getApiRequestCodec().newRequest(server);
		request.setScope(new MetaId(MetaIdTypeEnum.family, 3L));
		IMessageApiFutured api = request.getStub(IMessageApiFutured.class);
		MetaId id = new MetaId(MetaIdTypeEnum.message, 5L, 9L);
		FutureResult<IMessage> got = api.get(id);
		FutureResult<IMessage> failed = api.send(new Long[] { 42L }, null, "hi", null);
		// Both queued calls go out in this one doHttpCall.
		request.doRequest();

		// Calls get prefixes in queue order, a00 then a01; each parameter name is the prefix plus
		// the parameter name.
		assertEquals("msg.get", sent.get("a00call"));
		// A MetaId goes out as type and ids joined by colons: message, 5, 9 gives "message:5:9".
		assertEquals("message:5:9", sent.get("a00messageId"));
		assertEquals("msg.send", sent.get("a01call"));
		// Array elements are named by index after a dot: element 0 of "to" is "a01to.0".
		assertEquals("42", sent.get("a01to.0"));
		// The scope is sent once, without a call prefix.
		assertEquals("family:3", sent.get("scope"));

		MessageBean message = (MessageBean) got.get();
		assertEquals(id, message.getMetaId());
		assertEquals("hello", message.getText());
		assertArrayEquals(new Long[] { 7L, 8L }, message.getToIdsArray());

		assertTrue(failed.isError());
		assertTrue(failed.getException() instanceof FizMessageInvalidRecipient);
		assertEquals("no recipient 42", failed.getException().getMessage());
		assertNull(failed.getResult());
	}

	@Test(expected = FizApiCodecException.class)
	public void missingRequiredParameterIsRefused() throws Exception {
		IApiClientRequest request = FizApiFactory.getApiRequestCodec().newRequest(server);
		request.getStub(IMessageApiFutured.class).get(null);
		request.doRequest();
	}

	@Test
	public void refusedRequestFailsItsCalls() throws Exception {
		IApiClientRequest request = FizApiFactory.getApiRequestCodec().newRequest(server);
		FutureResult<IMessage> got = request.getStub(IMessageApiFutured.class).get(null);
		try {
			request.doRequest();
		} catch (FizApiCodecException expected) {
		}
		assertTrue(got.isDone());
		assertTrue(got.isError());
	}
}
