/*
 * Builds the album grid from three cached lists: the family's media, the front images per creator
 * and the extended family list. The Runnable returned by onLoadData turns these into mAlbums,
 * putting an "all photos" entry in front when there is any media. onDataLoaded then hands mAlbums
 * and the current family to the adapter. A tap on an album fetches that album's media with a
 * separate request and opens the media full screen from the first item.
 */
package com.draladex.app.photo.album.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.app.gallery.MediaListFullScreenActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.FamilyUtil;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's photo albums: "all photos" (the newest media in front) while the family has media, then one a creator
 * (the server's front images). An album opens its photos and videos full screen: a creator's album its creator's
 * media (asked of the server by its account), "all photos" all of the family's.
 */
public class AlbumListActivity extends SimpleDataActivity implements AlbumListAdapter.OnAlbumClickListener {

    private static final int COLUMNS = 2;

    /**
     * Wrapped copies of the family's media; only the first entry is used, as the front image of
     * the "all photos" album.
     */
    private final ArrayList<MediaLocalOrServer> mMedias = new ArrayList<>();
    private AlbumListAdapter mAdapter;
    private final List<MediaFilterFrontImage> mAlbums = new ArrayList<>();
    private ExtendedFamilyBean mFamily;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        DataBindingUtil.setContentView(thiz, R.layout.album_list);
        // Each tile gets half the screen width in pixels: a screen 1080 pixels wide gives 540.
        mAdapter = new AlbumListAdapter(this, getResources().getDisplayMetrics().widthPixels / COLUMNS);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(thiz, COLUMNS));
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        // The three results share cacheRequest and are read only inside the Runnable below.
        final CacheResult<List<MediaFilterFrontImage>> albums = dataAccess.getMediaFilterFrontImageList(cacheRequest, cacheControl);
        final CacheResult<List<IMedia>> medias = dataAccess.getMediaList(cacheRequest, cacheControl, null, false, null);
        final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        return new Runnable() {
            @Override
            public void run() {
                // Both lists are cleared before refilling, so a reload replaces their contents
                // rather than appending to them.
                mMedias.clear();
                if (medias.getCurrent() != null) {
                    for (IMedia media : medias.getCurrent()) {
                        mMedias.add(new MediaLocalOrServer(media));
                    }
                }
                mAlbums.clear();
                // the media list is the newest first
                if (!mMedias.isEmpty()) {
                    // A fresh entry with only its front image set stands for all photos; its
                    // account id is whatever a new MediaFilterFrontImage holds.
                    MediaFilterFrontImage all = new MediaFilterFrontImage();
                    all.setFrontImage(mMedias.get(0).getServerMedia());
                    mAlbums.add(all);
                }
                if (albums.getCurrent() != null) {
                    mAlbums.addAll(albums.getCurrent());
                }
                mFamily = FamilyUtil.getCurrentExtendedFamily(families.getCurrent());
            }
        };
    }

    @Override
    public void onDataLoaded() {
        mAdapter.setAlbums(mAlbums, mFamily);
    }

    @Override
    public void onAlbumClicked(MediaFilterFrontImage album) {
        // the album's media as the server lists them: its creator's, or all the family's
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The album's account id filters the list; the two trailing arguments are the same ones
        // onLoadData passes for the whole family.
        final CacheResult<List<IMedia>> albumMedias = DataAccessFactory.getDataAccess().getMediaList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, album.getAccountId(), false, null);
        // runOnUiThread moves the work to the UI thread, whichever thread completes the request.
        request.onComplete(() -> runOnUiThread(() -> {
            ArrayList<MediaLocalOrServer> medias = new ArrayList<>();
            // A null result counts as an empty list.
            for (IMedia media : albumMedias.getCurrent() == null ? new ArrayList<IMedia>() : albumMedias.getCurrent()) {
                medias.add(new MediaLocalOrServer(media));
            }
            if (medias.isEmpty()) {
                // An album with no media opens nothing.
                return;
            }
            Intent intent = new Intent(thiz, MediaListFullScreenActivity.class);
            intent.putExtra(MediaListFullScreenActivity.EXTRA_MEDIAS, medias);
            intent.putExtra(MediaListFullScreenActivity.EXTRA_SELECTED_POSITION, 0);
            startActivity(intent);
        }));
        request.doIt();
    }
}
