package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Files travel beside the form parameters: a file parameter is encoded as a token
 * ("$fizfile:" + id) that the HTTP client turns back into the file (decodeClient) and sends as a
 * file part; an empty file is "$empty".
 */
public class FizFileCodec implements IApiPrimitiveCodec<FizFile> {

	private static final String TOKEN_PREFIX = "$fizfile:";
	private static final String EMPTY = "$empty";

	private static final FizFileCodec SINGLETON = new FizFileCodec();

	private final Map<String, FizFile> pending = new ConcurrentHashMap<>();

	/**
	 * The instance whose tokens the HTTP client reads (the codec registered in FizApiFactory
	 * shares its table).
	 */
	public static FizFileCodec getSingletonHack() {
		return SINGLETON;
	}

	@Override
	public Class<FizFile> getPrimitiveClass() {
		return FizFile.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, FizFile value) {
		if (value.isEmpty()) {
			return EMPTY;
		}
		String token = TOKEN_PREFIX + UUID.randomUUID();
		SINGLETON.pending.put(token, value);
		return token;
	}

	/**
	 * The file a parameter value stands for, or null if it is no file token. The token is used
	 * once.
	 */
	public FizFile decodeClient(String value) {
		if (value == null || !value.startsWith(TOKEN_PREFIX)) {
			return null;
		}
		return pending.remove(value);
	}

	/**
	 * A token of this process gives its file; any other value is read as the URL of an uploaded
	 * file.
	 */
	@Override
	public FizFile decode(CodecContext<?> context, EncodablePropertyModel model, String value) {
		if (EMPTY.equals(value)) {
			return new FizFile();
		}
		FizFile file = SINGLETON.decodeClient(value);
		if (file != null) {
			return file;
		}
		try {
			return new FizFile(new java.net.URL(value), null);
		} catch (java.net.MalformedURLException e) {
			return new FizFile();
		}
	}
}
