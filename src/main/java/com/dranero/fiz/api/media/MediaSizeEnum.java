package com.dranero.fiz.api.media;

public enum MediaSizeEnum {
}
