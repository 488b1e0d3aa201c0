/*
 * Sends form parameters to a server through OkHttp, either synchronously with doHttpCall or on a
 * shared cached thread pool with doHttpCallAsync. Both paths first build a connection in
 * getMultipartClientHttpRequest, which attaches the authorization, partner scope, user agent and
 * extra headers from this object's fields. They then call sendRequestAndGetResponse, which adds
 * the session cookie and the parameters, reads the body as text and stores any new JSESSIONID. One
 * OkHttpClient is built lazily and shared, and any IOException discards it so the next call builds
 * a new one.
 */
package com.draladex.backend.net;

import android.content.Context;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.IoUtil;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

public class MultipartHttpClient extends AHttpClient implements IHttpClient {

	// -------------------------------------------
	// Static fields
	// -------------------------------------------
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();
	private static final String AUTHORIZATION_HEADER = "Authorization";
	/**
	 * setOAuthAccessToken puts this in front of the token to form the Authorization header value.
	 */
	public static final String OAUTH_ACCESS_TOKEN_VALUE_PREFIX = "Bearer ";

	/**
	 * The actual socket send buffer size reported by the last Socket that was created. It may differ from the size
	 * requested with setSendBufferSize.
	 */
	public static int ACTUAL_SOCKET_BUFFER_SIZE;

	/*
	 * Fields
	 */
	private String sessionId;
	private String userAgent;
	private String authorizationHeader;
	/**
	 * Null means no partnerScope header is sent.
	 */
	private PartnerTypeEnum partnerScope = null;
	private Map<String, String> additionalHeaders;

	/**
	 * Built on first use by getOkHttpClient and set back to null by clearHttpClient; both are
	 * synchronized on this instance.
	 */
	private OkHttpClient mOkHttpClient;

	private final Context mContext;

	// =============================================
	// Constructors
	// =============================================
	public MultipartHttpClient(Context context, PartnerTypeEnum partner) {
		super();
		mContext = context;
		// Family is stored as null, so clients for Family send no partnerScope header.
		if (partner == PartnerTypeEnum.Family) {
			partnerScope = null;
		} else {
			partnerScope = partner;
		}
	}

	// =============================================
	// Getter / Setter Methods
	// =============================================
	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public void resetSession() {
		sessionId = null;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setAuthorizationHeader(String AuthorizationHeader) {
		this.authorizationHeader = AuthorizationHeader;
	}

	/**
	 * A token of "abc" gives the header "Bearer abc"; null removes the header. This writes the
	 * same field as setAuthorizationHeader, so whichever is called last wins.
	 */
	public void setOAuthAccessToken(String oAuthAccessToken) {
		if (oAuthAccessToken == null) {
			authorizationHeader = null;
		} else {
			authorizationHeader = OAUTH_ACCESS_TOKEN_VALUE_PREFIX + oAuthAccessToken;
		}
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setAdditionalHeaders(Map<String, String> headers) {
		this.additionalHeaders = headers;
	}

	// =============================================
	// HTTP calls
	// =============================================
	private MultipartClientHttpRequest getMultipartClientHttpRequest(Map<String, String> parameters, boolean https)
			throws IOException {
		try {
			// Request to send.
			Map<String, String> sorted = new TreeMap<>(parameters);
			// Stays null until the first entry, so sorted {b=2, a=x y} gives "a=x+y&b=2". The
			// string is only logged; the parameters actually sent are added later in
			// sendRequestAndGetResponse.
			StringBuilder command = null;
			for (Map.Entry<String, String> param : sorted.entrySet()) {
				String val = URLEncoder.encode(param.getKey(), "UTF-8") + "="
						+ URLEncoder.encode(param.getValue(), "UTF-8");
				if (command == null) {
					command = new StringBuilder(val);
				} else {
					command.append("&").append(val);
				}
			}
			ICodecConfiguration config = this.getCodecConfiguration();
			if (config != null) {
				config.log(Level.INFO, String.valueOf(command));
			}

			// serverUrl and httpsServerUrl are inherited fields; the https flag picks which one is
			// used.
			URL localUrl = new URL(https ? httpsServerUrl : serverUrl);

			// Create Query
			final OkHttpClient okHttpClient = getOkHttpClient();

			OkUrlFactory urlFactory = new OkUrlFactory(okHttpClient);
			HttpURLConnection con = urlFactory.open(localUrl);

			if (authorizationHeader != null) {
				con.setRequestProperty(AUTHORIZATION_HEADER, authorizationHeader);
			}

			if (this.partnerScope != null) {
				con.setRequestProperty("partnerScope", partnerScope.name());
			}

			if (userAgent != null) {
				con.setRequestProperty("User-Agent", userAgent);
			}

			// These headers are set last, and setRequestProperty replaces an earlier value for the
			// same key, so they can override the headers above.
			if (this.additionalHeaders != null) {
				for (Map.Entry<String, String> keyValue : this.additionalHeaders.entrySet()) {
					con.setRequestProperty(keyValue.getKey(), keyValue.getValue());
				}
			}

			// Create Request
			return new MultipartClientHttpRequest(con);
		} catch (IOException e) {
			// Dropping the shared client makes the next request build a new one, with fresh
			// settings and the current proxy preference.
			this.clearHttpClient();
			throw e;
		}
	}

	private synchronized OkHttpClient getOkHttpClient() {
		if (mOkHttpClient == null) {
			final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
			// Connecting may take up to 30 seconds; each read and each write may take up to 60
			// seconds.
			okHttpClientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
			okHttpClientBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);
			okHttpClientBuilder.writeTimeout(60000, TimeUnit.MILLISECONDS);
			okHttpClientBuilder.socketFactory(new SocketFactory() {
				private SocketFactory mDefaultSocketFactory = SocketFactory.getDefault();

				@Override
				public Socket createSocket() throws IOException {
					Socket res = mDefaultSocketFactory.createSocket();
					// Requests an 8 KB send buffer. The size the socket reports back is stored in
					// the static field, so with several clients it holds the value from the socket
					// created most recently.
					res.setSendBufferSize(8 * 1024);
					ACTUAL_SOCKET_BUFFER_SIZE = res.getSendBufferSize();
					return res;
				}

				@Override
				public Socket createSocket(String host, int port) throws IOException {
					// Only the no-argument createSocket returns a socket; every overload that
					// takes a host or address throws.
					throw new UnsupportedOperationException();
				}

				@Override
				public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
						throws IOException {
					throw new UnsupportedOperationException();
				}

				@Override
				public Socket createSocket(InetAddress host, int port) throws IOException {
					throw new UnsupportedOperationException();
				}

				@Override
				public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
						throws IOException {
					throw new UnsupportedOperationException();
				}
			});
			// The proxy preference is read only while the client is built, so a change takes
			// effect after clearHttpClient has run.
			final AppPrefsHelper prefs = AppPrefsHelper.get(mContext);
			final boolean useProxy = prefs.getUseProxy();
			if (useProxy) {
				okHttpClientBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("192.168.2.88", 8888)));
			}
			mOkHttpClient = okHttpClientBuilder.build();
		}
		return mOkHttpClient;
	}

	private synchronized void clearHttpClient() {
		mOkHttpClient = null;
	}

	private String sendRequestAndGetResponse(Map<String, String> parameters, MultipartClientHttpRequest request)
			throws IOException {
		try {

			// Add Cookie
			if (sessionId != null) {
				// The stored session id is sent back as a cookie; it is set by setSessionId or
				// taken from an earlier response.
				request.setCookie("JSESSIONID", sessionId);
			}

			// Add parameters
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				// When the value decodes as a file, the file itself is added. An empty file is
				// sent as the "$empty" marker string instead.
				FizFile file = FizFileCodec.getSingletonHack().decodeClient(entry.getValue());
				if (file != null) {
					if (file.isEmpty()) {
						request.addParameter(entry.getKey(), "$empty");
					} else {
						request.addParameter(entry.getKey(), file);
					}
				} else {
					request.addParameter(entry.getKey(), entry.getValue());
				}
			}

			// get result
			Map<String, List<String>> headers = new HashMap<>();

			// A request that has already been disconnected, for example by cancel, returns null
			// instead of a body.
			if (request.isDisconnected()) {
				return null;
			}

			// close fills headers with the response headers; a null stream is also reported as a
			// null result.
			InputStream callResult = request.close(headers);
			if (callResult == null) {
				return null;
			}
			try {
				// Encoding
				List<String> contentType = headers.get("Content-Type");
				// Only the first Content-Type value is used, and ISO-8859-1 applies when no
				// charset is given.
				String contentTypeStr = contentType != null ? contentType.get(0) : null;
				String encoding = "ISO-8859-1";
				if (contentTypeStr != null) {
					int startCharset = contentTypeStr.indexOf("charset=");
					// For "text/html; charset=UTF-8", charset= is found at 11, the value starts at
					// 19, and with no later ";" the encoding is "UTF-8". A charset= at index 0 is
					// not matched.
					if (startCharset > 0) {
						startCharset += "charset=".length();
						int endCharset = contentTypeStr.indexOf(";", startCharset);
						if (endCharset > -1) {
							encoding = contentTypeStr.substring(startCharset, endCharset);
						} else {
							encoding = contentTypeStr.substring(startCharset);
						}
					}
				}
	
				List<String> cookies = headers.get("Set-Cookie");
				if (cookies != null) {
					for (String cookie : cookies) {
						// For "JSESSIONID=abc; Path=/" the id is "abc". If several cookies match,
						// the last one wins.
						if (cookie.startsWith("JSESSIONID=")) {
							int endSession = cookie.indexOf(";");
							if (endSession > -1) {
								this.sessionId = cookie.substring("JSESSIONID=".length(), endSession);
							} else {
								this.sessionId = cookie.substring("JSESSIONID=".length());
							}
						}
					}
				}
				BufferedReader rd = new BufferedReader(new InputStreamReader(callResult, encoding));

				String line;
				StringBuilder resultBuilder = new StringBuilder();
				try {
					// readLine drops line terminators, so the returned text joins all lines with
					// no newlines.
					while ((line = rd.readLine()) != null) {
						resultBuilder.append(line);
					}
				} finally {
					IoUtil.close(rd);
				}
				return resultBuilder.toString();
			} catch (OutOfMemoryError e) {
				// Out of memory while reading the response: return an empty result
				return "";
			} finally {
				// The stream is closed whether reading succeeds, fails or runs out of memory.
				IoUtil.close(callResult);
			}
		} catch (IOException e) {
			// Also clears the client when adding parameters or reading fails, not only when
			// connecting fails.
			this.clearHttpClient();
			throw e;
		}
	}

	@Override
	public String doHttpCall(Map<String, String> parameters, boolean https) throws IOException {
		MultipartClientHttpRequest request = getMultipartClientHttpRequest(parameters, https);
		try {
			return sendRequestAndGetResponse(parameters, request);
		} finally {
			// Close
			try {
				// Errors from disconnect are ignored so that they cannot hide the result or the
				// original exception.
				request.disconnect();
			} catch (Throwable ex) {
				// Silent
			}
		}
	}

	@Override
	public IListenableFuture<String> doHttpCallAsync(final Map<String, String> parameters, final boolean https) {
		// Holds the request once it exists, so cancel on another thread can disconnect it. If
		// cancel runs before set, there is nothing to disconnect and only the future is cancelled.
		final AtomicReference<MultipartClientHttpRequest> multipartClientHttpRequest = new AtomicReference<MultipartClientHttpRequest>();
		final ARepetableListenableFuture<String> futureResult = new ARepetableListenableFuture<String>(false) {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				MultipartClientHttpRequest request = multipartClientHttpRequest.get();
				if (request != null) {
					try {
						request.disconnect();
					} catch (IOException e1) {
						// silent
					}
				}
				return super.cancel(mayInterruptIfRunning);
			}
		};
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					MultipartClientHttpRequest request = getMultipartClientHttpRequest(parameters, https);
					try {
						// Set before sending, so cancel can stop a request that is already in
						// progress.
						multipartClientHttpRequest.set(request);
						String httpResult = sendRequestAndGetResponse(parameters, request);
						// A null result usually means the request was disconnected, so it is
						// reported as a cancellation unless the future has already completed.
						if (httpResult == null) {
							if (!futureResult.isDone()) {
								futureResult.onException(new Exception("Request was cancelled"));
							}
						} else {
							futureResult.onResult(httpResult);
						}
					} finally {
						// Close
						try {
							request.disconnect();
						} catch (Throwable ex) {
							// Silent
						}
					}
				} catch (IOException e) {
					// The isDone check avoids completing a future that has already been cancelled.
					if (!futureResult.isDone()) {
						futureResult.onException(e);
					}
				}
			}
		});
		return futureResult;
	}

}
