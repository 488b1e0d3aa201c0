/*
 * Picks the decoding handler for a type, using a generated handler for four bean classes and the
 * model-driven base handler for any other type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * The streaming engine with the generated handlers of this package; other types are read from
 * their model.
 */
public class GeneratedStreamableEngine extends AbstractStreamableGeneratedEngine {

	@Override
	protected BaseDecodeParamHandler newDecodeParamHandler(StackAndStreamableCommandDelegate stack, GenerifiedClass<?> type, boolean isDynamic,
			IConsumer<Object> consumer) {
		// The check is on exact class equality, so a subclass of one of these beans gets the base
		// handler. Every handler is built with the unknown-type flag off and the
		// stop-when-complete flag off, so the parse goes on after each value.
		Class<?> raw = type.getRawType();
		if (raw == CalendarTimetableBean.class) {
			return new CalendarTimetableBeanDecodeParamHandler(this, stack, type, isDynamic, false, consumer, false);
		}
		if (raw == CalendarBean.class) {
			return new CalendarBeanDecodeParamHandler(this, stack, type, isDynamic, false, consumer, false);
		}
		if (raw == TimetableBean.class) {
			return new TimetableBeanDecodeParamHandler(this, stack, type, isDynamic, false, consumer, false);
		}
		if (raw == FizRightBean.class) {
			return new FizRightBeanDecodeParamHandler(this, stack, type, isDynamic, false, consumer, false);
		}
		return new BaseDecodeParamHandler(this, stack, type, isDynamic, false, consumer, false);
	}
}
