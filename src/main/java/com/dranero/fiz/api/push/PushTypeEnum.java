package com.dranero.fiz.api.push;

public enum PushTypeEnum {
}
