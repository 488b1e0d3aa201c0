package com.dranero.fiz.api.tmo;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "tmo")
public interface ITmoApi {
}
