/*
 * Turns string image URLs into Glide loads that ask the server for a fitting size. The factory
 * builds the loader with a model cache and the Glide loader for `GlideUrl` streams. Glide calls
 * `buildLoadData`, which normalises the string and passes it to the base class. The base class
 * then calls `getUrl` for the URL to fetch and `getAlternateUrls` for extra URLs. Only "media" and
 * "map" paths are rewritten with size parameters.
 */
package com.draladex.util.glide;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.draladex.Constants;
import com.dranero.fiz.api.media.MediaSizeEnum;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map model string url to {@link GlideUrl}.
 */
public class CustomImageSizeUrlLoader extends BaseGlideUrlLoader<String> {

	/**
	 * Static, so every loader instance shares it; keys are media URI strings and values wrap a
	 * file URI.
	 */
	private static final Map<String, LocalCacheItem> localCache = new HashMap<>();

	// Factory providing the model cache to the loader.
	public static class Factory implements ModelLoaderFactory<String, InputStream> {
		/**
		 * One cache of up to 500 entries is handed to every loader this factory instance builds.
		 */
		private final ModelCache<String, GlideUrl> modelCache = new ModelCache<>(500);

		@Override
		public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factories) {
			// Delegates the actual fetching of each computed URL to whatever loader Glide has
			// registered for `GlideUrl`.
			ModelLoader<GlideUrl, InputStream> concreteLoader = factories.build(GlideUrl.class, InputStream.class);
			return new CustomImageSizeUrlLoader(concreteLoader, modelCache);
		}

		@Override
		public void teardown() {
		}
	}

	CustomImageSizeUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader, ModelCache<String, GlideUrl> modelCache) {
		super(concreteLoader, modelCache);
	}

	/**
	 * Any scheme other than http or https, or a null scheme, returns the model unchanged with no
	 * size parameters.
	 */
	@Override
	protected String getUrl(String model, int width, int height, Options options) {
		String scheme = Uri.parse(model).getScheme();
		if ("https".equals(scheme) || "http".equals(scheme)) {
			return buildUrlWithSize(model, width, height);
		} else {
			return model;
		}
	}

	private String buildUrlWithSize(String baseImageUrl, int width, int height){
		Uri originUri = Uri.parse(baseImageUrl);
		Uri.Builder builder = originUri.buildUpon();
		List<String> segments = originUri.getPathSegments();
		String firstSegment = segments.isEmpty() ? null : segments.get(0);
		if ("media".equals(firstSegment)) {
			// resize the picture to use the minimal size for the calculated size
			int askedSize = Math.max(width, height);
			MediaSizeEnum mediaSize = MediaSizeEnum.ORIGINAL;
			// Takes the first enum constant, in declaration order, whose size times 1.2 exceeds
			// the larger requested side. For a 230-pixel request, a 200 size qualifies because 230
			// < 240. If none qualifies, ORIGINAL stays and no resize parameters are added.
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
			// Map URLs get the exact view size, for example 300x200, instead of a bucketed one.
			builder.appendQueryParameter("size", String.valueOf(width) + "x" + String.valueOf(height));
			builder.appendQueryParameter("zoom", Integer.toString(Constants.GOOGLE_MAPS_STATIC_ZOOM));
			builder.appendQueryParameter("format", "jpg");
		}

		return builder.build().toString();
	}

	/**
	 * A trailing "&" is stripped and a "?" added if absent, before the base class builds its load.
	 */
	@Override
	public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
		if (model.endsWith("&")) {
			model = model.substring(0, model.length() - 1); // remove end &
		}
		if (!model.contains("?")) {
			model += "?"; // make sure the url has a query part
		}
		return super.buildLoadData(model, width, height, options);
	}

	/**
	 * Yields one w/h/s=r URL per non-ORIGINAL size, in enum order; non-media paths give an empty
	 * list.
	 */
	@Override
	protected List<String> getAlternateUrls(String model, int width, int height, Options options) {
		List<String> out = new ArrayList<String>();
		Uri originUri = Uri.parse(model);
		List<String> segments = originUri.getPathSegments();
		if (!segments.isEmpty() && "media".equals(segments.get(0))) {
			// one resized url per available media size
			for (MediaSizeEnum mediaSize : MediaSizeEnum.values()) {
				Uri.Builder builder = originUri.buildUpon();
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
	 * A prefix test, so "https" URLs are accepted as well.
	 */
	@Override
	public boolean handles(String url) {
		return url.startsWith("http");
	}


	/**
	 * Stores the pair in the shared static map, replacing any entry for the same media URI.
	 */
	public static void addLocalFileShortcut(URI mediaUri, URI fileUri) {
		localCache.put(mediaUri.toString(), new LocalCacheItem(fileUri));
	}

	private static class LocalCacheItem {
		URI uri;

		LocalCacheItem(URI uri) {
			this.uri = uri;
		}
	}
}
