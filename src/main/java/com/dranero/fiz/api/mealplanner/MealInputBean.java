/*
 * Fields of a meal sent to mealPut: its MetaId, a client operation id, the day as a String, a
 * note, a serving count and a meal type. MealBean extends it for the reply.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MealInputBean implements IHasMetaId, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private String clientOpId;

	public String getClientOpId() {
		return clientOpId;
	}

	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Boxed Integer with no range check, so null, zero and negative counts are all stored as
	 * given.
	 */
	private Integer serves;

	public Integer getServes() {
		return serves;
	}

	public void setServes(Integer serves) {
		this.serves = serves;
	}

	private MealTypeEnum type;

	public MealTypeEnum getType() {
		return type;
	}

	public void setType(MealTypeEnum type) {
		this.type = type;
	}
}
