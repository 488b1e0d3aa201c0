/*
 * Holds either a local Media or a server IMedia. Each constructor sets one field and leaves the
 * other null, and the isMedia checks tell callers which getter returns a value.
 */
package com.draladex.util.media;

import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;

public class MediaLocalOrServer implements Serializable {

    private final Media localMedia;
    private final IMedia serverMedia;

    public MediaLocalOrServer(Media localMedia) {
        super();
        this.localMedia = localMedia;
        this.serverMedia = null;
    }

    public MediaLocalOrServer(IMedia media) {
        super();
        this.serverMedia = media;
        this.localMedia = null;
    }

    public boolean isMediaLocal() {
        return localMedia != null;
    }

    public boolean isMediaServer() {
        return serverMedia != null;
    }

    public Media getLocalMedia() {
        return localMedia;
    }

    public IMedia getServerMedia() {
        return serverMedia;
    }
}
