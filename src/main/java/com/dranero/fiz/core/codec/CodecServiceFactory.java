/*
 * Process-wide singleton reached through get(), with every operation synchronized on it.
 * getCodecEngine builds its engine from FizApiFactory's registrar, request codec and
 * configuration, the same factory that initCodecConfiguration passes its configuration to.
 * getCodecEngine and getSerializer build a new object on each call rather than caching one.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.config.FizBeanImplementationBindingConfig;
import com.dranero.fiz.core.codec.impl.ApiRequestCodecImpl;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.inmemory.CodecEngineRequestParamInMemory;
import com.dranero.fiz.core.codec.serial.ISerializer;
import com.dranero.fiz.core.codec.impl.streamable.GeneratedSerializer;

/**
 * The codec service of the process. initCodecConfiguration sets FizApiFactory up with the
 * configuration and adds its interface-to-bean bindings to the registrar.
 */
public class CodecServiceFactory implements ICodecService {

	private static final CodecServiceFactory INSTANCE = new CodecServiceFactory();

	private CodecConfiguration configuration;

	public static ICodecService get() {
		return INSTANCE;
	}

	@Override
	public synchronized void initCodecConfiguration(CodecConfiguration configuration) {
		this.configuration = configuration;
		FizApiFactory.init(configuration);
		// The cast assumes FizApiFactory's registrar is a RegistrarImpl. Any other IRegistrar
		// makes this line throw ClassCastException.
		RegistrarImpl registrar = (RegistrarImpl) FizApiFactory.getRegistrar();
		for (FizBeanImplementationBindingConfig.Binding<?> binding : configuration.getFizBeanImplementationBindingConfig().getBindings()) {
			registrar.addImplementation(binding.getInterfaceClass(), binding.getImplementationClass());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <F> ICodecEngine<F> getCodecEngine(Class<F> formatClass, EngineType engineType) {
		// Only IRequestParamCodecFormat is served. engineType is never read, so every EngineType
		// value yields the same kind of engine.
		if (formatClass != IRequestParamCodecFormat.class) {
			throw new IllegalArgumentException("no engine for " + formatClass);
		}
		RegistrarImpl registrar = (RegistrarImpl) FizApiFactory.getRegistrar();
		return (ICodecEngine<F>) new CodecEngineRequestParamInMemory(registrar, FizApiFactory.getApiRequestCodec(), FizApiFactory.getConfiguration());
	}

	@Override
	public synchronized ISerializer getSerializer() {
		// Returns a fresh GeneratedSerializer on each call. A caller that wants a single instance
		// must keep it.
		return new GeneratedSerializer();
	}
}
