/*
 * Converts dates to text as epoch milliseconds, with FizDate's empty date written as its marker
 * string. Decode checks the marker first, then tries a number, then ISO text through DateParser.
 * Any other text is reported as a FizApiCodecException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.Date;

/**
 * Dates as milliseconds since the epoch; the empty date of FizDate is written "$empty". An ISO
 * date is read too.
 */
public class DatePrimitiveCodec implements IApiPrimitiveCodec<Date> {

	@Override
	public Class<Date> getPrimitiveClass() {
		return Date.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, Date value) {
		// The empty check must come first: an empty date holds time 0 and would otherwise encode
		// as "0".
		return FizDate.isDateEmpty(value) ? FizDate.EMPTY : String.valueOf(value.getTime());
	}

	@Override
	public Date decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		if (FizDate.EMPTY.equals(value)) {
			return FizDate.generateEmptyDate();
		}
		try {
			// "1000" gives the instant one second after the epoch. ISO text fails parseLong and is
			// handed to DateParser instead.
			return new Date(Long.parseLong(value));
		} catch (NumberFormatException e) {
			try {
				return DateParser.parseFromIso(value);
			} catch (RuntimeException e2) {
				throw new FizApiCodecException(context, "cannot decode date " + value);
			}
		}
	}
}
