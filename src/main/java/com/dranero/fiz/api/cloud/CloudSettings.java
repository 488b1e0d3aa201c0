package com.dranero.fiz.api.cloud;

public class CloudSettings {
}
