package com.draladex.util.glide;

import android.net.Uri;

import com.draladex.Constants;
import com.dranero.fiz.api.media.MediaSizeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Model to provide resize param to url loader.
 */
@Deprecated
public class CustomImageSizeModel {

	private final String baseImageUrl;

	public String getBaseImageUrl() {
		return baseImageUrl;
	}
	public CustomImageSizeModel(String baseImageUrl) {
		if (baseImageUrl.endsWith("&")) {
			baseImageUrl = baseImageUrl.substring(0, baseImageUrl.length() - 1); // remove end &
		}
		if (!baseImageUrl.contains("?")) {
			baseImageUrl += "?"; // make sure the url has a query part
		}
		this.baseImageUrl = baseImageUrl;
	}

	public CustomImageSizeModel(Uri baseImageUri) {
		this(baseImageUri.toString());
	}

	/**
	 * @return all url with custom size.
	 */
	public List<String> requestCustomSizeAllUrls() {
		List<String> out = new ArrayList<String>();
		Uri originUri = Uri.parse(baseImageUrl);
		List<String> segments = originUri.getPathSegments();
		// Only URLs whose first segment is "media" yield results, otherwise the list is empty.
		if (!segments.isEmpty() && "media".equals(segments.get(0))) {
			// one resized url per available media size
			for (MediaSizeEnum mediaSize : MediaSizeEnum.values()) {
				Uri.Builder builder = originUri.buildUpon();
				// ORIGINAL gets no entry, so the list holds one resized URL per other size, in
				// enum order.
				if (mediaSize != MediaSizeEnum.ORIGINAL) {
					builder.appendQueryParameter("w", String.valueOf(mediaSize.getSize()));
					builder.appendQueryParameter("h", String.valueOf(mediaSize.getSize()));
					builder.appendQueryParameter("s", "r"); // resize
					out.add(builder.build().toString());
				}
			}
		}

		return out;
	}

	/**
	 * @return an url for resizing picture to the smaller size over original resolution needed for {@code width} and {@code height}.
	 */
	String requestCustomSizeUrl(int width, int height) {
		if (baseImageUrl == null) return null;
		// only "http" or "https" urls are supported
		String scheme = Uri.parse(baseImageUrl).getScheme();
		// Any scheme other than http or https is returned unchanged.
		if ("https".equals(scheme) || "http".equals(scheme)) {
			return buildUrlWithSize(baseImageUrl, width, height);
		} else {
			return baseImageUrl;
		}
	}

	/**
	 * @return an url for resizing picture to the smaller size over original resolution needed for {@code width} and {@code height}.
	 */
	public static String buildUrlWithSize(String baseImageUrl, int width, int height) {
		Uri originUri = Uri.parse(baseImageUrl);
		Uri.Builder builder = originUri.buildUpon();
		List<String> segments = originUri.getPathSegments();
		String firstSegment = segments.isEmpty() ? null : segments.get(0);
		if ("media".equals(firstSegment)) {
			// resize the picture to use the minimal size for the calculated size
			int askedSize = Math.max(width, height);
			MediaSizeEnum mediaSize = MediaSizeEnum.ORIGINAL;
			// Takes the first size in declaration order that exceeds the request by more than
			// 1/1.2. A size of 200 serves requests up to 239, since 240 < 240 fails. If none
			// qualifies, no resize parameters are added.
			for (MediaSizeEnum size : MediaSizeEnum.values()) {
				// check if the picture size is widened enough from the asked size
				if (askedSize < (size.getSize() * 1.2)) {
					mediaSize = size;
					break;
				}
			}
			if (mediaSize != MediaSizeEnum.ORIGINAL) {
				builder.appendQueryParameter("w", String.valueOf(mediaSize.getSize()));
				builder.appendQueryParameter("h", String.valueOf(mediaSize.getSize()));
				builder.appendQueryParameter("s", "r"); // resize
			}
		} else if ("map".equals(firstSegment)) {
			// Map images take the exact requested box, e.g. 300x200 gives "size=300x200".
			builder.appendQueryParameter("size", String.valueOf(width) + "x" + String.valueOf(height));
			builder.appendQueryParameter("zoom", Integer.toString(Constants.GOOGLE_MAPS_STATIC_ZOOM));
			builder.appendQueryParameter("format", "jpg");
		}

		return builder.build().toString();
	}

	@Override
	public int hashCode() {
		// Hash and equality use only the normalized URL, so "a" and "a?" are equal models.
		if (baseImageUrl == null) return -1;
		return baseImageUrl.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CustomImageSizeModel model = (CustomImageSizeModel) o;

		return baseImageUrl.equals(model.baseImageUrl);

	}

	@Override
	public String toString() {
		return "CustomImageSizeModel{baseImageUrl='" + baseImageUrl + "'}";
	}
}
