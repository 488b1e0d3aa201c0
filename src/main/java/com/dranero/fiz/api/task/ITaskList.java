package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.MetaId;

public interface ITaskList {

	MetaId getMetaId();

	String getName();
}
