package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * An album of the family: a filter of its media (the media of one creator, all of them without one) with its front
 * image.
 */
@EncodableClass
public class MediaFilterFrontImage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	private IMedia frontImage;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public IMedia getFrontImage() {
		return frontImage;
	}

	public void setFrontImage(IMedia frontImage) {
		this.frontImage = frontImage;
	}
}
