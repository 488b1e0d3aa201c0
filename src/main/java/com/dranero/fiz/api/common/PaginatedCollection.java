package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list, with the id of the next page (null on the last one).
 */
@EncodableClass
public class PaginatedCollection<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> datas;
	private String nextPageId;

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public String getNextPageId() {
		return nextPageId;
	}

	public void setNextPageId(String nextPageId) {
		this.nextPageId = nextPageId;
	}

	/**
	 * The number of objects in this page.
	 */
	public int getSize() {
		return datas == null ? 0 : datas.size();
	}
}
