package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The binary layout of one bean class, written field by field; nested values go through the main
 * serializer.
 */
public abstract class ABeanSerializer<T> {

	protected final AGeneratedSerializer mainSerializer;
	protected final BufferCodec<Boolean> primitiveBooleanCodec = BufferCodec.BOOLEAN;
	protected final BufferCodec<Long> primitiveLongCodec = BufferCodec.LONG;
	protected final BufferCodec<Integer> primitiveIntegerCodec = BufferCodec.INTEGER;
	protected final BufferCodec<String> primitiveStringCodec = BufferCodec.STRING;
	protected final BufferCodec<MetaId> primitiveMetaIdCodec = BufferCodec.META_ID;

	protected ABeanSerializer(AGeneratedSerializer mainSerializer) {
		this.mainSerializer = mainSerializer;
	}

	public abstract void serialize(GenerifiedClass<? extends T> clazz, T javaObject, ByteBuffer out) throws IOException, FizApiCodecException;

	public abstract T deserialize(GenerifiedClass<? extends T> clazz, ByteBuffer in) throws IOException, FizApiCodecException;

	/**
	 * The id written before a dynamic value of this class.
	 */
	public abstract Integer getFizClassId();
}
