package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes values into a binary buffer and reads them back, for storing them. A dynamic value
 * carries the id of its class.
 */
public interface ISerializer {

	<T> void serialize(GenerifiedClass<? extends T> clazz, T value, ByteBuffer out, boolean isDynamic) throws IOException, FizApiCodecException;

	<T> T deserialize(GenerifiedClass<? extends T> clazz, ByteBuffer in, boolean isDynamic) throws IOException, FizApiCodecException;
}
