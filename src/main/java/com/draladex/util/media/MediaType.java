package com.draladex.util.media;

/** The kind of a media, with the content type a file of that kind is sent with. */
public enum MediaType {
    NONE(null),
    IMAGE("image/jpeg"),
    GIF("image/gif"),
    VIDEO("video/mp4"),
    AUDIO("audio/mp4");

    private final String mContentType;

    MediaType(String contentType) {
        mContentType = contentType;
    }

    /** The content type files of this kind are sent with (the app writes JPEG pictures and MPEG-4 videos); null for NONE. */
    public String getContentType() {
        return mContentType;
    }
}
