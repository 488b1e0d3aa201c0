package com.orange.essentials.otb.manager

import androidx.appcompat.app.AppCompatActivity

/**
 * Every callback has an empty default body, so an implementer overrides only the events it needs.
 * Each activity parameter is nullable, and error can receive a null message, so handlers must cope
 * with both being absent.
 */
interface DidomiListener {
    /**
     * Triggered when the Didomi service is initialized and ready to use.
     */
    fun ready() {}

    /**
     * Triggered when consent has been given or withdrawn.
     */
    fun consentChanged(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when the Notice was shown.
     */
    fun showNotice(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when the Notice was hidden.
     */
    fun hideNotice(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when the user clicks on the "Disagree to all" button in the preferences screen.
     */
    fun preferencesClickDisagreeToAll(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when an error was returned by the Didomi service.
     */
    fun error(errorMessage: String?) {}

    /**
     * Triggered when the user clicks on the "Agree to all" button in the preferences screen.
     */
    fun preferencesClickAgreeToAll(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when the user clicks on the "Save choices" button in the preferences screen.
     */
    fun preferencesClickSaveChoices(callingActivity: AppCompatActivity?) {}

    /**
     * Triggered when the user clicks on the "View vendors" button in the preferences screen.
     */
    fun preferencesClickViewVendors(callingActivity: AppCompatActivity?) {}
}
