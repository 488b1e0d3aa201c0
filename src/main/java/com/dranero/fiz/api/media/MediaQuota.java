package com.dranero.fiz.api.media;

public class MediaQuota {
}
