package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Establish mobile HiPri connections if needed. In the case where the wifi connection is lost we
 * can not directly communicate with the network. Thus, we must first activate hipri then,
 * communicate with the network.
 */
class HipriManager {

  /** Hipri routing is disabled. */
  private static final boolean DISABLE_HIPRI = true;
  /**
   *  Number of times to check, when hipri is activated, if we can send the request.
   */
  static final int HIPRI_ACTIVATION_MAX_ATTEMPTS = 30;
  /**
   * Delay in ms between the two times we check if we can use hipri.
   */
  static final long HIPRI_ACTIVATION_CHECK_DELAY = 1000;

  /**
   * Hipri activation command.
   */
  static final String HIPRI_ACTIVATION_COMMAND = "enableHIPRI";

  /** Needed object to check if we have to use mobile connection or not. */
  private final ConnectivityManager mConnectivityManager;

  /**
   * Constructor that initialize the CONNECTIVITY_SERVICE.
   *
   * @param context
   *          Information about a current application environment.
   */
  HipriManager(Context context) {
    // The manager is fetched once here and reused for every wifi check and route request.
    mConnectivityManager =
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  /**
   * Return if we are connected on wifi or not.
   *
   * @return boolean
   */
  public boolean isWifiConnected() {
    boolean isWifiConnected = false;
    // This returns null when the device has no wifi interface, which counts as not connected.
    NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (networkInfo != null) {
      // A connection still being set up counts as wifi, so hipri is skipped while wifi comes up.
      isWifiConnected = networkInfo.isConnectedOrConnecting();
    }

    return isWifiConnected;
  }

  /**
   * Determines if it's necessary to use Hipri in order to connect to the server or not.
   * 
   * @param serverAddress
   *          Host name or IP address of the server.
   * @return True if we are using Hipri (and the server was successfully reached through hipri) or
   *         false otherwise.
   */
  boolean useHipriIfRequired(String serverAddress) {
    // Wifi is checked before the disable flag, so the result is false whenever wifi is up or
    // connecting.
    if (isWifiConnected()) {
      // disable Hipri since wifi takes absolute priority
      return false;
    }
    // While DISABLE_HIPRI is true, this method returns false whatever the network state.
    if (DISABLE_HIPRI) {
      return false;
    }
    return routeServerAddressThroughHipri(serverAddress);
  }

  /**
   * Requests that the server address be routed over a HIPRI connection.
   *
   * @param serverAddress
   *          Host name or IP address of the server.
   * @return True if the routing request is successful and the server is reachable, false otherwise.
   */
  private boolean routeServerAddressThroughHipri(String serverAddress) {
    // A null address or a failed lookup gives false without asking for a route.
    if (serverAddress != null) {
      int addr = lookupHost(serverAddress);
      if (addr != -1) {
        return mConnectivityManager.requestRouteToHost(
            ConnectivityManager.TYPE_MOBILE_HIPRI, addr);
      }
    }

    return false;
  }

  /**
   * Look up a host name and return the result as an int. Works if the argument is an IP address in
   * dot notation. Obviously, this can only be used for IPv4 addresses.
   *
   * @param hostname
   *          hostname
   * @return int address of hostname
   */
  static int lookupHost(String hostname) {
    InetAddress inetAddress;
    try {
      inetAddress = InetAddress.getByName(hostname);
    } catch (UnknownHostException e) {
      return -1;
    }
    byte[] addrBytes;
    int addr;
    addrBytes = inetAddress.getAddress();
    addr =
        (((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16) | ((addrBytes[1] & 0xff) << 8) | (addrBytes[0] & 0xff));
    return addr;
  }
}
