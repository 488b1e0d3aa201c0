package com.dranero.orange;

public class OrangeIntegrationStatusBean {
}
