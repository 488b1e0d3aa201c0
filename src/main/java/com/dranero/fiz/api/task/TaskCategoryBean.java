package com.dranero.fiz.api.task;

public class TaskCategoryBean {
}
