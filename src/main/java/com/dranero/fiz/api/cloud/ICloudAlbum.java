/*
 * Mutable album view: a string uid, a name, a primitive int count and a picture URI, each with a
 * getter and a setter.
 */
package com.dranero.fiz.api.cloud;

import java.io.Serializable;
import java.net.URI;

/**
 * An album (folder) of a cloud storage.
 */
public interface ICloudAlbum extends Serializable {

	String getUid();

	void setUid(String uid);

	String getName();

	void setName(String name);

	int getCount();

	void setCount(int count);

	URI getPictureUri();

	void setPictureUri(URI pictureUri);
}
