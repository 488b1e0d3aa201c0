package com.orange.essentials.otb.manager

import android.content.Context
import android.net.Uri
import android.util.Log
import com.orange.essentials.otb.Config
import com.orange.essentials.otb.model.type.DidomiType

/**
 * Keeps the user's last consents on the device and writes the trust badge's tracking calls (a query
 * on the consent or log proxy's URL from [Config]). The calls themselves go to the log: the proxies
 * are an analytics service that is not reached from here.
 */
class ProxyData(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The consents last stored, by purpose id. */
    val consents: Map<String, Boolean>
        get() = prefs.all.filterKeys { it != KEY_VENDORS }.mapValues { it.value as Boolean }

    fun updateConsents(consents: HashMap<String, Boolean>, vendorIds: Set<String>) {
        val editor = prefs.edit().clear()
        consents.forEach { (id, value) -> editor.putBoolean(id, value) }
        editor.putStringSet(KEY_VENDORS, vendorIds).apply()
    }

    fun logEvent(action: String, category: String, label: String, abTestVersion: String?) =
        send(Config.PROXY_DATA_LOG_DNS, mapOf("action" to action, "category" to category, "label" to label, "ab" to abTestVersion))

    fun logCategoryUpdate(categoryId: String?, enabled: Boolean, abTestVersion: String?) =
        send(Config.PROXY_DATA_LOG_DNS, mapOf("category" to categoryId, "value" to enabled.toString(), "ab" to abTestVersion))

    fun logPreferenceUpdate(didomiType: DidomiType, allow: Boolean, abTestVersion: String?) =
        send(Config.PROXY_DATA_LOG_DNS, mapOf("purpose" to didomiType.didomiId, "value" to allow.toString(), "ab" to abTestVersion))

    fun logConsentUpdate(consents: HashMap<String, Boolean>, vendorIds: Set<String>, abTestVersion: String?) =
        send(Config.PROXY_DATA_CONSENT_DNS, consents.mapValues { it.value.toString() } +
                mapOf("vendors" to vendorIds.joinToString(","), "ab" to abTestVersion))

    /** The call: [base] followed by the parameters that have a value. */
    internal fun send(base: String, params: Map<String, String?>): String {
        val url = base + params.filterValues { it != null }.map { (k, v) -> Uri.encode(k) + "=" + Uri.encode(v) }.joinToString("&")
        Log.d(TAG, url)
        return url
    }

    companion object {
        private const val TAG = "ProxyData"
        private const val PREFS = "otb_proxy_data"
        private const val KEY_VENDORS = "otb_vendors"
    }
}
