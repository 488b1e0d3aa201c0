package com.dranero.fiz.core.codec;

/**
 * Base of the HTTP clients: holds the server URLs and the codec configuration used for logging.
 */
public abstract class AHttpClient implements IHttpClient {

	protected String serverUrl;
	protected String httpsServerUrl;
	private ICodecConfiguration codecConfiguration;

	/**
	 * httpsServerUrl is used by calls made with https=true.
	 */
	public void setServerUrl(String serverUrl, String httpsServerUrl) {
		this.serverUrl = serverUrl;
		this.httpsServerUrl = httpsServerUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	@Override
	public void setCodecConfiguration(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
	}
}
