package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "event")
public interface IEventApi {
}
