/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on localhost, in memory. It reads
 * the app's requests (form or multipart parameters aNNcall, aNN<param>, scope) with the project's own codec
 * (com.dranero.fiz), runs each call against what it was sent before (BackendStore) and writes the JSON answer with the
 * same codec. Standalone: main([port]) (or -Dstandin.port=..., default 8080); in-process: start(port) / stop().
 */
package com.draladex.backendstub;

import com.dranero.fiz.core.codec.MapRequestParamCodecFormat;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.RequestMap;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.inmemory.CodecEngineRequestParamInMemory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendStandIn {

	private static final String SESSION_COOKIE = "JSESSIONID";

	private final BackendStore store = new BackendStore();
	private HttpServer server;

	/** Starts a stand-in on 127.0.0.1:port (0: any free port); {@link #getPort()} tells which. */
	public static BackendStandIn start(int port) throws IOException {
		BackendStandIn standIn = new BackendStandIn();
		standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		standIn.server.createContext("/", standIn::handle);
		standIn.server.setExecutor(Executors.newCachedThreadPool());
		standIn.server.start();
		standIn.store.baseUrl = "http://localhost:" + standIn.getPort() + "/";
		return standIn;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * The operator's Amy telephony service (outside the app) posting a missed call (recording null) or a voice
	 * message to the wall of the member signed in as login; returns the wall item.
	 */
	public com.dranero.fiz.api.server.WallMessageBean amyWallItem(String login, com.dranero.fiz.api.wall.RefObjectTypeEnum type, String phone, java.net.URI recording) {
		return store.amyWallItem(login, type, phone, recording);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
		start(port);
		System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			Map<String, String> params = readParameters(exchange);
			String session = sessionOf(exchange);
			answer = answer(params, bearerToken(exchange), session);
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e);
		}
		// the JDK's server writes the header below as "Content-type", which the app's client doesn't find, so it reads the
		// answer as ISO-8859-1: each character beyond ASCII goes as a JSON escape of its code (an emoji as its two halves)
		StringBuilder ascii = new StringBuilder(answer.length());
		for (char c : answer.toCharArray()) {
			ascii.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		byte[] body = ascii.toString().getBytes(StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	/** Runs the calls of one request in their order and gives the JSON answer. */
	String answer(Map<String, String> params, String token, String session) throws Exception {
		ResponseMap responses = new ResponseMap();
		CodecEngineRequestParamInMemory engine = new CodecEngineRequestParamInMemory((RegistrarImpl) FizApiFactory.getRegistrar(),
				FizApiFactory.getApiRequestCodec(), FizApiFactory.getConfiguration());
		RequestMap requests = engine.parseRequest(new MapRequestParamCodecFormat(params), responses, null);
		BackendStore.Caller caller = store.caller(token, session);
		for (Request r : requests.getRequests().values()) {
			Object result = null;
			Throwable error = null;
			try {
				result = store.call(caller, r.getCallName(), r.getParamValues(), requests.getScope());
			} catch (Exception e) {
				error = e;
			}
			responses.getResponseMap().put(r.getCallprefix(),
					new Response(r.getCallName(), r.getCallprefix(), r.getMethodModel(), result, error, requests.getScope()));
		}
		return FizApiFactory.getApiRequestCodec().encodeResponse(responses);
	}

	private static String bearerToken(HttpExchange exchange) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		return auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()) : null;
	}

	/** The session cookie the client sends, or a new one given back with the answer. */
	private static String sessionOf(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String c = cookie.trim();
				if (c.startsWith(SESSION_COOKIE + "=")) {
					return c.substring(SESSION_COOKIE.length() + 1);
				}
			}
		}
		String session = UUID.randomUUID().toString();
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
		return session;
	}

	private static Map<String, String> readParameters(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Text parts become parameters; a file part is stored in a temporary file and passed on as its URL. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int headersEnd = part.indexOf("\r\n\r\n");
			if (headersEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headersEnd);
			String name = attribute(headers, "name");
			if (name == null) {
				continue;
			}
			String fileName = attribute(headers, "filename");
			String value = part.substring(headersEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			if (fileName != null) {
				java.io.File file = java.io.File.createTempFile("media", fileName.replaceAll("[^\\w.]", ""));
				file.deleteOnExit();
				java.nio.file.Files.write(file.toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
				params.put(name, file.toURI().toURL().toString());
			} else {
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String name) {
		String key = " " + name + "=\"";
		int start = headers.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
