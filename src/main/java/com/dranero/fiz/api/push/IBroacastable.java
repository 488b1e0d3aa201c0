package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Marker interface for broadcastable objects.
 */
@EncodableClass
public interface IBroacastable {
	// marker interface
}
