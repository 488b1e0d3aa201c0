package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "im")
public interface IIMApi {
}
