package com.draladex.util.media;

/** The kind of a media. */
public enum MediaType {
    NONE,
    IMAGE,
    GIF,
    VIDEO,
    AUDIO
}
