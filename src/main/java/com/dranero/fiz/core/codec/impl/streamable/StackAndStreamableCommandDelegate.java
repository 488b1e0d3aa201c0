package com.dranero.fiz.core.codec.impl.streamable;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The stack of decode handlers: the top one receives the parse events; a handler pushes a child
 * for a nested value and the child's consumer pops it when the value is complete.
 */
public class StackAndStreamableCommandDelegate {

	private final Deque<BaseDecodeParamHandler> stack = new ArrayDeque<>();

	public void push(BaseDecodeParamHandler handler) {
		stack.push(handler);
	}

	public BaseDecodeParamHandler pop() {
		return stack.pop();
	}

	public BaseDecodeParamHandler peek() {
		return stack.peek();
	}

	public boolean isEmpty() {
		return stack.isEmpty();
	}
}
