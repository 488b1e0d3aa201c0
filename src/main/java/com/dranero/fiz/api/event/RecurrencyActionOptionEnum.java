package com.dranero.fiz.api.event;

public enum RecurrencyActionOptionEnum {
}
