/*
 * Encodable, serializable holder of a single category name, with no MetaId, unlike CategoryBean.
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class CategoryDescriptor implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
