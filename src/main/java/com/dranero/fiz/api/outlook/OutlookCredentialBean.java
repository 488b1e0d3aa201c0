package com.dranero.fiz.api.outlook;

public class OutlookCredentialBean {
}
