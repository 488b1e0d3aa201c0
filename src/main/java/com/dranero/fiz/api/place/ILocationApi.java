package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "location")
public interface ILocationApi {
}
