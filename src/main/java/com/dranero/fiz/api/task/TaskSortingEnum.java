package com.dranero.fiz.api.task;

public enum TaskSortingEnum {
}
