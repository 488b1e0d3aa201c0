/*
 * Content facts of a media item: mime type, data size, ready state and X and Y resolution, with a
 * setter for each.
 */
package com.dranero.fiz.api.media;

public interface IMediaContent {

	String getMimeType();

	void setMimeType(String mimetype);

	Integer getDataSize();

	void setDataSize(Integer data_size);

	MediaContentState getReadyState();

	void setReadyState(MediaContentState ready);

	Integer getResolutionX();

	void setResolutionX(Integer resolutionX);

	Integer getResolutionY();

	void setResolutionY(Integer resolutionY);
}
