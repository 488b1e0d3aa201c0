/*
 * Plain enum of three constants; their ordinals follow the declared order.
 */
package com.dranero.orange;

public enum OrangeOptionsEnum {
	BUNDLED, SUBSCRIBED, SOMETHING_ELSE
}
