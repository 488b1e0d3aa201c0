package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "task")
public interface ITaskApi {
}
