package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.core.codec.impl.Engine;
import com.dranero.fiz.core.codec.impl.ICodec;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;

/**
 * The engine over an in-memory format F written by codec C.
 */
public class EngineInMemory<F, C extends ICodec<F>> extends Engine<F> {

	public EngineInMemory(RegistrarImpl registrar, C codec) {
		super(registrar, codec);
	}
}
