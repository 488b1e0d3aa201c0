/*
 * Represents one picked image, video or other media item by its content uri, and turns it on
 * demand into a readable local File for upload. copyContentToTempFile fills and caches mTempFile,
 * and getLocalTempFileOrLoad and resizeBeforeUpload both go through it. It tries the content
 * resolver's file path first, then a download for web uris, a direct file path, and finally a
 * stream copy into a temporary file. needCleanup records whether mTempFile is a copy made here, so
 * cleanup deletes only such copies. The item is passed around as a Parcelable or Serializable, and
 * equality and hashing depend on the uri alone.
 */
package com.draladex.util.media;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("serial")
public class Media implements Comparable<Media>, Parcelable, Serializable {

    /**
     * Cached local file: null until copyContentToTempFile succeeds, and reset by cleanup or a
     * failed copy. It may point at the provider's own file rather than at a copy.
     */
    private File mTempFile;
    private final UriSerializable mUri;
    /**
     * Being transient, this is null after Java deserialization, so getThumbnailUri then falls back
     * to the main uri.
     */
    private final transient UriSerializable mThumbnailUri;
    private final MediaType mType;
    private final long mDateTaken;
    private final boolean externalMedia;
    /**
     * True only when mTempFile is a temporary copy created by copyContentToTempFile, which makes
     * it owned and deletable by cleanup.
     */
    private boolean needCleanup = false;

    /**
     * uri must be non-null, since UriSerializable calls toString on it; thumbnailUri may be null.
     */
    public Media(MediaType type, Uri uri, Uri thumbnailUri, long dateTaken, boolean externalMedia) {
        super();
        mType = type;
        mUri = new UriSerializable(uri);
        mThumbnailUri = (thumbnailUri == null ? null : new UriSerializable(thumbnailUri));
        mDateTaken = dateTaken;
        this.externalMedia = externalMedia;
    }

    public Uri getUri() {
        return mUri.get();
    }

    public Uri getThumbnailUri() {
        if (mThumbnailUri == null) {
            return mUri.get();
        } else {
            return mThumbnailUri.get();
        }
    }

    public MediaType getType() {
        return mType;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public boolean isExternalMedia() {
        return externalMedia;
    }

    /**
     * Warning this function can be long
     * @return local file
     */
    public File getLocalTempFileOrLoad() {
        // External media may only be referenced by uri, so asking for a local file is treated as a
        // programming error and fails at once.
        if (externalMedia) {
            throw new RuntimeException("failfast: forbidden to try to get a local file for an external media");
        }
        // Returns the cached file on later calls. The first call may block on disk or network I/O,
        // and it returns null when every strategy fails.
        return copyContentToTempFile(DralaDexApplication.getApplication(), mUri.get());
    }

    /**
     * Newest first. With this at 100 and another at 200, Long.compare(200, 100) is positive, so
     * this sorts after another.
     */
    @Override
    public int compareTo(Media another) {
        // from latest to last
        return Long.compare(another.mDateTaken, mDateTaken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the reads in Media(Parcel) exactly. Booleans travel as the
     * ints 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mUri.get());
        dest.writeValue(mThumbnailUri == null ? null : mThumbnailUri.get());
        dest.writeValue(mType);
        dest.writeLong(mDateTaken);
        dest.writeValue(this.mTempFile);
        dest.writeInt(this.externalMedia ? 1 : 0);
        dest.writeInt(this.needCleanup ? 1 : 0);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    protected Media(Parcel in) {
        Uri uri = (Uri) in.readValue(Uri.class.getClassLoader());
        mUri = new UriSerializable(uri);
        Uri thumbUri = (Uri) in.readValue(Uri.class.getClassLoader());
        mThumbnailUri = (thumbUri == null ? null : new UriSerializable(thumbUri));
        mType = (MediaType) in.readValue(MediaType.class.getClassLoader());
        mDateTaken = in.readLong();
        this.mTempFile = (File) in.readValue(File.class.getClassLoader());
        this.externalMedia = in.readInt() == 1;
        this.needCleanup = in.readInt() == 1;
    }

    /**
     * Hashes only the uri, matching equals, so two items with the same uri but different dates or
     * temp files are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mUri == null) ? 0 : mUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Media other = (Media) obj;
        if (mUri == null) {
            if (other.mUri != null)
                return false;
        } else if (!mUri.equals(other.mUri))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Media [mTempFile=" + mTempFile + ", mUri=" + mUri + ", mType=" + mType + ", mDateTaken=" + mDateTaken + "]";
    }

    /**
     * Deletes only copies this object made. A path obtained from the provider or from a file uri
     * is left on disk, and mTempFile stays set for it.
     */
    public void cleanup() {
        if (mTempFile != null && needCleanup) {
            try {
                mTempFile.delete();
            } catch (Throwable throwable) {
                // Ignore this
            }
            mTempFile = null;
            needCleanup = false;
        }
    }

    public void resizeBeforeUpload(boolean thumb) {
        if (externalMedia) {
            return;
        }

        // Only local images are resized; every other item returns unchanged.
        if (MediaType.IMAGE != mType) {
            return;
        }

        // The return value is not needed here: the load stores its result in mTempFile, and the
        // resized file then replaces it.
        if (mTempFile == null) {
            getLocalTempFileOrLoad();
        }
        if (!thumb) {
            mTempFile = BitmapUtil.resizeAndRotateIfNeeded(mTempFile, 1024);
        } else {
            mTempFile = BitmapUtil.resizeAndRotateIfNeeded(mTempFile, 1600);
        }
    }

    /**
     * Converts through the string form, so URI.create throws IllegalArgumentException if the
     * Android uri text is not a valid java.net.URI.
     */
    public URI toURI() {
        return URI.create(getUri().toString());
    }

    /**
     * Returns the cached file when present. A null uri, or the failure of every strategy, yields
     * null.
     */
    private File copyContentToTempFile(Context context, Uri contentUri) {
        if (mTempFile != null) {
            return mTempFile;
        }

        if (contentUri == null) {
            return null;
        }

        // First try the file path known by the content resolver, and check that it can be read.
        String[] projection = {"_data"};
        // try-with-resources accepts a null resource, so a null cursor from the resolver is
        // handled by the check inside without a close call.
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
            if (null == cursor || !cursor.moveToFirst()) {
                Log.w("getPhotoOrVideoFileFromUri null or empty cursor for uri " + contentUri);
            } else {
                // Get the file path from the "_data" column within the cursor.
                final String res = cursor.getString(0);
                if (res == null) {
                    Log.w("getPhotoOrVideoFileFromUri Returned fileName is null (Picasa?) for uri " + contentUri);
                } else {
                    mTempFile = new File(res);
                    // Reading one byte proves the listed path is actually readable. Under scoped
                    // storage a path can be listed yet refuse access, and clearing mTempFile sends
                    // control to the copy fallback.
                    try (InputStream is = new FileInputStream(mTempFile)) {
                        is.read();
                    } catch (IOException ioe) {
                        Log.w("getPhotoOrVideoFileFromUri Returned file over the scoped storage wall, trying copy to temp file method... ");
                        mTempFile = null;
                    }
                    // A missing file is only logged here; the check after the cursor block then
                    // sends it to the fallback.
                    if (mTempFile != null && !mTempFile.exists()) {
                        Log.w("getPhotoOrVideoFileFromUri Returned file does not exist (Picasa?) for uri " + contentUri);
                    }
                }
            }
        } catch (IllegalStateException ise) {
            Log.e(ise, "Could not get file from Uri %s", contentUri);
        } catch (CursorIndexOutOfBoundsException cioobe) {
            Log.w(cioobe, "Could not get file from Uri %s", contentUri);
        }
        if (mTempFile == null || !mTempFile.exists()) {
            // Make a local copy of the content.
            try {
                // Web uris are downloaded through Glide, whose get() blocks until the file is
                // ready. needCleanup stays false, so cleanup leaves Glide's file alone.
                if ("http".equals(contentUri.getScheme()) || "https".equals(contentUri.getScheme())) {
                    mTempFile = GlideApp.with(DralaDexApplication.getApplication())
                            .asFile()
                            .load(contentUri)
                            .submit()
                            .get();
                } else {
                    // Use a readable file uri directly
                    if ("file".equals(contentUri.getScheme())) {
                        String path = contentUri.getPath();
                        if (path != null) {
                            File file = new File(path);
                            // Same one-byte probe as above. If it fails, mTempFile stays null and
                            // the stream copy below is used instead.
                            if (file.exists() && file.canRead()) {
                                try (InputStream is = new FileInputStream(file)) {
                                    is.read();
                                    mTempFile = file;
                                } catch (Exception ignore) {
                                    // Exists but cannot be opened: read the stream instead
                                }
                            }
                        }
                    }
                    if (mTempFile == null) {
                        String lastPathSegment = contentUri.getLastPathSegment();
                        // Example: a last segment of IMG_1.jpg gives jpg, while 1234 gives
                        // tmpfile. The millisecond prefix keeps names from separate calls
                        // distinct.
                        String extension = (lastPathSegment.lastIndexOf('.') != -1) ? lastPathSegment.substring(lastPathSegment.lastIndexOf('.') + 1) : "tmpfile";
                        mTempFile = IoUtil.newTemporaryFile(System.currentTimeMillis() + "." + extension);
                        // Set before copying, so that cleanup in the IOException handler deletes a
                        // partly written copy.
                        needCleanup = true;
                        // A file already present under this name is reused as it is, without
                        // copying.
                        if (mTempFile.exists()) {
                            Log.d("existing temp file, size %d", mTempFile.length());
                        } else {
                            try (InputStream inputStream = context.getContentResolver().openInputStream(contentUri); OutputStream outputStream = new FileOutputStream(mTempFile)) {
                                // A null stream is handled as a copy failure, so the empty temp file is removed.
                                if (inputStream == null) {
                                    Log.w("getPhotoOrVideoFileFromUri Could not retrieve stream for uri " + contentUri);
                                    throw new IOException("no stream for uri " + contentUri);
                                } else {
                                    IoUtil.copy(inputStream, outputStream);
                                }
                            }
                        }
                    }
                }
            } catch (IOException ioe) {
                // A partly written temp copy is removed and mTempFile is reset, so it is never
                // returned.
                Log.w(ioe, "getPhotoOrVideoFileFromUri Could not open InputStream for uri " + contentUri);
                cleanup();
                mTempFile = null;
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so callers can still see the interruption. mTempFile
                // keeps whatever value it had before the download.
                Thread.currentThread().interrupt();
                Log.e(ie, "interrupted");
            } catch (ExecutionException ee) {
                Log.e("api execution error", ee);
            }
        }
        return mTempFile;
    }

}
