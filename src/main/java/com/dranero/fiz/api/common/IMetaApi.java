package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "meta")
public interface IMetaApi {
}
