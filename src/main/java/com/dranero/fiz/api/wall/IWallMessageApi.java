package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "wallmessage")
public interface IWallMessageApi {
}
