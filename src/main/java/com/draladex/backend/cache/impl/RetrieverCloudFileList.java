/*
 * Fetches a cloud provider's media list page by page and turns each page into cache entries. The
 * retriever keeps state: parseList saves the server's next-page id, and the following
 * registerRequestForList uses it to ask for that page and marks the result to be appended to the
 * cached list instead of replacing it. When a page comes back without a next-page id, the list is
 * marked fully loaded. An instance must therefore be reused across pages and serve a single list.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CloudTypeEnum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.orange.IOrangeCloudApiFutured;

import java.util.ArrayList;
import java.util.List;

public class RetrieverCloudFileList implements IRetrieverList<ICloudFile> {

    /**
     * This is the number of items asked for per page.
     */
    public static final int PAGE_SIZE = 40;

	private boolean mFullyLoaded;
	private String mNextPageIdToRequest;
	/**
	 * It is set by registerRequestForList and copied onto the list that parseList builds, so the
	 * two calls must alternate.
	 */
	private boolean mAppendToCache;

	public RetrieverCloudFileList() {
	}

	/**
	 * Maps the provider to its media list kind; this and the two lookups below throw for any other
	 * provider.
	 */
	public ObjectType getMediaCloudObjectType(final CloudTypeEnum cloudType) {
		ObjectType objType;
		switch (cloudType) {
		case ORANGE:
			objType = ObjectType.CLOUD_MEDIA_ORANGE;
			break;
		case VERIZON:
			objType = ObjectType.CLOUD_MEDIA_VERIZON;
			break;
		default:
			throw new RuntimeException("cloudType error");
		}
		return objType;
	}

	public ObjectType getAlbumCloudObjectType(final CloudTypeEnum cloudType) {
		ObjectType objType;
		switch (cloudType) {
		case ORANGE:
			objType = ObjectType.CLOUD_ALBUM_ORANGE;
			break;
		case VERIZON:
			objType = ObjectType.CLOUD_ALBUM_VERIZON;
			break;
		default:
			throw new RuntimeException("cloudType error");
		}
		return objType;
	}

	public ObjectType getSettingsCloudObjectType(final CloudTypeEnum cloudType) {
		ObjectType objType;
		switch (cloudType) {
		case ORANGE:
			objType = ObjectType.CLOUD_SETTINGS_ORANGE;
			break;
		case VERIZON:
			objType = ObjectType.CLOUD_SETTINGS_VERIZON;
			break;
		default:
			throw new RuntimeException("cloudType error");
		}
		return objType;
	}


	@Override
	public FutureResult<?> registerRequestForList(final IApiClientRequest fizRequest, final KeyList keyList,
			final EntryList<ICloudFile> intermediaryCacheValue, final Long number) {
	    SimplePaginationRequest simplePaginationRequest = new SimplePaginationRequest();
        simplePaginationRequest.setCount(PAGE_SIZE);
        // No saved page id means the first page, so the fetched list replaces what is cached.
        if (mNextPageIdToRequest == null) {
            mAppendToCache = false;
        } else {
            mAppendToCache = true;
            simplePaginationRequest.setPageId(mNextPageIdToRequest);
        }
        FutureResult<?> result;
        // Only the two media list kinds are fetched; any other kind returns null and no call is
        // made.
        switch (keyList.getObjectType()) {
            case CLOUD_MEDIA_VERIZON:
                result = fizRequest.getStub(IVerizonMediaApiFutured.class).list(null, keyList.getId(), simplePaginationRequest);
                break;
            case CLOUD_MEDIA_ORANGE:
                result = fizRequest.getStub(IOrangeCloudApiFutured.class).list(null, keyList.getId(), simplePaginationRequest);
                break;
            default:
                result = null;
                break;
        }
        return result;
	}

	@Override
	public EntryList<ICloudFile> parseList(final FutureResult<?> result, final KeyList keyList, final EntryList<ICloudFile> intermediaryCacheValue, final Long number) throws Exception {
	    PaginatedCollection<ICloudFile> paginatedCollection = (PaginatedCollection<ICloudFile>) result.get();
        String pageId;
        // In entry keys, the first page is tagged "0" and later pages use their page id.
        if (mNextPageIdToRequest == null) {
            pageId = "0";
        } else {
            pageId = mNextPageIdToRequest;
        }
        mNextPageIdToRequest = paginatedCollection.getNextPageId(); // save for next fetch for auto fetch
        if (mNextPageIdToRequest == null) {
            // The saved id is null again, so the next request starts over at the first page and
            // replaces the cache.
            mFullyLoaded = true;
        } else {
            mFullyLoaded = false;
        }
        List<ICloudFile> resultList = paginatedCollection.getDatas();
        
        final long fetchDate = System.currentTimeMillis();

        final List<Entry<ICloudFile>> res = new ArrayList<Entry<ICloudFile>>(resultList.size());
        for (ICloudFile object : resultList) {
            // The key joins list id, page id and file id: list L, first page, file F gives L_0_F,
            // so the same file on two pages gets two keys.
            final KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), keyList.getId() + "_" + pageId + "_" + object.getId());
            Entry<ICloudFile> entry = new Entry(object, keyObject, fetchDate, keyList.getId());
            res.add(entry);
        }
        final EntryList<ICloudFile> entryList = new EntryList<ICloudFile>(keyList, res, fetchDate);
        entryList.setAppendToCache(mAppendToCache);
        return entryList;
	}

	public boolean isFullyLoaded() {
		return mFullyLoaded;
	}

}
