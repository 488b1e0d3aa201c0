package com.draladex.app.cloud.album.pick;

/**
 * Implemented by the host of CloudAlbumListFragment: an album row was picked.
 */
public interface CloudAlbumListCallbacks {
    void onItemPicked(Item item);
}
