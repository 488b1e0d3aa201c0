/*
 * Classifies media as GIF, image, video, audio or none from a MIME type, and every other overload
 * reduces to that string check. Content objects supply their own MIME type, lists are judged by
 * their first element, and uris get a MIME type from their file extension. Null or empty inputs
 * map to NONE, and the hasOnly helpers answer false for them.
 */
package com.draladex.util.media;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaContent;

import java.util.List;
import java.util.Locale;

public class MediaUtil {

    /**
     * Uses case-insensitive substring tests in a fixed order. gif is checked first because
     * image/gif also contains image, so it maps to GIF rather than IMAGE.
     */
    public static MediaType getMediaType(String mimeType) {
        MediaType mediaType;
        if (mimeType == null) {
            mediaType = MediaType.NONE;
        } else if (mimeType.toLowerCase(Locale.US).contains("gif")) {
            mediaType = MediaType.GIF;
        } else if (mimeType.toLowerCase(Locale.US).contains("image")) {
            mediaType = MediaType.IMAGE;
        } else if (mimeType.toLowerCase(Locale.US).contains("video")) {
            mediaType = MediaType.VIDEO;
        } else if (mimeType.toLowerCase(Locale.US).contains("audio")) {
            mediaType = MediaType.AUDIO;
        } else {
            mediaType = MediaType.NONE;
        }
        return mediaType;
    }

    public static MediaType getMediaType(IMediaContent mediaFileLink) {
        if (mediaFileLink == null) {
            return MediaType.NONE;
        }
        return getMediaType(mediaFileLink.getMimeType());
    }

    public static MediaType getMediaType(IMedia media) {
        if (media == null) {
            return MediaType.NONE;
        }
        // The IMedia is handed on as an IMediaContent so that its MIME type is used.
        return getMediaType((IMediaContent) media);
    }

    /**
     * Only the first element decides, so a list holding an image followed by a video is reported
     * as IMAGE.
     */
    public static MediaType getMediaType(List<? extends IMedia> medias) {
        if (medias == null) {
            return MediaType.NONE;
        }
        if (medias.isEmpty()) {
            return MediaType.NONE;
        }
        return getMediaType(medias.get(0));
    }

    /** The kind of a chat message's medias. */
    public static MediaType getMediaType(com.draladex.backend.cache.IMMessageBean message) {
        // Delegates to the list overload using the message's medias.
        return getMediaType(message.getMedias());
    }

    public static MediaType getMediaType(IHasMedia iHasMedia) {
        if (iHasMedia == null) {
            return MediaType.NONE;
        }
        return getMediaType(iHasMedia.getMedias());
    }

    public static boolean isVideo(IMediaContent mediaFileLink) {
        return getMediaType(mediaFileLink) == MediaType.VIDEO;
    }

    public static boolean isVideo(IMedia media) {
        return getMediaType(media) == MediaType.VIDEO;
    }

    public static boolean isVideo(IHasMedia iHasMedia) {
        return getMediaType(iHasMedia) == MediaType.VIDEO;
    }

    /**
     * True only for a non-empty list in which every item is IMAGE. A GIF classifies as GIF, so it
     * makes the result false.
     */
    public static boolean hasOnlyPhotos(IHasMedia iHasMedia) {
        if (iHasMedia == null) {
            return false;
        }
        List<? extends IMedia> medias = iHasMedia.getMedias();
        if (medias == null) {
            return false;
        }
        if (medias.isEmpty()) {
            return false;
        }
        for (IMedia media : medias) {
            if (getMediaType(media) != MediaType.IMAGE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as hasOnlyPhotos, but requires every item to be VIDEO.
     */
    public static boolean hasOnlyVideos(IHasMedia iHasMedia) {
        if (iHasMedia == null) {
            return false;
        }
        List<? extends IMedia> medias = iHasMedia.getMedias();
        if (medias == null) {
            return false;
        }
        if (medias.isEmpty()) {
            return false;
        }
        for (IMedia media : medias) {
            if (getMediaType(media) != MediaType.VIDEO) {
                return false;
            }
        }
        return true;
    }


    public static MediaType getMediaType(Uri uri) {
        return getMediaType(getMimeType(uri));
    }

    /**
     * Falls back to image/jpeg for a null uri, for no extension, or for an extension MimeTypeMap
     * does not know. Example: .../photo.png yields the extension png, which maps to image/png and
     * hence to IMAGE.
     */
    public static String getMimeType(Uri uri) {
        String mimeType;
        if (uri == null) {
            return "image/jpeg";
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
        } else {
            mimeType = "image/jpeg";
        }
        return (mimeType != null ? mimeType : "image/jpeg");
    }

}
