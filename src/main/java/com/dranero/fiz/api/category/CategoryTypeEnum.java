package com.dranero.fiz.api.category;

public enum CategoryTypeEnum {
}
