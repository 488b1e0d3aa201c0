/*
 * Converts TimeZone values to and from their ids. Decode looks the id up with TimeZone.getTimeZone
 * and rejects unknown ids. Any rejection is reported as a FizApiCodecException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * TimeZone values as strings.
 */
public class TimeZonePrimitiveCodec implements IApiPrimitiveCodec<java.util.TimeZone> {

	@Override
	public Class<java.util.TimeZone> getPrimitiveClass() {
		return java.util.TimeZone.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, java.util.TimeZone value) {
		return value.getID();
	}

	@Override
	public java.util.TimeZone decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			java.util.TimeZone zone = java.util.TimeZone.getTimeZone(value);
			// TimeZone.getTimeZone returns GMT for an id it does not know instead of failing. A
			// GMT result for any text other than "GMT" itself therefore marks an unknown id, so
			// "Nowhere/Zone" is rejected while "UTC" or "GMT+01:00" keep their own ids.
			if ("GMT".equals(zone.getID()) && !"GMT".equals(value)) {
				throw new FizApiCodecException(context, "cannot decode " + value + " as TimeZone");
			}
			return zone;
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as TimeZone");
		}
	}
}
