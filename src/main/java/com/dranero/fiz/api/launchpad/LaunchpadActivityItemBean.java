package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class LaunchpadActivityItemBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
