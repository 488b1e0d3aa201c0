/*
 * Holds the settings one codec setup reads (server flag, enum-decoding flag, on-the-fly generator
 * flag) together with a reflection-based object factory and an implementation-binding config, each
 * created once per configuration. newCodecContext passes this configuration into every new
 * CodecContext, so the engine can call back into it during a run. The three deprecation callbacks
 * each build a message from an encoding or decoding prefix plus the kind and name of the item,
 * then hand it to handleDeprecated, which logs at SEVERE only while encoding. The protected prefix
 * and handler methods are the points a subclass can override to change that behaviour.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.FizApiDeprecatedException;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat.IRequestParamMap;
import com.dranero.fiz.core.codec.config.FizBeanImplementationBindingConfig;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.ClientObjectPoolImpl;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CodecConfiguration implements ICodecConfiguration {
	
	private boolean isEnumDecodeToSomethingElse=true;
	
	private boolean isOntheFlyEncodingGeneratorActivated = false;  //by default, it is de-activated

	/**
	 * One factory per configuration, returned to every caller of getObjectFactory; the
	 * implementation creates a fresh instance by reflection on each request rather than pooling.
	 */
	private final IObjectFactory objectPool = new ClientObjectPoolImpl();

	/**
	 * Defaults to true, so a client-side setup has to call setServer(false) explicitly.
	 */
	private boolean isServer = true;

	private final FizBeanImplementationBindingConfig fizBeanImplementationBindingConfig = new FizBeanImplementationBindingConfig();

	/**
	 * False on the client side.
	 */
	public boolean isServer() {
		return isServer;
	}

	public void setServer(boolean isServer) {
		this.isServer = isServer;
	}

	/**
	 * Bindings added here are given to the registrar when the configuration is installed.
	 */
	public FizBeanImplementationBindingConfig getFizBeanImplementationBindingConfig() {
		return fizBeanImplementationBindingConfig;
	}
	
	public boolean isEnumDecodeToSomethingElse() {
		return isEnumDecodeToSomethingElse;
	}

	public void setEnumDecodeToSomethingElse(boolean isEnumDecodeToSomethingElse) {
		this.isEnumDecodeToSomethingElse = isEnumDecodeToSomethingElse;
	}

	public boolean isOntheFlyEncodingGeneratorActivated() {
		return isOntheFlyEncodingGeneratorActivated;
	}

	public void setOntheFlyEncodingGeneratorActivated(
			boolean isOntheFlyEncodingGeneratorActivated) {
		this.isOntheFlyEncodingGeneratorActivated = isOntheFlyEncodingGeneratorActivated;
	}
	
    @Override
    public IObjectFactory getObjectFactory() {
		return objectPool;
	}
		
	/**
	 * Each call builds a new context with its own empty attribute maps and stack, so state from
	 * one encode or decode run does not leak into another.
	 */
	public <T> CodecContext<T> newCodecContext() {
        return new CodecContext<T>(this);
	}
	
	@Override
	public String formatParam(IRequestParamMap paramMap) {
		StringBuilder sb = new StringBuilder();
		// Names are copied into a TreeSet so the output is in alphabetical order whatever the
		// map's own order; e.g. b=2 and a=1 give " a=1 b=2", each pair led by a space, and no
		// parameters give an empty string.
		for (String name : new java.util.TreeSet<>(paramMap.getParameterNames())) {
			sb.append(' ').append(name).append('=').append(paramMap.getParameter(name));
		}
		return sb.toString();
	}

	@Override
	public void log(Level level, String msg) {
		// The logger is named after the runtime class, so a subclass logs under its own name.
		Logger logger = Logger.getLogger(getClass().getName());
		logger.log(level, msg);
	}
	
	@Override
	public void log(Level level, String msg, Throwable ex) {
		Logger logger = Logger.getLogger(getClass().getName());
		logger.log(level, msg, ex);
	}

	@Override
	public void propertyDeprecated(CodecContext<?> context, EncodablePropertyModel propertyDeprecated, final boolean isEncoding) throws FizApiDeprecatedException {
		String message = getApiDeprecatedPrefix(isEncoding)+"PROPERTY "+propertyDeprecated.getName();

		// The Java setter name is appended only when the property has a setter.
		if (propertyDeprecated.getSetter() != null){
			message = message + " (java="+propertyDeprecated.getSetter().getName()+" ) ";
		}
		
		handleDeprecated(context, message, isEncoding);
	}

	@Override
	public void classDeprecated(CodecContext<?> context, EncodableClassModel classDeprecated , final boolean isEncoding) throws FizApiDeprecatedException {
		String message = getApiDeprecatedPrefix(isEncoding)+"CLASS "+ classDeprecated.getDeclaringClass();
		handleDeprecated(context, message, isEncoding);
	}

	@Override
	public void apiDeprecated(CodecContext<?> context, ApiMethodModel methodDeprecated , final boolean isEncoding) throws FizApiDeprecatedException {
		String message = getApiDeprecatedPrefix(isEncoding)+"API "+methodDeprecated.getCallName()+" (java="+methodDeprecated.getRpcMethod().getName()+" ) ";
		handleDeprecated(context, message, isEncoding);
	}
	
	protected String getApiDeprecatedPrefix(final boolean isEncoding) {
		final String prefixMsg;
		if (isEncoding) {
			prefixMsg = "FIZ ENCODING DEPRECATED ";
		} else {
			prefixMsg = "FIZ DECODING DEPRECATED ";
		}
		return prefixMsg;
	}
	
	/**
	 * The shown body never throws FizApiDeprecatedException; the throws clause lets an overriding
	 * subclass reject deprecated use instead of just logging it.
	 */
	protected void handleDeprecated(CodecContext<?> context, String message, boolean isEncoding)
			throws FizApiDeprecatedException {
		// only deprecations met while encoding are logged; decoding ones are ignored.
		if (isEncoding) {
			Logger logger = Logger.getLogger(getClass().getName());
			logger.log(Level.SEVERE, message);
		}
	}

}
