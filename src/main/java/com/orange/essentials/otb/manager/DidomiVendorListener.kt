package com.orange.essentials.otb.manager

import androidx.appcompat.app.AppCompatActivity

/**
 * Unlike DidomiListener, none of these callbacks has a default body, so every implementer must
 * define all three. vendorId may be null.
 */
interface DidomiVendorListener {
    /**
     * Triggered when the user clicks on the "Agree" button on a specific vendor.
     */
    fun preferencesClickVendorAgree(vendorId: String?, callingActivity: AppCompatActivity?)

    /**
     * Triggered when the user clicks on the "Disagree" button on a specific vendor.
     */
    fun preferencesClickVendorDisagree(vendorId: String?, callingActivity: AppCompatActivity?)

    /**
     * Triggered when the user clicks on the "Save choices" button on a specific vendor.
     */
    fun preferencesClickVendorSaveChoices(callingActivity: AppCompatActivity?)
}
