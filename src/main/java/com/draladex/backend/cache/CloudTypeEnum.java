/*
 * Declares an enum of two cloud type constants with no further state.
 */
package com.draladex.backend.cache;

public enum CloudTypeEnum {
	ORANGE,
	VERIZON
}
