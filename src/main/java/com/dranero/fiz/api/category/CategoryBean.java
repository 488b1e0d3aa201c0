/*
 * Encodable bean holding a category's MetaId and name. It is the concrete ICategory type that
 * ICategoryApi.list returns, with plain getters and setters and no other logic.
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class CategoryBean implements ICategory, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
