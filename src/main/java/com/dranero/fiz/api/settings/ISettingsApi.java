package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "settings")
public interface ISettingsApi {
}
