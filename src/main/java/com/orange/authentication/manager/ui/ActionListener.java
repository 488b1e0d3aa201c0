/*
 * Callback contract with a single no-argument hook, onAction, for UI actions.
 */
package com.orange.authentication.manager.ui;

public interface ActionListener {

	public void onAction();
}
