package com.draladex.mediapicker;

import android.graphics.Bitmap;

import com.draladex.util.media.MediaType;

import java.io.File;

/** Told of the media the user picked, or that the user reset it. */
public interface MediaPickedListener {

    void onMediaPicked(MediaType mediaType, Bitmap thumbnail, File file);

    void onReset();
}
