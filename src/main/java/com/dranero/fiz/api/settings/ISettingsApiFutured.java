package com.dranero.fiz.api.settings;

public interface ISettingsApiFutured {
}
