// Stand-in for the Didomi consent SDK (io.didomi.sdk), which no package registry serves: the listener of
// its events, each with an empty default body.
package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.events.*

interface DidomiEventListener {
    fun consentChanged(event: ConsentChangedEvent?) {}
    fun error(event: ErrorEvent?) {}
    fun hideNotice(event: HideNoticeEvent?) {}
    fun noticeClickAgree(event: NoticeClickAgreeEvent?) {}
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent?) {}
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent?) {}
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent?) {}
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent?) {}
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent?) {}
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent?) {}
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent?) {}
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent?) {}
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent?) {}
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent?) {}
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent?) {}
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent?) {}
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent?) {}
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent?) {}
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent?) {}
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent?) {}
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent?) {}
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent?) {}
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent?) {}
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent?) {}
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent?) {}
    fun ready(event: ReadyEvent?) {}
    fun showNotice(event: ShowNoticeEvent?) {}
    fun syncDone(syncDoneEvent: SyncDoneEvent?) {}
}
