/*
 * Lists the albums of one cloud type for picking. The type travels in the fragment arguments and
 * is read in onCreate. onLoadData queries the albums for that type and wraps each one in an Item,
 * marking the album with no uid as the all-albums entry. onDataLoaded copies the items into the
 * adapter, and a tap hands the Item to the callbacks.
 */
package com.draladex.app.cloud.album.pick;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccess;
import com.dranero.fiz.api.cloud.ICloudAlbum;

import java.util.ArrayList;
import java.util.List;

public class CloudAlbumListFragment extends SimpleDataListFragment<CloudAlbumListCallbacks> {

    public static CloudAlbumListFragment newInstance(CloudTypeEnum cloudType) {
        Bundle args = new Bundle();
        // Keeping the type in the arguments lets it be read back when the fragment is re-created.
        args.putSerializable("cloudType", cloudType);
        CloudAlbumListFragment res = new CloudAlbumListFragment();
        res.setArguments(args);
        return res;
    }

    private CloudTypeEnum mCloudType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onLoadData reads mCloudType, so this must run before any load.
        mCloudType = (CloudTypeEnum) getArguments().getSerializable("cloudType");
    }

    @Override
    protected int getViewResId() {
        return R.layout.base_list_divider;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Item item = mAdapter.getItem(position);
        getCallbacks().onItemPicked(item);
    }

    private CloudAlbumListAdapter mAdapter;

    @Nullable
    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheResult<List<ICloudAlbum>> cloudAlbumList = dataAccess.getCloudAlbumList(cacheRequest, cacheControl, mCloudType);

        return new Runnable() {
            @Override
            public void run() {
                mItemList = new ArrayList<Item>();
                for (ICloudAlbum cloudAlbum : cloudAlbumList.getCurrent()) {
                    Item item = new Item();
                    item.cloudAlbum = cloudAlbum;
                    // An album with a null or empty uid is the all-albums entry.
                    if (TextUtils.isEmpty(cloudAlbum.getUid())) {
                        item.isAllAlbum = true;
                    }
                    mItemList.add(item);
                }
            }
        };
    }

    @Override
    public void onDataLoaded() {
        // The adapter is created on the first load and reused afterwards; clear then add replaces
        // its contents.
        if (mAdapter == null) {
            mAdapter = new CloudAlbumListAdapter(getActivity());
            setListAdapter(mAdapter);
        }
        mAdapter.clear();
        for (Item item : mItemList) {
            mAdapter.add(item);
        }
    }

    private List<Item> mItemList;
}
