/*
 * Holds only the content side of a media item, as IMediaContent: mime type, data size, ready state
 * and resolution, each read and written through a plain getter and setter with no checks.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.media.IMediaContent;
import com.dranero.fiz.api.media.MediaContentState;

@EncodableClass
public class MediaContentBean implements IMediaContent {
    String mimeType;
    Integer dataSize;
    MediaContentState contentState;
    /**
     * Stored as int, so getResolutionX and getResolutionY return 0 until set, and setting either
     * to null throws a NullPointerException when the value is unboxed.
     */
    int resolutionX, resolutionY;

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimetype) {
        this.mimeType = mimetype;
    }

    @Override
    public Integer getDataSize() {
        return dataSize;
    }

    @Override
    public void setDataSize(Integer data_size) {
        this.dataSize = data_size;
    }

    @Override
    public MediaContentState getReadyState() {
        return contentState;
    }

    @Override
    public void setReadyState(MediaContentState ready) {
        this.contentState = ready;
    }

    @Override
    public Integer getResolutionX() {
        return resolutionX;
    }

    @Override
    public void setResolutionX(Integer resolutionX) {
        this.resolutionX = resolutionX;
    }

    @Override
    public Integer getResolutionY() {
        return resolutionY;
    }
    
    @Override
    public void setResolutionY(Integer resolutionY) {
        this.resolutionY = resolutionY;
    }
}
