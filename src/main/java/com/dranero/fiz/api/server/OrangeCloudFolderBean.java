/*
 * Represents one cloud folder as a mutable IOrangeCloudFolder bean: a name, identifiers, a picture
 * URI, a count, and the folder's files and subfolders as lists. Because subfolders are
 * IOrangeCloudFolder objects, nested folders form a tree of these beans. Every accessor reads or
 * writes a single field directly, with nothing computed or checked.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.orange.IOrangeCloudFile;
import com.dranero.orange.IOrangeCloudFolder;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

@EncodableClass
public class OrangeCloudFolderBean implements IOrangeCloudFolder, Serializable {

	private String mParentId;
	private List<? extends IOrangeCloudFile> mFiles;
	private List<? extends IOrangeCloudFolder> mSubfolders;
	private String mName;
	/**
	 * Primitive int, so it reads 0 until set; nothing here ties it to the sizes of mFiles or
	 * mSubfolders, so callers must keep it consistent themselves.
	 */
	private int mCount;
	private URI mPictureUri;
	private String mUid;

	// ==============================================================================================
	// Properties
	// ==============================================================================================

	@Override
	public String getParentId() {
		return mParentId;
	}

	@Override
	public void setParentId(String pParentId) {
		mParentId = pParentId;
	}

	@Override
	public List<? extends IOrangeCloudFile> getFiles() {
		return mFiles;
	}

	@Override
	public void setFiles(List<? extends IOrangeCloudFile> pFiles) {
		// Stores the caller's list reference itself, so later changes to that list show through
		// getFiles; setSubfolders behaves the same way.
		mFiles = pFiles;
	}

	@Override
	public List<? extends IOrangeCloudFolder> getSubfolders() {
		return mSubfolders;
	}

	@Override
	public void setSubfolders(List<? extends IOrangeCloudFolder> pSubfolders) {
		mSubfolders = pSubfolders;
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
	public int getCount() {
		return mCount;
	}

	@Override
	public void setCount(int pCount) {
		mCount = pCount;
	}

	@Override
	public URI getPictureUri() {
		return mPictureUri;
	}

	@Override
	public void setPictureUri(URI pPictureUri) {
		mPictureUri = pPictureUri;
	}

	@Override
	public String getUid() {
		return mUid;
	}

	@Override
	public void setUid(String pUid) {
		mUid = pUid;
	}
}
