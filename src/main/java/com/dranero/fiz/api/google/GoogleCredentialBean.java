package com.dranero.fiz.api.google;

public class GoogleCredentialBean {
}
