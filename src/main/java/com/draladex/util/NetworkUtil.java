package com.draladex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.draladex.util.log.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtil {
	
	/**
	 * call this just before making an http request,
	 * force http traffic on the mobile internet
	 * instead of wifi
	 * 
	 * This should not be used too much to avoid 
	 * useless battery drain
	 * 
	 * @return false if the mobile connection could not be requested or routed, true otherwise
	 */
	public static boolean forceMobileConnectionForAddress(Context context, String addressURL) {
		// Starts true, so the paths that find HIPRI already connected or connecting return true
		// without requesting a route.
		boolean res = true;
		final ConnectivityManager connectivityManager =
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) { // defensive code
			res = false;
		} else {
			NetworkInfo networkInfo =
					connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
			if (networkInfo == null) { // defensive code
				res = false;
			} else {
				NetworkInfo.State state = networkInfo.getState();
				if ((state != NetworkInfo.State.CONNECTED) &&
					(state != NetworkInfo.State.CONNECTING)) {
					// we should be using mobile connection
					int resultInt =
						connectivityManager.startUsingNetworkFeature(
								ConnectivityManager.TYPE_MOBILE,
								"enableHIPRI");
					// -1 is failure and 0 means nothing to wait for. Any other value leads to the
					// host lookup, the wait and the route request.
					if (resultInt == -1) { // defensive code
						Log.e("Wrong result of startUsingNetworkFeature, maybe problems");
						res = false;
					} else if (resultInt != 0) {
						// stuff is not already connected
						int hostAddress = lookupHost(addressURL);
						if (hostAddress == -1) { // defensive code
							Log.e("Wrong host address transformation, result was -1");
							res = false;
						} else {
							// wait 30 seconds for network changes
							int counter = 0;
							// Polls at most 30 times, one second apart, so this can block the
							// calling thread for about 30 seconds. The route is requested even if
							// the state never becomes CONNECTED.
							for ( ; counter < 30 ; counter++) {
								networkInfo = connectivityManager.getNetworkInfo(
										ConnectivityManager.TYPE_MOBILE_HIPRI);
								state = (networkInfo == null) ? null : networkInfo.getState();
								if (state == NetworkInfo.State.CONNECTED) {
									break;
								}
								SystemClock.sleep(1000);
							}
							res =
									connectivityManager.requestRouteToHost(
											ConnectivityManager.TYPE_MOBILE_HIPRI,
											hostAddress);
							if (!res) {
								Log.e("Wrong requestRouteToHost result: expected true, but was false");
							}
						}
					}
				}
			}
		}
		return res;
	}

	public static int lookupHost(String hostname) {
		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			return -1;
		}
		byte[] addrBytes;
		int addr;
		addrBytes = inetAddress.getAddress();
		addr = ((addrBytes[3] & 0xff) << 24)
			| ((addrBytes[2] & 0xff) << 16)
			| ((addrBytes[1] & 0xff) << 8)
			|(addrBytes[0] & 0xff);
		return addr;
	}

}
