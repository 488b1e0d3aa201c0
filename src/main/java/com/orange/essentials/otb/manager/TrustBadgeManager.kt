package com.orange.essentials.otb.manager

import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.R
import com.orange.essentials.otb.event.EventDidomi
import com.orange.essentials.otb.model.Term
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType
import com.orange.essentials.otb.model.ui.Customization
import io.didomi.sdk.Didomi

/**
 * The trust badge: its elements and terms, the user's consent per Didomi purpose, and the listeners
 * told of each change.
 */
object TrustBadgeManager {

    var customization = Customization()

    var proxyData: ProxyData? = null
        internal set

    internal val didomiListenersLock = Any()
    val didomiListeners = mutableListOf<DidomiListener>()
    val didomiVendorListeners = mutableListOf<DidomiVendorListener>()
    val badgeListeners = mutableListOf<BadgeListener>()

    var trustBadgeElements: List<TrustBadgeElement> = emptyList()
        private set
    var terms: List<Term> = emptyList()
        private set

    var isInitialized = false
        private set

    private val eventDidomi = EventDidomi(this)

    fun initialize(application: Application, trustBadgeElements: List<TrustBadgeElement>, terms: List<Term>) {
        this.trustBadgeElements = trustBadgeElements
        this.terms = terms
        proxyData = ProxyData(application)
        val didomi = Didomi.getInstance()
        didomi.addEventListener(eventDidomi)
        didomi.initialize(application, DidomiType.values().map { it.didomiId })
        isInitialized = true
    }

    /** True while the user has not given their consent choices yet. */
    val isDidomiHasToCollectConsent: Boolean
        get() = Didomi.getInstance().shouldConsentBeCollected()

    fun getPurposeStatus(didomiType: DidomiType): Boolean =
        Didomi.getInstance().enabledPurposeIds.contains(didomiType.didomiId)

    /** Attaches the consent events to [activity] and shows the notice if consent is still to be collected. */
    fun launchDidomi(activity: AppCompatActivity) {
        eventDidomi.activity = activity
        Didomi.getInstance().setupUI(activity)
    }

    /** The trust badge's own consent notice: agree to all or, when the customization shows it, deny all. */
    fun showCustomNotice(activity: AppCompatActivity) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.otb_notice_title)
            .setMessage(customization.noticeCustomContent ?: activity.getString(R.string.otb_notice_content))
            .setCancelable(false)
            .setPositiveButton(R.string.otb_notice_agree) { _, _ -> Didomi.getInstance().setUserAgreeToAll() }
        if (customization.showNoticeDenyButton) {
            builder.setNegativeButton(R.string.otb_notice_disagree) { _, _ -> Didomi.getInstance().setUserDisagreeToAll() }
        }
        builder.show()
    }

    /** Tells the badge listeners of the user's choice on [element]; the app's listener records it (status and preference). */
    fun changeBadge(element: TrustBadgeElement, value: Boolean, activity: AppCompatActivity?) {
        synchronized(didomiListenersLock) {
            badgeListeners.toMutableList().forEach { it.onBadgeChange(element, value, activity) }
        }
    }

    fun addBadgeListener(listener: BadgeListener) {
        synchronized(didomiListenersLock) { badgeListeners.add(listener) }
    }
}
