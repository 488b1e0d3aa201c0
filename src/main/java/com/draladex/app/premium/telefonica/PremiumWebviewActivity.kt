package com.draladex.app.premium.telefonica

import com.draladex.R
import com.draladex.app.webview.WebViewActivity

/**
 * The operator's premium subscription page (its address is the setting url_telefonica_premium),
 * opened from the premium screen of the plans that subscribe there.
 */
class PremiumWebviewActivity : WebViewActivity() {

    override fun getUrl(): String = getString(R.string.url_telefonica_premium)
}
