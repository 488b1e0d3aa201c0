package com.dranero.fiz.api.media;

import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MediaListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<IMedia> mediaList;

	public List<IMedia> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<IMedia> mediaList) {
		this.mediaList = mediaList;
	}
}
