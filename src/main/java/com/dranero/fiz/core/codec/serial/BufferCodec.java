/*
 * Encodes nullable scalars into a ByteBuffer and decodes them again in the same order, so a reader
 * must call each codec's getFromBuffer in the order the values were written. Boolean, Long and
 * Integer start with one marker byte. String starts with a signed int length, where a negative
 * length means null. META_ID reuses the string form.
 */
package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.api.common.MetaId;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Writes one kind of scalar into a buffer and reads it back; every value starts with a presence
 * byte so null survives.
 */
public abstract class BufferCodec<T> {

	public abstract void setToBuffer(ByteBuffer out, T value);

	public abstract T getFromBuffer(ByteBuffer in);

	static final BufferCodec<Boolean> BOOLEAN = new BufferCodec<Boolean>() {
		@Override
		public void setToBuffer(ByteBuffer out, Boolean value) {
			// Three states fit in one byte: 0 is null, 1 is false and 2 is true, so TRUE takes one
			// byte holding 2.
			out.put(value == null ? (byte) 0 : value ? (byte) 2 : (byte) 1);
		}

		@Override
		public Boolean getFromBuffer(ByteBuffer in) {
			byte b = in.get();
			// Any byte other than 0 or 2 reads back as false.
			return b == 0 ? null : b == 2;
		}
	};

	static final BufferCodec<Long> LONG = new BufferCodec<Long>() {
		@Override
		public void setToBuffer(ByteBuffer out, Long value) {
			// A null Long costs one byte. A present one costs nine: the marker 1, then eight bytes
			// in the buffer's byte order.
			out.put(value == null ? (byte) 0 : (byte) 1);
			if (value != null) {
				out.putLong(value);
			}
		}

		@Override
		public Long getFromBuffer(ByteBuffer in) {
			return in.get() == 0 ? null : in.getLong();
		}
	};

	static final BufferCodec<Integer> INTEGER = new BufferCodec<Integer>() {
		@Override
		public void setToBuffer(ByteBuffer out, Integer value) {
			out.put(value == null ? (byte) 0 : (byte) 1);
			if (value != null) {
				out.putInt(value);
			}
		}

		@Override
		public Integer getFromBuffer(ByteBuffer in) {
			return in.get() == 0 ? null : in.getInt();
		}
	};

	static final BufferCodec<String> STRING = new BufferCodec<String>() {
		@Override
		public void setToBuffer(ByteBuffer out, String value) {
			if (value == null) {
				// Null is written as -1 with no bytes after it. An empty string is written as
				// length 0, so the two stay distinct.
				out.putInt(-1);
			} else {
				byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
				out.putInt(bytes.length);
				out.put(bytes);
			}
		}

		@Override
		public String getFromBuffer(ByteBuffer in) {
			int length = in.getInt();
			if (length < 0) {
				return null;
			}
			// The length counts UTF-8 bytes, not chars, so "é" is written as 2 followed by two
			// bytes.
			byte[] bytes = new byte[length];
			in.get(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
	};

	static final BufferCodec<MetaId> META_ID = new BufferCodec<MetaId>() {
		@Override
		public void setToBuffer(ByteBuffer out, MetaId value) {
			// The id goes through toString on the way out and MetaId.parse on the way in, so its
			// string form must parse back.
			STRING.setToBuffer(out, value == null ? null : value.toString());
		}

		@Override
		public MetaId getFromBuffer(ByteBuffer in) {
			return MetaId.parse(STRING.getFromBuffer(in), true);
		}
	};
}
