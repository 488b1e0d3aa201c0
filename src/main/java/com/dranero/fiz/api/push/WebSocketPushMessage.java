/*
 * An empty serializable @EncodableClass class with no properties.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class WebSocketPushMessage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
