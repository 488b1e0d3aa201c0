package com.dranero.fiz.api.billing;

public enum CreditPaymentTypeEnum {
}
