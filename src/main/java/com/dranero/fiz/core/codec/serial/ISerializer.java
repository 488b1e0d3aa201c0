package com.dranero.fiz.core.codec.serial;

import java.io.IOException;

/**
 * Turns beans into bytes and back, for storing them.
 */
public interface ISerializer {

	byte[] serialize(Object value) throws IOException;

	Object deserialize(byte[] bytes) throws IOException;
}
