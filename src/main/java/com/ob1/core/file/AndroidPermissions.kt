package com.ob1.core.file

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The Android runtime permissions a file upload needs: checks them and asks the user for the missing ones.
 */
class AndroidPermissions(vararg val permissions: String) {

    fun checkPermissions(activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermissions(requestCode: Int, activity: Activity) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }
}
