/*
 * Holds two nullable Boolean rights. Each right has both a get and an is accessor, and both
 * accessors return the same field.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * What the logged account may do with an object.
 */
@EncodableClass
public class FizRightBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are boxed, so an unset right stays null, distinct from false; unboxing it throws
	 * NullPointerException.
	 */
	private Boolean canUpdate;
	private Boolean canDelete;

	public Boolean getCanUpdate() {
		return canUpdate;
	}

	public Boolean isCanUpdate() {
		return canUpdate;
	}

	public void setCanUpdate(Boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public Boolean getCanDelete() {
		return canDelete;
	}

	public Boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}
}
