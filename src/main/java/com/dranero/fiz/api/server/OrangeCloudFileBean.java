/*
 * Holds the descriptive fields of one cloud file behind the IOrangeCloudFile interface, as a
 * mutable bean that callers fill through setters and read back through getters. Each accessor
 * reads or writes exactly one private field with no validation, conversion or defaulting, so every
 * property stays null until it is set. The class is Serializable and marked with EncodableClass,
 * so its set of fields is also the shape that gets encoded.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.orange.IOrangeCloudFile;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
@EncodableClass
public class OrangeCloudFileBean implements IOrangeCloudFile, Serializable {

	private String mType;
	private String mName;
	private URI mUrl;
	private URI mPictureUri;
	private Long mDataSize;
	private Date mTimelineDate;
	private String mId;
	private String mMimeType;
	private String mAlbumUid;

	// ==============================================================================================
	// Properties
	// ==============================================================================================
	@Override
	public void setType(String pType) {
		mType = pType;
	}

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public void setName(String pName) {
		mName = pName;
	}

	@Override
	public URI getUri() {
		return mUrl;
	}

	@Override
	public void setUri(URI pUrl) {
		mUrl = pUrl;
	}

	@Override
	public URI getPictureUri() {
		return mPictureUri;
	}

	@Override
	public void setPictureUri(URI pPictureUrl) {
		mPictureUri = pPictureUrl;
	}

	@Override
	public Long getDataSize() {
		return mDataSize;
	}

	@Override
	public void setDataSize(Long pDataSize) {
		mDataSize = pDataSize;
	}

	@Override
	public Date getTimelineDate() {
		return mTimelineDate;
	}

	@Override
	public void setTimelineDate(Date pTimelineDate) {
		mTimelineDate = pTimelineDate;
	}

	@Override
	public String getId() {
		return mId;
	}

	@Override
	public void setId(String pId) {
		mId = pId;
	}

	@Override
	public String getMimeType() {
		return mMimeType;
	}

	@Override
	public void setMimeType(String pMimeType) {
		mMimeType = pMimeType;
	}

	@Override
	public String getAlbumUid() {
		return mAlbumUid;
	}

	@Override
	public void setAlbumUid(String pAlbumUid) {
		mAlbumUid = pAlbumUid;
	}
}
