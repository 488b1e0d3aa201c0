/*
 * Settings and callbacks the codec reads. These are two feature flags, the factory for instances
 * to fill, a factory for CodecContext, logging with or without a throwable, parameter formatting
 * and three deprecation hooks.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.FizApiDeprecatedException;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat.IRequestParamMap;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;

import java.util.logging.Level;

public interface ICodecConfiguration {

	boolean isEnumDecodeToSomethingElse();

	boolean isOntheFlyEncodingGeneratorActivated();

	IObjectFactory getObjectFactory();

	<T> CodecContext<T> newCodecContext();

	void log(Level level, String msg);

	void log(Level level, String msg, Throwable ex);

	/**
	 * The parameters as one line for the logs.
	 */
	String formatParam(IRequestParamMap paramMap);

	/**
	 * Each deprecation hook gets the context, the deprecated model and whether encoding is under
	 * way. It may throw FizApiDeprecatedException, which the hook declares.
	 */
	void propertyDeprecated(CodecContext<?> context, EncodablePropertyModel propertyDeprecated, boolean isEncoding) throws FizApiDeprecatedException;

	void classDeprecated(CodecContext<?> context, EncodableClassModel classDeprecated, boolean isEncoding) throws FizApiDeprecatedException;

	void apiDeprecated(CodecContext<?> context, ApiMethodModel methodDeprecated, boolean isEncoding) throws FizApiDeprecatedException;
}
