package com.dranero.fiz.api.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

/**
 * A file parameter: a local file, a stream supplier or a URL the server fetches itself. A FizFile
 * with none of them is empty and clears the file on the server.
 */
public class FizFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Opens the content; called again each time the file is (re)sent.
	 */
	public interface FizFileInputSupplier {
		InputStream newInputStream() throws IOException;
	}

	private final String fileName;
	private final String mimeType;
	private final URL url;
	private final transient FizFileInputSupplier supplier;
	private final Long length;

	/**
	 * The empty file.
	 */
	public FizFile() {
		this(null, null, null, null, null);
	}

	public FizFile(URL url, String mimeType) {
		this(url == null ? null : new File(url.getPath()).getName(), mimeType, url, null, null);
	}

	/** A file that can't be read is refused at once. */
	public FizFile(final File file, String mimeType) throws IOException {
		this(file, mimeType, new FizFileInputSupplier() {
			@Override
			public InputStream newInputStream() throws IOException {
				return new FileInputStream(file);
			}
		});
		if (!file.canRead()) {
			throw new FileNotFoundException(file.getPath());
		}
	}

	public FizFile(File file, String mimeType, FizFileInputSupplier supplier) {
		this(file.getName(), mimeType, null, supplier, file.length());
	}

	public FizFile(String fileName, String mimeType, FizFileInputSupplier supplier, Long length) {
		this(fileName, mimeType, null, supplier, length);
	}

	private FizFile(String fileName, String mimeType, URL url, FizFileInputSupplier supplier, Long length) {
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.url = url;
		this.supplier = supplier;
		this.length = length;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Set when the server is to fetch the file itself.
	 */
	public URL getUrl() {
		return url;
	}

	/**
	 * The length in bytes when known.
	 */
	public Long getLengthOptional() {
		return length;
	}

	public boolean isEmpty() {
		return url == null && supplier == null;
	}

	public InputStream newInputStream() throws IOException {
		if (supplier != null) {
			return supplier.newInputStream();
		}
		if (url != null) {
			return url.openStream();
		}
		throw new IOException("empty file");
	}
}
