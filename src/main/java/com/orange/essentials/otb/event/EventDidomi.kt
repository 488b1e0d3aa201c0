/*
 * Turns Didomi SDK events into calls on TrustBadgeManager. For some events it first logs through
 * the manager's optional proxyData, tagged with the customization's abTestVersion. It then passes
 * the event on to one of the manager's listener lists: didomiListeners, didomiVendorListeners or
 * badgeListeners. Each pass holds didomiListenersLock and loops over a fresh copy of the list. The
 * activity field must be set before events arrive, or listeners get null and no UI is shown.
 * consentChanged is where purpose states become final, while toggles made inside the preferences
 * screen are passed on only as temporary changes.
 */
package com.orange.essentials.otb.event

import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.DidomiType
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/**
 * The manager given to the constructor owns every listener list, the lock and proxyData. This
 * class keeps only the target activity and the sync flag.
 */
internal class EventDidomi(private val trustBadgeManager: TrustBadgeManager) : DidomiEventListener {

    /**
     * Every listener callback receives this value, and it is used to show UI. It stays null until
     * a caller sets it; while null, showNotice skips the custom notice and syncDone cannot launch
     * Didomi.
     */
    var activity: AppCompatActivity? = null
    /**
     * Set from outside. The next syncDone that carries an organization user id, while a usable
     * activity is set, launches Didomi and clears this flag on the UI thread.
     */
    var showNoticeOnSyncDone = false
    /**
     * Logs the notice display, then notifies each Didomi listener. Only after that does it show
     * the manager's custom notice, and only when an activity is set.
     */
    override fun showNotice(event: ShowNoticeEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("affichage", "bandeau_cmp", "", abTestVersion)
        synchronized(trustBadgeManager.didomiListenersLock) {
            // Looping over a new list made by toMutableList means a listener that registers or
            // unregisters during its callback cannot disturb the loop. Every pass to listeners
            // below uses the same pattern.
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.showNotice(activity)
            }
        }
        activity?.let {
            trustBadgeManager.showCustomNotice(it)
        }
    }

    /**
     * Works like showNotice, but only logs and notifies; it shows no UI.
     */
    override fun hideNotice(event: HideNoticeEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("fermeture", "bandeau_cmp", "", abTestVersion)
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.hideNotice(activity)
            }
        }
    }

    /**
     * This notice-click callback and the four after it have empty bodies, so those events are
     * neither logged nor passed on.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent?) {
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent?) {
    }

    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent?) {
    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent?) {
    }

    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent?) {
    }

    /**
     * Logs the refuse-all click under the first preferences screen label, then tells each Didomi
     * listener.
     */
    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("refuser_tout", "preferences_cmp_1", "", abTestVersion)
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.preferencesClickDisagreeToAll(activity)
            }
        }
    }

    /**
     * Agreeing or disagreeing to all purposes or all vendors is ignored, as are the reset and
     * view-purposes clicks further down.
     */
    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent?) {

    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent?) {
    }

    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent?) {
    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent?) {
    }

    /**
     * A purpose toggle in the preferences screen counts only as temporary. Badge listeners learn
     * the final state later through consentChanged.
     */
    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent?) {
        changePreferenceTemporary(event?.purposeId, true)
    }

    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent?) {
        changePreferenceTemporary(event?.purposeId, false)
    }

    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent?) {

    }

    /**
     * Same log-then-notify order as refusing all.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("accepter_tout", "preferences_cmp_1", "", abTestVersion)

        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.preferencesClickAgreeToAll(activity)
            }
        }
    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent?) {
    }

    /**
     * Logs the vendor-list view and notifies Didomi listeners; vendor listeners are not told.
     */
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("partenaires", "preferences_cmp_1", "", abTestVersion)
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.preferencesClickViewVendors(activity)
            }
        }
    }

    /**
     * Vendor events go to the separate vendor listener list, still under didomiListenersLock. A
     * null event is dropped because the vendor id comes from it.
     */
    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent?) {
        if (event != null) {
            synchronized(trustBadgeManager.didomiListenersLock) {
                trustBadgeManager.didomiVendorListeners.toMutableList().forEach { didomiVendorListener ->
                    didomiVendorListener.preferencesClickVendorAgree(event.vendorId, activity)
                }
            }
        }
    }

    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent?) {
        if (event != null) {
            synchronized(trustBadgeManager.didomiListenersLock) {
                trustBadgeManager.didomiVendorListeners.toMutableList().forEach { didomiVendorListener ->
                    didomiVendorListener.preferencesClickVendorDisagree(event.vendorId, activity)
                }
            }
        }
    }

    /**
     * No null check is needed here because nothing is read from the event.
     */
    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent?) {
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiVendorListeners.toMutableList().forEach { didomiVendorListener ->
                didomiVendorListener.preferencesClickVendorSaveChoices(activity)
            }
        }
    }

    /**
     * Logs the save click and notifies Didomi listeners. The consents themselves are recorded in
     * consentChanged.
     */
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logEvent("enregistrer", "preferences_cmp_1", "", abTestVersion)
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.preferencesClickSaveChoices(activity)
            }
        }
    }

    /**
     * Category toggles are only logged, with a null category id if the event is null; no listener
     * is told.
     */
    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logCategoryUpdate(
            event?.categoryId,
            true,
            abTestVersion
        )
    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent?) {
        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.logCategoryUpdate(
            event?.categoryId,
            false,
            abTestVersion
        )
    }

    /**
     * Runs in this order: notify Didomi listeners, tell badge listeners the final state of each
     * purpose, then store and log the full map of consents together with the enabled vendor ids.
     */
    override fun consentChanged(event: ConsentChangedEvent?) {
        val didomi = Didomi.getInstance()
        // Maps purpose id to its state. An id found in both lists ends up true, because enabled
        // ids are written after disabled ones.
        val bundle = HashMap<String, Boolean>()

        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.consentChanged(activity)
            }
        }

        //Notify badge listeners of the refused purposes
        didomi.disabledPurposeIds.forEach {
            // changePreference skips ids that DidomiType does not recognise, but the map still
            // records them. So proxyData receives every purpose id, while badge listeners see only
            // the recognised ones.
            changePreference(it, false)
            bundle[it] = false
        }

        //Notify badge listeners of the accepted purposes
        didomi.enabledPurposeIds.forEach {
            changePreference(it, true)
            bundle[it] = true
        }

        val abTestVersion = trustBadgeManager.customization.abTestVersion
        trustBadgeManager.proxyData?.updateConsents(bundle, didomi.enabledVendorIds)

        trustBadgeManager.proxyData?.logConsentUpdate(
            bundle,
            didomi.enabledVendorIds,
            abTestVersion
        )
    }

    /**
     * Does nothing unless the event exists and carries an organization user id.
     */
    override fun syncDone(syncDoneEvent: SyncDoneEvent?) {
        if (syncDoneEvent != null && syncDoneEvent.organizationUserId != null) {
            synchronized(trustBadgeManager.didomiListenersLock) {
                // runOnUiThread runs its block at once on the UI thread and otherwise posts it. So
                // listeners see false only if the launch block has already run by the time the
                // loop below reads this value.
                var showDidomiNotice = true
                if (showNoticeOnSyncDone) {
                    val currentActivity = activity
                    // If the activity is missing or finishing, nothing is launched and the flag
                    // stays set for a later sync.
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        currentActivity.runOnUiThread {
                            trustBadgeManager.launchDidomi(currentActivity)
                            showNoticeOnSyncDone = false
                            showDidomiNotice = false
                        }
                    }
                }
                // Badge listeners are looped over while the same lock is held. They receive the
                // organization user id and whether Didomi's own notice is still expected.
                trustBadgeManager.badgeListeners.toMutableList().forEach { badgeListener ->
                    badgeListener.onDidomiMutualizationReceived(syncDoneEvent.organizationUserId, showDidomiNotice)
                }
            }
        }
    }

    /**
     * Forwarded with no logging.
     */
    override fun ready(event: ReadyEvent?) {
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.ready()
            }
        }
    }

    /**
     * Passes the error message on, or null when the event is null.
     */
    override fun error(event: ErrorEvent?) {
        synchronized(trustBadgeManager.didomiListenersLock) {
            trustBadgeManager.didomiListeners.toMutableList().forEach { didomiListener ->
                didomiListener.error(event?.errorMessage)
            }
        }
    }

    /**
     * Turns the purpose id into a DidomiType. When findDidomiType gives null, nothing is logged
     * and no listener is told. Otherwise the change is logged and each badge listener gets the
     * temporary callback.
     */
    private fun changePreferenceTemporary(purposeId: String?, allow: Boolean) {
        val didomiType = DidomiType.findDidomiType(purposeId)
        if (didomiType != null) {
            val abTestVersion = trustBadgeManager.customization.abTestVersion
            trustBadgeManager.proxyData?.logPreferenceUpdate(
                didomiType,
                allow,
                abTestVersion
            )
            synchronized(trustBadgeManager.didomiListenersLock) {
                trustBadgeManager.badgeListeners.toMutableList().forEach { badgeListener ->
                    badgeListener.onDidomiPreferenceChangeTemporary(didomiType, allow, activity)
                }
            }
        }
    }

    /**
     * The final-state version of changePreferenceTemporary, called from consentChanged for each
     * purpose. It does no logging of its own, because consentChanged logs the whole map
     * afterwards.
     */
    private fun changePreference(purposeId: String?, allow: Boolean) {
        val didomiType = DidomiType.findDidomiType(purposeId)
        if (didomiType != null) {
            synchronized(trustBadgeManager.didomiListenersLock) {
                trustBadgeManager.badgeListeners.toMutableList().forEach { badgeListener ->
                    badgeListener.onDidomiPreferenceChange(didomiType, allow, activity)
                }
            }
        }
    }
}
