package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Asks for count items of the page pageId (the first page when null).
 */
@EncodableClass
public class SimplePaginationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer count;
	private String pageId;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
