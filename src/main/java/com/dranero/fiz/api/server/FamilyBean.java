/*
 * Carries a family's id and name as a serializable, encodable value; the setters store what they
 * get with no checks, so either field may be null.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass
public class FamilyBean implements IFamily, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	private String name;

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
