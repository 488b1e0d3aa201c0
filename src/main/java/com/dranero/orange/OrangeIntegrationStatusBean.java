/*
 * An encodable, Java-serializable status value with no fields of its own.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class OrangeIntegrationStatusBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
