package com.dranero.fiz.api.settings;

public class SettingsBean {
}
