/*
 * Describes one media item waiting to be uploaded: its type, pixel size, optional duration and
 * client cache key, plus a FizFile that reports bytes read to registered progress callbacks. There
 * are three variants. WriteBackMediaForLocalFile probes size and duration from a file on disk.
 * WriteBackMediaForMedia first copies a Media into a private temp file and then does the same
 * probing. WriteBackMediaForIMedia wraps media that is already on the server and takes its size
 * from that media. fromMediaLocalOrServer picks the variant, and cleanUp deletes the local file
 * once the upload no longer needs it.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.util.IoUtil;
import com.draladex.util.io.CountingInputStream;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
import com.draladex.util.media.MediaType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.zip.DataFormatException;

import lombok.SneakyThrows;

public abstract class WriteBackMedia implements Serializable {

	protected MediaType type;
	protected ICacheKey clientModifIdMedia;
	/**
	 * Cumulative bytes read from the upload stream; it is reset to 0 each time
	 * generateFizFileFromLocalFile's stream supplier opens the file.
	 */
	protected long currentFileReadCount = 0;
	/**
	 * A HashSet, so adding the same callback twice registers it once; every access synchronizes on
	 * the set itself.
	 */
	protected Collection<IProgressCallback> callbacks = new HashSet<>();
	protected int width;
	protected int height;
	/**
	 * Milliseconds for videos whose duration metadata parsed; null for images, other types, server
	 * media or parse failures.
	 */
	protected Long duration;

	public long getCurrentFileReadCount() {
		return currentFileReadCount;
	}

	public void addProgressCallback(IProgressCallback callback) {
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}

	public void removeProgressCallback(IProgressCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	public void removeAllCallback() {
		synchronized (callbacks) {
			callbacks.clear();
		}
	}

	/**
	 * Runs each callback on the reading thread while holding the set's lock, so callbacks are
	 * invoked one at a time in set order.
	 */
	private void onProgressChanged(long readbytes) {
		synchronized (callbacks) {
			for (IProgressCallback callback : callbacks) {
				callback.onProgressChanged(readbytes);
			}
		}
	}

	public MediaType getMediaType() {
		return type;
	}

	public static class WriteBackMediaForLocalFile extends WriteBackMedia {
		private final File localFile;
		private final URI uri;

		/**
		 * Probes dimensions eagerly, so construction reads the whole image or opens the video. An
		 * undecodable image fails here with DataFormatException rather than later during upload.
		 */
		public WriteBackMediaForLocalFile(ICacheKey clientModifIdMedia, MediaType type, File localFile, URI uri) throws DataFormatException {
			super();
			this.uri = uri;
			this.localFile = localFile;
			this.type = type;
			if (type == MediaType.IMAGE) {
				// The oriented bitmap is used so the stored size matches the displayed image: a
				// 4000x3000 photo tagged ROTATE_90 yields width 3000 and height 4000.
				Bitmap bitmap = getCorrectlyOrientedImage(localFile);
				if (bitmap != null) {
					height = bitmap.getHeight();
					width = bitmap.getWidth();
					duration = null;
				} else {
					throw new DataFormatException("cannot decode image:" + localFile);
				}
			} else if (type == MediaType.VIDEO) {
				MediaMetadataRetriever retriever = null;
				Bitmap bitmap = null;
				try {
					retriever = new MediaMetadataRetriever();
					retriever.setDataSource(localFile.getAbsolutePath());
					String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					if (dur != null) {
						try {
							// METADATA_KEY_DURATION is a decimal string of milliseconds, for
							// example "15230" becomes 15230; a bad value is logged and leaves
							// duration null.
							duration = Long.parseLong(dur);
						} catch (Exception e) {
							Log.e(e, "cannot parse duration: " + dur);
						}
					}

					// With no time argument the retriever returns a representative frame, whose
					// size becomes the video resolution.
					bitmap = retriever.getFrameAtTime();
				} catch (Exception e) {
					Log.e(e, "cannot compute video res");
				} finally {
					if (retriever != null) {
						try {
							retriever.release();
						} catch (Exception e) {
							Log.e(e, "cannot release retriever");
						}
					}
				}
				// default resolution when no frame could be read
				if (bitmap != null) {
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				} else {
					width = 1280;
					height = 720;
				}
			} else {
				// Media that is neither image nor video gets the same 1280x720 placeholder as a
				// video whose frame could not be read.
				width = 1280;
				height = 720;
				duration = null;
			}
			this.clientModifIdMedia = clientModifIdMedia;
		}

		@Override
		public long getLength() {
			return localFile.length();
		}

		@Override
		public FizFile getFizFileFromMedia() {
			getLength();
			// The name-based guess is kept only for images with an "image/..." result: "a.png"
			// gives "image/png", while a video or an unknown extension falls back to
			// type.getContentType().
			String ct = URLConnection.guessContentTypeFromName(localFile.getName());
			if (ct == null
			 || type != MediaType.IMAGE
			 || !ct.startsWith("image")
			 || !ct.contains("/")) {
				// fall back to the content type of the media type
				ct = type.getContentType();
			}
			return generateFizFileFromLocalFile(localFile, ct);
		}

		@Override
		public URI getUri() {
			return uri;
		}

		@Override
		public IMedia getMediaBean(MetaId filtrered, Long instanceId) {
			// Builds a fresh bean on each call, with the creation date set to now and the media id
			// parsed from the client key's string form.
			MediaBean mediaBean = new MediaBean();
			mediaBean.setPictureUrl(uri);
			mediaBean.setMimeType(type.getContentType());
			mediaBean.setMediaId(MetaId.parse(clientModifIdMedia.getIdAsString(), false));
			mediaBean.setCreationDate(new Date());
			mediaBean.setPointedBy(filtrered);
			mediaBean.setAccountId(instanceId);
			mediaBean.setResolutionX(width);
			mediaBean.setResolutionY(height);
			return mediaBean;
		}

		@Override
		public String toString() {
			return "WriteBackMediaForLocalFile{" +
					   "localFile=" + localFile +
					   ", uri=" + uri +
					   "} " + super.toString();
		}

		@Override
		public void cleanUp() {
			// Deletes the file given to the constructor, so callers must hand over a file this
			// object may own; the boolean result of delete is ignored.
			if (localFile != null && localFile.exists()) {
				try {
					Log.d("cleaning temp file:" + localFile.getPath());
					localFile.delete();
				} catch (Exception e) {
					Log.e(e, "cannot delete " + localFile);
				}
			}
		}
	}

	public static class WriteBackMediaForMedia extends WriteBackMediaForLocalFile {
		public WriteBackMediaForMedia(ICacheKey clientModifIdMedia, MediaType type, Media io) throws DataFormatException {
			// The copy is made before io.cleanup() runs, so cleaning up the source Media cannot
			// remove the file this object uploads.
			super(clientModifIdMedia, io.getType(), copyToTemp(io), io.toURI());
			io.cleanup();
		}

		@SneakyThrows
		private static File copyToTemp(Media io) {
			File ioLocalFile = io.getLocalTempFileOrLoad();
			// The extension is the text after the last dot: "clip.mp4" gives "<millis>.mp4", and a
			// name without a dot gives "<millis>.tmpfile".
			String extension = "tmpfile";
			String name = ioLocalFile.getName();
			if (name.lastIndexOf('.') != -1) {
				extension = name.substring(name.lastIndexOf('.') + 1);
			}
			File copy = IoUtil.newTemporaryFile(System.currentTimeMillis() + "." + extension);
			try (InputStream in = new FileInputStream(ioLocalFile);
				 OutputStream out = new FileOutputStream(copy))
			{
				IoUtil.copy(in, out);
			} catch (IOException e) {
				throw FizRuntimeException.propagate(e);
			}
			Log.d("created temp file:" + copy.getPath());
			return copy;
		}

		public WriteBackMediaForMedia(Media media, String clientModifId) throws DataFormatException {
			// Derives a MEDIA client-modification key from the given id string;
			// fromMediaLocalOrServer passes its propertyName as that id.
			this(((CacheKeyFactory) CacheImpl2FactoryBridge.getCache().getCacheKeyFactory()).newClientModifIdKey(clientModifId, CacheObjectType.MEDIA, MetaIdTypeEnum.media, null), media.getType(), media);
		}

		@Override
		public String toString() {
			return "WriteBackMediaForMedia{" +
					   "} " + super.toString();
		}
	}

	public static class WriteBackMediaForIMedia extends WriteBackMedia {

		private final IMedia serverMedia;

		public WriteBackMediaForIMedia(IMedia serverMedia) {
			super();
			this.serverMedia = serverMedia;
			// Server media has no media type or client key, so getMediaType and
			// getClientModifIdMedia return null for this variant.
			this.type = null;
			this.clientModifIdMedia = null;
			width = serverMedia.getResolutionX();
			height = serverMedia.getResolutionY();
			duration = null;
		}

		@Override
		public long getLength() {
			return serverMedia.getDataSize();
		}

		@Override
		public FizFile getFizFileFromMedia() {
			try {
				// A malformed picture URL surfaces as an unchecked FizRuntimeException.
				return new FizFile(serverMedia.getPictureUrl().toURL(), serverMedia.getMimeType());
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			}
		}

		@Override
		public URI getUri() {
			return serverMedia.getPictureUrl();
		}

		@Override
		public IMedia getMediaBean(MetaId filtrered, Long instanceId) {
			// Returns the wrapped server media unchanged and ignores both arguments.
			return serverMedia;
		}

		@Override
		public String toString() {
			return "WriteBackMediaForIMedia{" +
					   "serverMedia=" + serverMedia +
					   "} " + super.toString();
		}
	}

	protected FizFile generateFizFileFromLocalFile(final File f, String type) {
		// The lambda runs each time FizFile needs a stream, so a retried upload reopens the file
		// and restarts the progress count from 0.
		return new FizFile(f, type, () -> {
			currentFileReadCount = 0;
			try {
				return new CountingInputStream(new FileInputStream(f)) {
					@Override
					public void onRead(int n) {
						// getCount is the running total, not n: two 8192-byte reads report 8192
						// and then 16384.
						currentFileReadCount = getCount();
						onProgressChanged(currentFileReadCount);
					}
				};
			} catch (FileNotFoundException e) {
				// Reached when the file is gone at open time, for example after cleanUp has
				// already deleted it.
				Log.e(e, "Could not upload file");
				// file has been deleted already
				throw new WriteBackMediaFileNotFoundException("cound not upload file " + f + " has been deleted already");
			}
		});
	}

	public ICacheKey getClientModifIdMedia() {
		return clientModifIdMedia;
	}

	public static interface IProgressCallback {
		void onProgressChanged(long readBytes);
	}

	public abstract FizFile getFizFileFromMedia();

	public abstract long getLength();

	public abstract URI getUri();

	public abstract IMedia getMediaBean(MetaId filtered, Long instanceId);

	@Override
	public String toString() {
		return "WriteBackMedia{" +
				   ", type=" + type +
				   ", clientModifIdMedia=" + clientModifIdMedia +
				   '}';
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Long getDuration() {
		return duration;
	}


	/**
	 * Returns the decoded bitmap rotated by its EXIF orientation. If EXIF cannot be read, the
	 * unrotated bitmap is returned; if decoding failed, createBitmap throws on the null bitmap,
	 * and the catch returns that null.
	 */
	public static Bitmap getCorrectlyOrientedImage(File f)  {
		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

		try (InputStream in = new FileInputStream(f)) {
			ExifInterface ei;
			// From API level N ExifInterface reads from a stream; older levels only accept a path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				ei = new ExifInterface(in);
			} else {
				ei = new ExifInterface(f.getAbsolutePath());
			}
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}
			// Orientations other than 90, 180 and 270 (including mirrored ones) keep an identity
			// matrix, so the bitmap is copied unrotated.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
		} catch (Exception e) {
			Log.w(e,"Cannot extract exif from "+f);
		}
		return bitmap;
	}

	// subclasses holding temp files override this to delete them
	public void cleanUp() {

	}

	/**
	 * A null wrapper yields null. For local media, an undecodable image's DataFormatException is
	 * rethrown unchecked, so callers never see the checked exception.
	 */
	public static WriteBackMedia fromMediaLocalOrServer(MediaLocalOrServer ioWrapped, String propertyName) {
		if (ioWrapped == null) {
			return null;
		}
		if (ioWrapped.isMediaLocal()) {
			try {
				return new WriteBackMediaForMedia(ioWrapped.getLocalMedia(), propertyName);
			} catch (DataFormatException e) {
				Log.e(e, "cannot load media");
				throw FizRuntimeException.propagate(e);
			}
		} else {
			return new WriteBackMedia.WriteBackMediaForIMedia(ioWrapped.getServerMedia());
		}
	}

}
