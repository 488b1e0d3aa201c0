/*
 * Reports whether fingerprint login can be used right now.
 */
package com.orange.authentication.manager.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintHelper {

	/**
	 * Returns true only on API 23 or later, with the permission granted, hardware present and at
	 * least one enrolled finger. Any exception, such as a missing system service, gives false.
	 */
	public static boolean isFingerprintAvailable(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        try {
	        	FingerprintManager fpManager = context.getSystemService(FingerprintManager.class);

	        	if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
	        			&& fpManager.isHardwareDetected() && fpManager.hasEnrolledFingerprints()) {
	        		return true;
	        	}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	
}
