/*
 * Shows a cloud account's media in a multiple-choice grid and keeps the user's selection,
 * reporting every change to the host through the callbacks. newInstance packs the album id,
 * preselection, video permission and cloud type into the arguments, and onCreate copies them into
 * fields. onLoadData requests the cloud file list, turns each file into a Media wrapped in an
 * Item, sorts the items, and onDataLoaded refills the adapter with them. Further loads come from
 * onLastItemVisible and swipe refresh until the retriever reports the list as fully loaded.
 * setAlbumId resets the selection and that flag before loading the new album.
 */
package com.draladex.app.cloud.pick;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.draladex.R;
import com.draladex.app.common.data.DataGridFragment;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl.RetrieverCloudFileList;
import com.draladex.util.ObjectUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.draladex.widget.HeaderGridView;
import com.dranero.fiz.api.cloud.CloudAuthentificationError;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.FizOrangeCloudApiException;
import com.dranero.orange.FizOrangeCloudApiTermsNotAcceptedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudMultiplePickGridFragment extends DataGridFragment<CloudMultiplePickCallbacks> {
    
    /**
     * Selection cap: with 30 items selected, tapping an unselected item only unchecks its cell,
     * while tapping a selected one still removes it.
     */
    private static final int MAX_SELECT = 30;
    /**
     * A single final list shared by reference with the adapter and, through getSelectedMediaList,
     * with the host, so every change is visible to both.
     */
    private final List<Media> mSelectedMediaList = new ArrayList<>();
    /**
     * Rebuilt on each accepted load result; its indexes are the grid positions used in
     * onGridItemClick.
     */
    private List<Item> mItemList;
    
    private MediaListAdapter mAdapter;
    private boolean mIsVideoAllowed;
    private CloudTypeEnum mCloudType;
    
    private String mAlbumId;
    
    /**
     * Once true, later load results are ignored and reaching the last item no longer requests more
     * data.
     */
    private boolean mFullyLoaded;
    
    @Override
    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_FORCE;
    }
    
    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_CREATE;
    }
    
    /**
     * A null albumId is simply left out of the arguments, which onCreate reads as no album filter.
     */
    public static CloudMultiplePickGridFragment newInstance(String albumId, ArrayList<Media> initialMediaList,
            boolean isVideoAllowed, CloudTypeEnum cloudType) {
        CloudMultiplePickGridFragment res = new CloudMultiplePickGridFragment();
        Bundle args = new Bundle();
        if (albumId != null) {
            args.putString("albumId", albumId);
        }
        args.putParcelableArrayList("initialMediaList", initialMediaList);
        args.putBoolean("isVideoAllowed", isVideoAllowed);
        args.putSerializable("cloudType", cloudType);
        res.setArguments(args);
        return res;
    }
    
    @Override
    protected boolean wantSwipeRefresh() {
        return true;
    }
    
    @Override
    protected void onSwipeToRefresh() {
        // Cleared so the refreshed result is not skipped by the fully-loaded check in onLoadData.
        mFullyLoaded = false;
        super.onSwipeToRefresh();
    }
    
    @Override
    protected int getEmptyPaneResId() {
        return R.layout.base_empty;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args.containsKey("albumId")) {
            mAlbumId = args.getString("albumId");
        }
        mIsVideoAllowed = args.getBoolean("isVideoAllowed");
        mCloudType = (CloudTypeEnum) args.getSerializable("cloudType");
        List<Media> initialMediaList = args.getParcelableArrayList("initialMediaList");
        if (initialMediaList != null) {
            mSelectedMediaList.addAll(initialMediaList);
        }
        // Reports the preselection right away so the host's confirm badge shows its count before
        // any tap.
        getCallbacks().onSelectionChanged(mSelectedMediaList);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onGridItemClick(HeaderGridView gridView, View v, int position, long id) {
        Item item = mItemList.get(position);
        // In multiple-choice mode the grid has already checked the tapped cell, so a blocked video
        // is unchecked again and the selection stays as it was.
        if (item.media.getType() == MediaType.VIDEO && !mIsVideoAllowed) {
            gridView.setItemChecked(position, false);
            getCallbacks().onSuggestPremium();
        } else {
            // Membership relies on Media equality, so a tap toggles the item off when an equal
            // Media is already selected.
            if (mSelectedMediaList.contains(item.media)) {
                mSelectedMediaList.remove(item.media);
            } else if (mSelectedMediaList.size() >= MAX_SELECT) {
                gridView.setItemChecked(position, false);
            } else {
                mSelectedMediaList.add(item.media);
            }
            mAdapter.setSelectedMediaList(mSelectedMediaList);
            mAdapter.notifyDataSetChanged();
            getCallbacks().onSelectionChanged(mSelectedMediaList);
        }
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getGridView().setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final RetrieverCloudFileList retriever = new RetrieverCloudFileList();
        final CacheResult<List<ICloudFile>> mediaList = dataAccess.getCloudMediaList(cacheRequest, cacheControl,
                mAlbumId, mCloudType, retriever);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            
            @Override
            public void onResult(Boolean isNetwork) {
                setResultIsFromNetwork(isNetwork);
                // Results that arrive after the list is fully loaded are dropped, so the displayed
                // list stops changing.
                if (!mFullyLoaded) {
                    List<ICloudFile> currentMediaList = mediaList.getCurrent();
                    
                    // Read before the items are built so onLastItemVisible knows whether more
                    // pages remain.
                    mFullyLoaded = retriever.isFullyLoaded();
                    mItemList = new ArrayList<Item>();
                    int idx = 0;
                    for (ICloudFile cloudFile : currentMediaList) {
                        // The cloud file's URIs are converted to Android Uri values through their
                        // ASCII string form.
                        Uri uri = Uri.parse(cloudFile.getUri().toASCIIString());
                        Uri thumbnailUri = Uri.parse(cloudFile.getPictureUri().toASCIIString());
                        // For example, the third file without a timeline date (idx 2) gets
                        // dateTaken -2.
                        long dateTaken;
                        if (cloudFile.getTimelineDate() == null) {
                            dateTaken = -idx; // if it doesn't has a date, generate a false one to preserve order
                        } else {
                            dateTaken = cloudFile.getTimelineDate().getTime();
                        }
                        Media media = new Media(MediaUtil.getMediaType(cloudFile.getMimeType()), uri,
                                thumbnailUri, dateTaken, true);
                        Item item = new Item();
                        item.media = media;
                        mItemList.add(item);
                        idx++;
                    }
                    // Item.compareTo delegates to Media, so the grid order is the Media ordering
                    // rather than the order returned by the server.
                    Collections.sort(mItemList);
                    
                    notifyDataLoaded();
                }
            }
            
            @Override
            public void onException(Exception e) {
                // Authentication failures and the Orange errors, including unaccepted terms, go to
                // the host, which finishes with RESULT_NEED_CLOUD_AUTH; any other error takes the
                // normal error path.
                if (ExceptionUtil.hasCause(e, CloudAuthentificationError.class, FizOrangeCloudApiException.class,
                        FizOrangeCloudApiTermsNotAcceptedException.class)) {
                    getCallbacks().onNeedCloudAuthentication();
                } else {
                    onLoadDataException(e);
                }
            }
        });
        cacheRequest.doIt();
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onDataLoaded() {
        // The adapter is created once and keeps the shared selection list; later loads reuse it.
        if (mAdapter == null) {
            mAdapter = new MediaListAdapter(getActivity(), this);
            mAdapter.setGridView(getGridView());
            mAdapter.setSelectedMediaList(mSelectedMediaList);
            getGridView().setAdapter(mAdapter);
        }
        
        // Clearing first means each load replaces the whole list rather than adding to it.
        mAdapter.clear();
        mAdapter.setResultIsFromNetwork(getResultIsFromNetwork());
        for (Item item : mItemList) {
            mAdapter.add(item);
        }
        
        setEmpty(mItemList.isEmpty());
    }
    
    public List<Media> getSelectedMediaList() {
        return mSelectedMediaList;
    }
    
    @SuppressLint("NewApi")
    public void setAlbumId(String albumId) {
        // Does nothing when the id is unchanged, including when both values are null.
        if (!ObjectUtil.equals(mAlbumId, albumId)) {
            if (albumId != null) {
                // Updating the arguments keeps the album in step with the field, so a recreated
                // fragment reloads the same album.
                getArguments().putString("albumId", albumId);
            } else {
                getArguments().remove("albumId");
            }
            mAlbumId = albumId;
            
            mSelectedMediaList.clear();
            // The grid's own check state is cleared too, otherwise cells from the old album would
            // stay checked.
            getGridView().clearChoices();
            getCallbacks().onSelectionChanged(mSelectedMediaList);
            
            mFullyLoaded = false;
            setLoading(true);
            requestLoadData(getInitialCacheControl());
        }
    }
    
    public CloudTypeEnum getCloudType() {
        return mCloudType;
    }
    
    /**
     * Reaching the last visible item requests another load until the retriever has reported the
     * list complete.
     */
    public void onLastItemVisible(int position) {
        if (!mFullyLoaded) {
            requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
        }
    }
}
