package com.draladex.app.cloud.album.pick;

import com.dranero.fiz.api.cloud.ICloudAlbum;

/**
 * A row of the cloud album list: the album, and whether it is the "all albums" entry (the album with no uid).
 */
public class Item {

    public ICloudAlbum cloudAlbum;

    public boolean isAllAlbum;
}
