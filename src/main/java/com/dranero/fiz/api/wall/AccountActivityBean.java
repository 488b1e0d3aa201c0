/*
 * Encodable, serializable bean with no fields, returned by the wall activity calls.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class AccountActivityBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
