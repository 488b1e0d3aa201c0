package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * Streaming decoder for TimetableBean, read property by property from the codec's model of TimetableBean
 * (com.dranero.fiz.api.event.TimetableBean).
 */
class TimetableBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TimetableBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gClazz, boolean isDynamic,
			boolean isValueUnknownType, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gClazz, isDynamic, isValueUnknownType, resultConsumer, shallStopParsingWhenComplete);
	}
}
