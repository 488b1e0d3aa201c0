/*
 * Keeps an ordered list of interface-to-implementation bindings, each with a factory, where an
 * interface is bound at most once. Adds and reads are synchronized on the instance, and readers
 * get a snapshot.
 */
package com.dranero.fiz.core.codec.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * The beans that stand for API interfaces when decoding, beyond those found by name.
 */
public class FizBeanImplementationBindingConfig {

	public static class Binding<T> {
		private final Class<T> interfaceClass;
		private final Class<? extends T> implementationClass;
		private final Supplier<? extends T> factory;

		Binding(Class<T> interfaceClass, Class<? extends T> implementationClass, Supplier<? extends T> factory) {
			this.interfaceClass = interfaceClass;
			this.implementationClass = implementationClass;
			this.factory = factory;
		}

		public Class<T> getInterfaceClass() {
			return interfaceClass;
		}

		public Class<? extends T> getImplementationClass() {
			return implementationClass;
		}

		public Supplier<? extends T> getFactory() {
			return factory;
		}
	}

	private final List<Binding<?>> bindings = new ArrayList<>();

	/**
	 * A binding with replaceExisting false is ignored when the interface is already bound.
	 */
	public synchronized <T> void addImplementationBinding(Class<T> interfaceClass, Class<? extends T> implementationClass, boolean replaceExisting,
			Supplier<? extends T> factory) {
		for (int i = 0; i < bindings.size(); i++) {
			// Interfaces are matched by identity, so a subinterface or the same interface from
			// another class loader counts as different.
			if (bindings.get(i).getInterfaceClass() == interfaceClass) {
				if (!replaceExisting) {
					return;
				}
				// Replacing removes the old entry and appends the new one, so a replaced binding
				// moves to the end of the list.
				bindings.remove(i);
				break;
			}
		}
		bindings.add(new Binding<>(interfaceClass, implementationClass, factory));
	}

	public synchronized List<Binding<?>> getBindings() {
		// A copy is wrapped, so later adds don't change a list already handed out.
		return Collections.unmodifiableList(new ArrayList<>(bindings));
	}
}
