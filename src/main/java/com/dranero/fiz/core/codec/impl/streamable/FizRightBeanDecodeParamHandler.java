package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * Streaming decoder for FizRightBean, read property by property from the codec's model of FizRightBean
 * (com.dranero.fiz.api.common.FizRightBean).
 */
class FizRightBeanDecodeParamHandler extends BaseDecodeParamHandler {

	FizRightBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gClazz, boolean isDynamic,
			boolean isValueUnknownType, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gClazz, isDynamic, isValueUnknownType, resultConsumer, shallStopParsingWhenComplete);
	}
}
