package com.dranero.fiz.api.launchpad;

public enum CallToActionTypeEnum {
}
