/*
 * Writes a multipart/form-data request body to an HttpURLConnection and returns the response
 * stream. Callers add text parameters, file parameters and cookies, then call close. close
 * computes the body length, picks fixed-length or chunked streaming, sets the Cookie header and
 * writes every part, the closing boundary and the end of the body. Each size method mirrors a
 * write method byte for byte; if one changes without the other, the declared fixed length no
 * longer matches the bytes sent. The volatile disconnected flag lets disconnect stop a running
 * pipe.
 */
package com.draladex.backend.net;

import com.draladex.util.IoUtil;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.HttpIOException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Class to send multipart/form-data request.
 */
public class MultipartClientHttpRequest {

	/**
	 * Chunk length used in chunked streaming mode
	 */
	private static final int HTTP_CHUNK_LENGTH = 1024;

	private final HttpURLConnection connection;

	private final String charset;
	private final String boundary;
	/**
	 * Opened lazily by connect on the first write. Once the output stream is open, headers and
	 * streaming mode can no longer be set, so sendContent sets them before writing anything.
	 */
	private OutputStream os = null;
	private final Map<String, String> cookies = new HashMap<String, String>();
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, FizFile> fileParams = new HashMap<String, FizFile>();
	/**
	 * Volatile so that pipe's loop sees a disconnect made from another thread.
	 */
	private volatile boolean disconnected;
	private static Random random = new Random();

	protected void connect() throws IOException {
		if (os == null) {
			os = connection.getOutputStream();
		}
	}

	/**
	 * Only the first call disconnects and closes the stream; later calls do nothing.
	 */
	protected void disconnect() throws IOException {
		if (disconnected == false) {
			disconnected = true;
			connection.disconnect();
			IoUtil.close(os);
		}
	}

	/**
	 * OutputStream.write(int) keeps only the low 8 bits, so this is fit only for single-byte
	 * characters such as the quote.
	 */
	protected void write(char c) throws IOException {
		connect();
		os.write(c);
	}

	protected void write(String s) throws IOException {
		connect();
		// Always encodes as UTF-8, matching writeSize, which keeps the computed sizes equal to the
		// bytes written.
		os.write(s.getBytes("UTF-8"));
	}

	protected void newline() throws IOException {
		connect();
		write("\r\n");
	}

	protected void writeln(String s) throws IOException {
		connect();
		write(s);
		newline();
	}

	/**
	 * Base-36 text of a random long, which can start with "-" when the value is negative.
	 */
	protected static String randomString() {
		return Long.toString(random.nextLong(), 36);
	}

	private void boundary() throws IOException {
		write("--");
		write(boundary);
	}

	/**
	 * The extra 2 bytes are the "--" written before the boundary by boundary().
	 */
	private int boundarySize() throws IOException {
		return boundary.getBytes("UTF-8").length + 2;
	}

	private int newlineSize() {
		return 2;
	}

	private int writeSize(String s) throws IOException {
		return s.getBytes("UTF-8").length;
	}

	private int writelnSize(String s) throws IOException {
		return writeSize(s) + newlineSize();
	}

	public MultipartClientHttpRequest(HttpURLConnection connection) throws IOException {
		this.charset = "UTF-8";
		// 27 dashes followed by three random base-36 strings, which makes a collision with part
		// content unlikely.
		this.boundary = "---------------------------" + randomString() + randomString() + randomString();
		this.connection = connection;
		this.connection.setDoOutput(true);
		this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public MultipartClientHttpRequest(URL url) throws IOException {
		this((HttpURLConnection) url.openConnection());
	}

	public MultipartClientHttpRequest(String urlString) throws IOException {
		this(new URL(urlString));
	}

	/**
	 * Joins cookies as "a=1; b=2"; with no cookies, no Cookie header is set.
	 */
	private void postCookies() {
		StringBuffer cookieList = new StringBuffer();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			if (cookieList.length() > 0) {
				cookieList.append("; ");
			}
			cookieList.append(entry.getKey().toString() + "=" + entry.getValue());
		}
		if (cookieList.length() > 0) {
			connection.setRequestProperty("Cookie", cookieList.toString());
		}
	}

	public void setCookie(String name, String value) throws IOException {
		cookies.put(name, value);
	}

	public void setCookies(Map<String, String> cookies) throws IOException {
		if (cookies != null) {
			this.cookies.putAll(cookies);
		}
	}

	/**
	 * Reads the array as name, value pairs; a trailing unpaired element is ignored, so
	 * {"a","1","b"} sets only a=1.
	 */
	public void setCookies(String[] cookies) throws IOException {
		if (cookies != null) {
			for (int i = 0; i < cookies.length - 1; i += 2) {
				setCookie(cookies[i], cookies[i + 1]);
			}
		}
	}

	/**
	 * The leading CRLF ends the boundary line; getNameSize counts it as its initial 2.
	 */
	private void writeName(String name) throws IOException {
		newline();
		write("Content-Disposition: form-data; name=\"");
		write(name);
		write('"');
	}

	private int getNameSize(String name) throws IOException {
		int result = 2;
		result += writeSize("Content-Disposition: form-data; name=\"");
		result += writeSize(name);
		result += writeSize("\"");
		return result;
	}

	private void writeContentTypeText() throws IOException {
		write("Content-Type: text/plain; charset=\"");
		write(charset);
		write('"');
	}

	private int getContentTypeTextSize() throws IOException {
		int result = writeSize("Content-Type: text/plain; charset=\"");
		result += writeSize(charset);
		result += writeSize("\"");
		return result;
	}

	public void addParameter(String name, String value) {
		params.put(name, value);
	}

	public void addParameter(String name, FizFile value) {
		fileParams.put(name, value);
	}

	/**
	 * Layout: --boundary, CRLF, disposition line, CRLF, text content type, a blank line, then the
	 * value and CRLF.
	 */
	private void sendParameter(String name, String value) throws IOException {
		boundary();
		writeName(name);
		newline();
		writeContentTypeText();
		newline();
		newline();
		writeln(value);
	}

	private int getParameterSize(String name, String value) throws IOException {
		int result = boundarySize();
		result += getNameSize(name);
		result += newlineSize();
		result += getContentTypeTextSize();
		result += newlineSize();
		result += newlineSize();
		result += writelnSize(value);
		return result;
	}

	/**
	 * Pipe the input stream on the output stream, until the end of the input or a disconnection.
	 */
	private void pipe(InputStream in, OutputStream out) throws IOException {
		// Flushes after each read. Stops at end of input, or as soon as a disconnect is seen, even
		// with input left.
		byte[] buf = new byte[MultipartHttpClient.ACTUAL_SOCKET_BUFFER_SIZE];
		synchronized (in) {
			for (;;) {
				int nread = in.read(buf, 0, buf.length);
				if (nread < 0 || disconnected) {
					return;
				}
				out.write(buf, 0, nread);
				out.flush();
			}
		}
	}

	private void sendParameter(String name, FizFile fizfile) throws IOException {

		// A file with unknown length but a URL is sent as a text part holding the URL string;
		// getParameterSize sizes it the same way.
		if (fizfile.getLengthOptional() == null && fizfile.getUrl() != null) {
			sendParameter(name, fizfile.getUrl().toString());
		} else {
			boundary();
			writeName(name);
			write("; filename=\"");
			String filename = fizfile.getFileName();
			write(filename);
			write('"');
			newline();

			write("Content-Type: ");
			String mimeType = fizfile.getMimeType();
			if (mimeType == null) {
				// MIME type fallback: the file's own type, else a guess from the file name, else
				// application/octet-stream. The size method repeats the same chain.
				mimeType = URLConnection.guessContentTypeFromName(filename);
			}
			if (mimeType == null) {
				mimeType = "application/octet-stream";
			}
			writeln(mimeType);
			newline();
			InputStream ins = fizfile.newInputStream();
			try {
				pipe(ins, os);
			} finally {
				// Close errors are printed, not thrown, so they never hide an exception raised by
				// pipe.
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			newline();
		}
	}

	private Integer getParameterSize(String name, FizFile fizfile) throws IOException {
		Integer result;
		// A null result, meaning unknown length and no URL, switches the whole request to chunked
		// mode.
		if (fizfile.getLengthOptional() == null) {
			// Chunked mode!
			result = fizfile.getUrl() != null ? getParameterSize(name, fizfile.getUrl().toString()) : null;
		} else {

			result = boundarySize();
			result += getNameSize(name);
			result += writeSize("; filename=\"");
			String filename = fizfile.getFileName();
			result += writeSize(filename);
			result += writeSize("\"");
			result += newlineSize();

			result += writeSize("Content-Type: ");
			String mimeType = fizfile.getMimeType();
			if (mimeType == null) {
				mimeType = URLConnection.guessContentTypeFromName(filename);
			}
			if (mimeType == null) {
				mimeType = "application/octet-stream";
			}
			result += writelnSize(mimeType);
			result += newlineSize();
			// The file length is a long and is narrowed to int here. Example: headers of 150 bytes
			// plus a 1000-byte file, plus the trailing CRLF, give 1152.
			result = (int) (result + fizfile.getLengthOptional());
			result += newlineSize();
		}
		return result;
	}

	@SuppressWarnings("boxing")
	private void sendContent() throws IOException {

		// Text part sizes are summed first; one file part of unknown size sets size to null and
		// ends the loop.
		Integer size = 0;
		for (Map.Entry<String, String> param : params.entrySet()) {
			size = size + getParameterSize(param.getKey(), param.getValue());
		}
		for (Map.Entry<String, FizFile> param : fileParams.entrySet()) {
			Integer fizFileSize = getParameterSize(param.getKey(), param.getValue());
			if (fizFileSize == null) {
				size = null;
				break;
			}
			size = size + fizFileSize;
		}

		if (size == null) {
			connection.setChunkedStreamingMode(HTTP_CHUNK_LENGTH);
			connection.setRequestProperty("Transfer-Encoding", "chunked");
		} else {
			// Adds the closing "--boundary--" line. Example: with no parameters, the size is
			// boundarySize() plus 4.
			size = size + boundarySize();
			size = size + writelnSize("--");
			connection.setFixedLengthStreamingMode(size);
		}

		// Must run before the first write below, because the write opens the output stream and
		// fixes the headers.
		postCookies();
		
		for (Map.Entry<String, String> param : params.entrySet()) {
			sendParameter(param.getKey(), param.getValue());
		}
		for (Map.Entry<String, FizFile> param : fileParams.entrySet()) {
			sendParameter(param.getKey(), param.getValue());
		}
	}

	/**
	 * Sends the whole body, then reads the response. Returns null if a disconnect happened while
	 * sending. Otherwise the response headers are copied into the given map when it is non-null.
	 */
	public InputStream close(Map<String, List<String>> responseHeaderToFill) throws IOException {
		sendContent();
		final InputStream result;
		if (disconnected) {
			result = null;
		} else {
			boundary();
			writeln("--");
			// Closing the stream ends the body before the response is requested.
			os.close();

			if (responseHeaderToFill != null && connection.getHeaderFields() != null) {
				responseHeaderToFill.putAll(connection.getHeaderFields());
			}

			connection.getResponseMessage();
			// HttpURLConnection throws FileNotFoundException for some error statuses, such as 404;
			// it is rethrown as HttpIOException carrying the response code and message.
			try {
				result = connection.getInputStream();
			} catch (FileNotFoundException e) {
				throw new HttpIOException(connection.getResponseCode(), "Server error : " + connection.getResponseCode() + " " + connection.getResponseMessage(), e);
			}
		}
		return result;
	}

	public boolean isDisconnected() {
		return disconnected;
	}

}
