/*
 * Serializable data holder for one launchpad activity card: a call-to-action value and the MetaId
 * it points at, a tagging key, a link string, a seen key, a cover image URI and a list of item
 * beans. Every property is a private field behind a plain getter and setter with no checks, so any
 * of them may be null.
 */
package com.dranero.fiz.api.launchpad;

import java.util.List;
import java.net.URI;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class LaunchpadActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private CallToActionTypeEnum action;

	public CallToActionTypeEnum getAction() {
		return action;
	}

	public void setAction(CallToActionTypeEnum action) {
		this.action = action;
	}

	private MetaId actionMetaId;

	public MetaId getActionMetaId() {
		return actionMetaId;
	}

	public void setActionMetaId(MetaId actionMetaId) {
		this.actionMetaId = actionMetaId;
	}

	private String taggingKey;

	public String getTaggingKey() {
		return taggingKey;
	}

	public void setTaggingKey(String taggingKey) {
		this.taggingKey = taggingKey;
	}

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String screenSeenKeyEnum;

	/**
	 * The key recorded when the card is seen (e.g. "promotion..."); null for none.
	 */
	public String getScreenSeenKeyEnum() {
		return screenSeenKeyEnum;
	}

	public void setScreenSeenKeyEnum(String screenSeenKeyEnum) {
		this.screenSeenKeyEnum = screenSeenKeyEnum;
	}

	private URI cover;

	public URI getCover() {
		return cover;
	}

	public void setCover(URI cover) {
		this.cover = cover;
	}

	/**
	 * Stored and returned by reference, not copied, so a caller that changes the list also changes
	 * the bean.
	 */
	private List<LaunchpadActivityItemBean> items;

	public List<LaunchpadActivityItemBean> getItems() {
		return items;
	}

	public void setItems(List<LaunchpadActivityItemBean> items) {
		this.items = items;
	}
}
