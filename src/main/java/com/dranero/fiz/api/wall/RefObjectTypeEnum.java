package com.dranero.fiz.api.wall;

public enum RefObjectTypeEnum {
}
