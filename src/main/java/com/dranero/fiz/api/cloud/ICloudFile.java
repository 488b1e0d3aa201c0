/*
 * Mutable file view: a string id and name, its URI and picture URI, a nullable Long size, a
 * timeline Date, a MIME type and an album uid, each with a getter and a setter.
 */
package com.dranero.fiz.api.cloud;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

/**
 * A file of a cloud storage.
 */
public interface ICloudFile extends Serializable {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	URI getUri();

	void setUri(URI uri);

	URI getPictureUri();

	void setPictureUri(URI pictureUri);

	Long getDataSize();

	void setDataSize(Long dataSize);

	Date getTimelineDate();

	void setTimelineDate(Date timelineDate);

	String getMimeType();

	void setMimeType(String mimeType);

	String getAlbumUid();

	void setAlbumUid(String albumUid);
}
