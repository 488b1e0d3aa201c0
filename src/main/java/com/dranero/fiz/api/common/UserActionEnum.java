package com.dranero.fiz.api.common;

public enum UserActionEnum {
}
