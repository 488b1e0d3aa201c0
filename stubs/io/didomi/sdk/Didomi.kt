// Stand-in for the Didomi consent SDK (io.didomi.sdk), which no package registry serves. It keeps the
// user's consent per purpose on the device (shared preferences) and tells its listeners about the
// changes, as the SDK does; it shows no UI of its own (the notice is the trust badge's custom one) and
// talks to no server.
package io.didomi.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

class Didomi private constructor() {

    private val listeners = mutableListOf<DidomiEventListener>()
    private var prefs: SharedPreferences? = null
    private var purposeIds: Set<String> = emptySet()

    var isReady = false
        private set

    /** Loads the stored choices for [purposeIds] and becomes ready. */
    fun initialize(application: Application, purposeIds: Collection<String>) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        this.purposeIds = purposeIds.toSet()
        isReady = true
        listeners.toList().forEach { it.ready(ReadyEvent()) }
    }

    fun addEventListener(listener: DidomiEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeEventListener(listener: DidomiEventListener) {
        listeners.remove(listener)
    }

    /** True until the user has made a choice. */
    fun shouldConsentBeCollected(): Boolean = prefs?.contains(KEY_CHOICE_MADE) != true

    val enabledPurposeIds: Set<String>
        get() = purposeIds.filter { prefs?.getBoolean(it, false) == true }.toSet()

    val disabledPurposeIds: Set<String>
        get() = purposeIds - enabledPurposeIds

    /** No vendor is configured in the stand-in. */
    val enabledVendorIds: Set<String>
        get() = emptySet()

    fun setUserAgreeToAll(): Boolean = setUserChoices(purposeIds, emptySet())

    fun setUserDisagreeToAll(): Boolean = setUserChoices(emptySet(), purposeIds)

    /** Stores one purpose's choice. */
    fun setUserStatus(purposeId: String, enabled: Boolean): Boolean =
        if (enabled) setUserChoices(setOf(purposeId), emptySet()) else setUserChoices(emptySet(), setOf(purposeId))

    /** Stores the choices, hides the notice and tells the listeners; false when nothing changed. */
    fun setUserChoices(enabled: Set<String>, disabled: Set<String>): Boolean {
        val store = prefs ?: return false
        val changed = enabled.any { !store.getBoolean(it, false) } || disabled.any { store.getBoolean(it, true) } ||
                !store.contains(KEY_CHOICE_MADE)
        val editor = store.edit().putBoolean(KEY_CHOICE_MADE, true)
        enabled.forEach { editor.putBoolean(it, true) }
        disabled.forEach { editor.putBoolean(it, false) }
        editor.apply()
        if (changed) {
            listeners.toList().forEach { it.hideNotice(HideNoticeEvent()) }
            listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
        }
        return changed
    }

    /** Asks the listeners to show the consent notice when consent is still to be collected. */
    fun setupUI(activity: Activity?) {
        if (isReady && shouldConsentBeCollected()) showNotice(activity)
    }

    fun showNotice(activity: Activity?) {
        listeners.toList().forEach { it.showNotice(ShowNoticeEvent()) }
    }

    companion object {
        private const val PREFS = "io.didomi.consent"
        private const val KEY_CHOICE_MADE = "choice_made"
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
