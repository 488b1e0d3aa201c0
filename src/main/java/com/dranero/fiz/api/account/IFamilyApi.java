package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "family")
public interface IFamilyApi {
}
