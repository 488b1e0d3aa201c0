package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Objects;

/**
 * The MediaBean of the media API: the bean the codec makes for an IMedia (the server bean it extends holds
 * the properties).
 */
@EncodableClass
public class MediaBean extends com.dranero.fiz.api.server.MediaBean {

	private static final long serialVersionUID = 1L;

	/** Two copies of one media (the same ids, name and picture) are equal. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MediaBean)) {
			return false;
		}
		MediaBean other = (MediaBean) o;
		return Objects.equals(getMetaId(), other.getMetaId()) && Objects.equals(getMediaId(), other.getMediaId())
				&& Objects.equals(getName(), other.getName()) && Objects.equals(getPictureUrl(), other.getPictureUrl());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getMetaId(), getMediaId());
	}
}
