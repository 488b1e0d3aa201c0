package com.dranero.fiz.api.server;

public class ExtendedFamilyBean {
}
