/*
 * Names one item and a last-modification date for messagesyncgroup. It can be built empty and
 * filled by setters, or in one step with the two-argument constructor. Both fields may be null.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;
import java.util.Date;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class SyncRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public SyncRequest() {
	}

	public SyncRequest(MetaId itemId, Date lastModifDate) {
		this.itemId = itemId;
		this.lastModifDate = lastModifDate;
	}

	private MetaId itemId;

	public MetaId getItemId() {
		return itemId;
	}

	public void setItemId(MetaId itemId) {
		this.itemId = itemId;
	}

	private Date lastModifDate;

	public Date getLastModifDate() {
		return lastModifDate;
	}

	public void setLastModifDate(Date lastModifDate) {
		this.lastModifDate = lastModifDate;
	}
}
