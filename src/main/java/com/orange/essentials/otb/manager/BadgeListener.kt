package com.orange.essentials.otb.manager

import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType

/**
 * Only onDidomiPreferenceChange and onBadgeChange must be implemented; the temporary-change and
 * mutualization callbacks have empty default bodies. callingActivity can be null in every callback
 * that takes it, and onBadgeChange can receive a null trustBadgeElement, so implementations must
 * not assume either is present.
 */
interface BadgeListener {
    /**
     * Triggered when the user changes a consent choice.
     * Provide the selected [DidomiType] and the new boolean value of the Didomi purpose.
     */
    fun onDidomiPreferenceChange(
        didomiType: DidomiType, value: Boolean,
        callingActivity: AppCompatActivity?
    )
    /**
     * Triggered when the user changes a consent choice that is not saved yet.
     * Provide the selected [DidomiType] and the new boolean value of the Didomi purpose.
     */
    fun onDidomiPreferenceChangeTemporary(
        didomiType: DidomiType, value: Boolean,
        callingActivity: AppCompatActivity?
    ) {
    }

    /**
     * Callback to notify the reception of the user identifier of Didomi mutualisation services.<br></br>
     *
     *
     * Pay attention to the fact that the userId may be null.<br></br>
     *
     * @param userId is the Didomi user identifier fetch by the OTB<br></br>
     * @param showDidomiNotice is true if the OTB has decided that the Didomi Notice must be display<br></br>
     */
    fun onDidomiMutualizationReceived(userId: String?, showDidomiNotice: Boolean) {}

    /**
     * Triggered when the user changes a consent choice for a badge.
     * Provide the selected [TrustBadgeElement] and the new boolean value.
     */
    fun onBadgeChange(
        trustBadgeElement: TrustBadgeElement?,
        value: Boolean,
        callingActivity: AppCompatActivity?
    )
}
