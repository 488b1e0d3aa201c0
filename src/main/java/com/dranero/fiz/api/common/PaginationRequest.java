/*
 * Encodable request that pages by item rather than by page id, unlike SimplePaginationRequest.
 * Both fields are boxed and stay null unless set.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Asks for count items after the item itemId (from the start when null).
 */
@EncodableClass
public class PaginationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer count;
	private MetaId itemId;

	public PaginationRequest() {
	}

	/**
	 * The argument order is itemId then count, the reverse of the field declarations; swapping
	 * them at a call site will not compile, since the types differ.
	 */
	public PaginationRequest(MetaId itemId, Integer count) {
		this.itemId = itemId;
		this.count = count;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public MetaId getItemId() {
		return itemId;
	}

	public void setItemId(MetaId itemId) {
		this.itemId = itemId;
	}
}
