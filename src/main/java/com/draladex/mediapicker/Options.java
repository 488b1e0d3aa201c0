package com.draladex.mediapicker;

import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

/** What the media picker offers (photo, video, reset), its title, and the size and shape of the thumbnail it makes. */
public class Options {

    public boolean withPhoto = true;
    public boolean withVideo = false;
    public boolean withReset = false;
    public boolean hasVideoPremium = false;
    public boolean hasHdPhotoPremium = false;
    public boolean round = false;
    @StringRes
    public int titleRes = 0;
    /** Thumbnail size in pixels; 0 or less: taken from the image view that shows it. */
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    /** Thumbnail size as dimension resources, which the picker resolves to pixels; 0: none. */
    @DimenRes
    public int thumbWidthRes = 0;
    @DimenRes
    public int thumbHeightRes = 0;

    public Options() {
    }

    /** Options whose thumbnail has the size of the image view. */
    public Options(ImageView imageView) {
        dimensions(imageView);
    }

    public Options withPhoto(boolean withPhoto) {
        this.withPhoto = withPhoto;
        return this;
    }

    public Options withVideo(boolean withVideo) {
        this.withVideo = withVideo;
        return this;
    }

    public Options hasVideoPremium(boolean hasVideoPremium) {
        this.hasVideoPremium = hasVideoPremium;
        return this;
    }

    public Options round(boolean round) {
        this.round = round;
        return this;
    }

    public Options thumbWidth(@DimenRes int thumbWidthRes) {
        this.thumbWidthRes = thumbWidthRes;
        return this;
    }

    public Options thumbHeight(@DimenRes int thumbHeightRes) {
        this.thumbHeightRes = thumbHeightRes;
        return this;
    }

    /** Takes the thumbnail size from the image view (its layout size when not measured yet). */
    public Options dimensions(ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if ((width <= 0 || height <= 0) && imageView.getLayoutParams() != null) {
            width = imageView.getLayoutParams().width;
            height = imageView.getLayoutParams().height;
        }
        thumbWidth = width;
        thumbHeight = height;
        return this;
    }
}
