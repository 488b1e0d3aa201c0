package com.dranero.fiz.api.billing;

import java.io.Serializable;
import com.dranero.fiz.api.common.MetaId;

import java.util.Date;

public interface ICredit extends Serializable {

	MetaId getMetaId();

	/**
	 * The account that pays for the credit.
	 */
	Long getOwnerId();

	CreditStatusEnum getCreditStatus();

	CreditStatusDetailEnum getCreditStatusDetail();

	CreditPaymentTypeEnum getPaymentType();

	/**
	 * State of the payment as the payment provider tells it, in its own numbering.
	 */
	Integer getPaymentStatus();

	/**
	 * Store product the credit was bought as (Play Store SKU).
	 */
	String getPaymentSKU();

	/**
	 * Store purchase token of the credit.
	 */
	String getPaymentKey();

	CreditTypeOfPeriodEnum getPeriodType();

	Date getStartDate();

	Date getEndDate();
}
