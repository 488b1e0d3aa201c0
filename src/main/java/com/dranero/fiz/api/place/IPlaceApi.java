package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "place")
public interface IPlaceApi {
}
