package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TaskCategoryInputBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
