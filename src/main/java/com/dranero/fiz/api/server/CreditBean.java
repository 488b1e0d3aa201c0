/*
 * A serializable, mutable credit record implementing ICredit. It holds an owner id, a status and
 * status detail, payment type, status, SKU and key, a period type, and start and end dates.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.billing.ICredit;

import java.io.Serializable;

@EncodableClass
public class CreditBean implements ICredit, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is an object type, so each may be null, and no getter supplies a default.
	 */
	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private Long ownerId;

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * creditStatus and creditStatusDetail are set separately, and nothing here keeps them
	 * consistent with each other.
	 */
	private CreditStatusEnum creditStatus;

	public CreditStatusEnum getCreditStatus() {
		return creditStatus;
	}

	public void setCreditStatus(CreditStatusEnum creditStatus) {
		this.creditStatus = creditStatus;
	}

	private CreditStatusDetailEnum creditStatusDetail;

	public CreditStatusDetailEnum getCreditStatusDetail() {
		return creditStatusDetail;
	}

	public void setCreditStatusDetail(CreditStatusDetailEnum creditStatusDetail) {
		this.creditStatusDetail = creditStatusDetail;
	}

	private CreditPaymentTypeEnum paymentType;

	public CreditPaymentTypeEnum getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(CreditPaymentTypeEnum paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * A boxed Integer rather than an enum like creditStatus, so any int or null is accepted.
	 */
	private Integer paymentStatus;

	public Integer getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(Integer paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * paymentSKU and paymentKey are free strings; neither setter checks format or emptiness.
	 */
	private String paymentSKU;

	public String getPaymentSKU() {
		return paymentSKU;
	}

	public void setPaymentSKU(String paymentSKU) {
		this.paymentSKU = paymentSKU;
	}

	private String paymentKey;

	public String getPaymentKey() {
		return paymentKey;
	}

	public void setPaymentKey(String paymentKey) {
		this.paymentKey = paymentKey;
	}

	/**
	 * periodType, startDate and endDate are set independently; nothing here checks that endDate
	 * follows startDate or that the dates match the period.
	 */
	private CreditTypeOfPeriodEnum periodType;

	public CreditTypeOfPeriodEnum getPeriodType() {
		return periodType;
	}

	public void setPeriodType(CreditTypeOfPeriodEnum periodType) {
		this.periodType = periodType;
	}

	/**
	 * The setters keep the caller's Date object, so changing it later through setTime changes this
	 * credit as well.
	 */
	private Date startDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	private Date endDate;

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
