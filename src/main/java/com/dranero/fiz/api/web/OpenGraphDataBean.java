/*
 * Page metadata carried by the codec: a title, a url and a list of OpenGraphMedia images. Fields
 * are nullable, and the list is stored and returned as passed, so callers share it.
 */
package com.dranero.fiz.api.web;

import java.util.List;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class OpenGraphDataBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private List<OpenGraphMedia> images;

	public List<OpenGraphMedia> getImages() {
		return images;
	}

	public void setImages(List<OpenGraphMedia> images) {
		this.images = images;
	}
}
