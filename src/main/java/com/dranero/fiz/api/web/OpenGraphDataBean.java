package com.dranero.fiz.api.web;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class OpenGraphDataBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
