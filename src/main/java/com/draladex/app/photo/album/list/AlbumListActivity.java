package com.draladex.app.photo.album.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.app.gallery.MediaListFullScreenActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaFilterFrontImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's photo albums (one cover a creator, from the server's front images). An album opens the family's
 * photos and videos full screen.
 */
public class AlbumListActivity extends SimpleDataActivity implements AlbumListAdapter.OnAlbumClickListener {

    private static final int COLUMNS = 2;

    private final ArrayList<MediaLocalOrServer> mMedias = new ArrayList<>();
    private AlbumListAdapter mAdapter;
    private List<MediaFilterFrontImage> mAlbums;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        DataBindingUtil.setContentView(thiz, R.layout.album_list);
        mAdapter = new AlbumListAdapter(this, getResources().getDisplayMetrics().widthPixels / COLUMNS);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(thiz, COLUMNS));
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheResult<List<MediaFilterFrontImage>> albums = dataAccess.getMediaFilterFrontImageList(cacheRequest, cacheControl);
        final CacheResult<List<IMedia>> medias = dataAccess.getMediaList(cacheRequest, cacheControl, null, false, null);
        return new Runnable() {
            @Override
            public void run() {
                mAlbums = albums.getCurrent();
                mMedias.clear();
                if (medias.getCurrent() != null) {
                    for (IMedia media : medias.getCurrent()) {
                        mMedias.add(new MediaLocalOrServer(media));
                    }
                }
            }
        };
    }

    @Override
    public void onDataLoaded() {
        mAdapter.setAlbums(mAlbums);
    }

    @Override
    public void onAlbumClicked(MediaFilterFrontImage album) {
        if (mMedias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(thiz, MediaListFullScreenActivity.class);
        intent.putExtra(MediaListFullScreenActivity.EXTRA_MEDIAS, mMedias);
        intent.putExtra(MediaListFullScreenActivity.EXTRA_SELECTED_POSITION, 0);
        startActivity(intent);
    }
}
