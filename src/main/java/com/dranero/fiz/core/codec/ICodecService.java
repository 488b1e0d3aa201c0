package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.serial.ISerializer;

/**
 * Gives the codec engines of one configuration.
 */
public interface ICodecService {

	enum EngineType {
		/** Engines built from the class models at run time. */
		STREAMED_GENERATED
	}

	void initCodecConfiguration(CodecConfiguration configuration);

	<F> ICodecEngine<F> getCodecEngine(Class<F> formatClass, EngineType engineType);

	ISerializer getSerializer();
}
