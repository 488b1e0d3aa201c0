package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "profile")
public interface IProfileApi {
}
