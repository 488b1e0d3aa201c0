package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "credit")
public interface ICreditApi {
}
