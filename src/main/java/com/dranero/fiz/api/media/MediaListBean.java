/*
 * Reply of the mediaalbum all call, wrapping one PaginatedCollection of IMedia behind a plain
 * getter and setter.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.common.PaginatedCollection;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MediaListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private PaginatedCollection<IMedia> mediaList;

	public PaginatedCollection<IMedia> getMediaList() {
		return mediaList;
	}

	public void setMediaList(PaginatedCollection<IMedia> mediaList) {
		this.mediaList = mediaList;
	}
}
