/*
 * Interface exposing a Context to code that holds an implementation.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;

public interface ContextHolder {
	Context getContext();
}
