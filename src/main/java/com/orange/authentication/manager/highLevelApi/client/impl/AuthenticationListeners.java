/*
 * Keeps one process-wide registry that maps a caller's pid to the listener waiting on that
 * caller's sign-in. AuthenticationUIApi registers a listener just before it starts the sign-in
 * activity, and puts the same pid into the intent under CALLER_PID. Each of the three methods
 * creates the map on first use, so none of them depends on another having run first.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

import java.util.Hashtable;

public class AuthenticationListeners
{

  /**
   * Keys are pids boxed as Integer, and at most one listener is kept per pid.
   */
  private static Hashtable<Integer, ClientAuthenticationApiListener> _listeners;
  public static String CALLER_PID = "CALLER_PID";
  public static int NO_PID = -1;

  /**
   * Returns null when nothing is registered for the pid, including on the very first call.
   */
  public static ClientAuthenticationApiListener getListener(int pid) {
    ClientAuthenticationApiListener result=null;
    if (_listeners == null) {
      _listeners = new Hashtable<Integer, ClientAuthenticationApiListener>();
    }
    Object aux = _listeners.get(new Integer(pid));
    if (aux != null ) {
      result = (ClientAuthenticationApiListener)aux;
    }
    return result;
  }

  /**
   * A second call for the same pid replaces the earlier listener.
   */
  protected static void setListener(int pid, ClientAuthenticationApiListener l) {
    if (_listeners == null) {
      _listeners = new Hashtable<Integer, ClientAuthenticationApiListener>();
    }
    _listeners.put(new Integer(pid),l);
  }

  /**
   * Removing a pid that was never registered leaves the map unchanged.
   */
  public static void removeListener(int pid) {
    if (_listeners == null) {
      _listeners = new Hashtable<Integer, ClientAuthenticationApiListener>();
    }
    _listeners.remove(new Integer(pid));
  }
}
