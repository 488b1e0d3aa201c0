package com.dranero.fiz.api.task;

public interface ITaskList {
}
