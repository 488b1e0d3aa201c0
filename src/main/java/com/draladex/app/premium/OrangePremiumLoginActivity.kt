/*
 * Runs a web login for the premium feature inside a WebView. When the activity loads its data, it
 * fetches a login URL from the API, stores it in mAuthUrl and loads it once notifyDataLoaded
 * fires. The WebView client watches for the redirect carrying an authorization code, then
 * generateAccessToken exchanges the code and closes the activity with RESULT_OK. mWebView must be
 * set in onInitViews before onDataLoaded or onDestroy touch it. The dialog callbacks register this
 * device's location flags on a positive click for dialog 0, and close the activity on any negative
 * click.
 */
package com.draladex.app.premium

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.draladex.Config
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.location.geofencing.GeofencingManager
import com.draladex.app.location.geotracking.GeotrackingManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.log.Log
import com.dranero.fiz.api.place.LocationDeviceFlags
import com.dranero.fiz.core.codec.FizApiCodecException
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.orange.IOrangeApiFutured
import java.io.Reader
import java.net.MalformedURLException

class OrangePremiumLoginActivity : DataActivity(), AlertDialogListener {

    private var mPgbLoading: View? = null
    /**
     * lateinit, so onDataLoaded or onDestroy throw if they run before onInitViews has assigned it.
     */
    private lateinit var mWebView: WebView

    /**
     * Stays null until the URL request succeeds, and onDataLoaded skips loading while it is null.
     */
    private var mAuthUrl: String? = null

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.webview)
        mPgbLoading = findViewById(R.id.pgbLoading)
        mWebView = findViewById(R.id.webView)
        val webSettings = mWebView.getSettings()
        // Lets the login pages run scripts and keep DOM storage.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        mWebView.setWebViewClient(mWebViewClient)

        // Accepts cookies so the login pages can hold session state across their own redirects.
        CookieManager.getInstance().setAcceptCookie(true)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val apiRequest = ApiClientRequestFactory.newRequest()
        // The stub call only records the operation in apiRequest, and its outcome is read from
        // authUri after the request's future completes.
        val authUri = apiRequest.getStub(IOrangeApiFutured::class.java).getOidcWebviewUrl()

        val future = try {
            apiRequest.doRequestAsync()
        } catch (e: FizApiCodecException) {
            // An encoding failure is reported at once and no callback is attached, so
            // notifyDataLoaded never runs.
            onLoadDataException(e)
            return
        }
        future.addCallback(object : IFutureCallback<Reader> {
            override fun onResult(data: Reader?) {
                // The batch can succeed while this one call failed, so the error goes through
                // onException to be logged and reported the same way.
                if (authUri.isError()) {
                    onException(authUri.getException())
                    return
                }
                mAuthUrl = authUri.getResult()
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "onLoadData")
                onLoadDataException(exception)
            }
        })

    }

    override fun onDataLoaded() {
        try {
            val authUrl = mAuthUrl
            // A null URL leaves the WebView blank.
            if (authUrl != null) {
                mWebView.loadUrl(authUrl)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    /**
     * Queues the code exchange and an account-state read on one cache request and runs it behind
     * an ongoing-progress dialog. Success sets RESULT_OK and finishes on the UI thread. Failure
     * finishes without a result, so the caller sees Android's default cancelled result.
     */
    private fun generateAccessToken(hubAuthorizationCode: String) {
        val request = ApiClientRequestFactory.newRequest(null)

        val dataAccess = DataAccessFactory.getDataAccess()
        val cacheRequest = DataAccessFactory.newCacheRequest(request)
        request.getStub(IOrangeApiFutured::class.java).enableByOidcAuthorizationCode(hubAuthorizationCode)

        // This read is added to the same cacheRequest that carries the code exchange queued above.
        dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK)

        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(aBoolean: Boolean?) {
                runOnUiThread {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "Could not generate access token")
                finish()
            }
        }

        val requestWithDialog = RequestWithDialog.getBuilder().messageOngoing().callback(callback, false).build()
        requestWithDialog.doIt(thiz as BaseActivity, cacheRequest)
    }

    /* Utils */

    override fun setLoading(isLoading: Boolean) {
        // Hops to the UI thread because WebView and network callbacks call this method. The !!
        // throws if it runs before onInitViews.
        runOnUiThread {
            mPgbLoading!!.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        }
    }

    /* SYSTEM */

    override fun onDestroy() {
        // Empty the WebView if this is necessary to stop it from continuing to do
        // things such as play videos, and it will also stop it from hogging memory.
        (mWebView.parent as ViewGroup).removeAllViews()
        // The view is detached from its parent first so destroy runs on a WebView that is no
        // longer in the layout.
        mWebView.destroy()
        super.onDestroy()
    }

    /* WEBVIEW */

    /** The webview client.  */
    private val mWebViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(URI_REDIRECT_SUCCESS_AUTH)) {
                val uri = Uri.parse(url)
                val hubAuthorizationCode = uri.getQueryParameter("code")
                // A redirect without a code parameter shows a failure toast and closes the
                // activity.
                if (hubAuthorizationCode == null) {
                    Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_SHORT).show()
                    finish()
                    return false
                } else {
                    generateAccessToken(hubAuthorizationCode)
                    // Returning true stops the WebView from loading the redirect page itself.
                    return true
                }
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            setLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            setLoading(false)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Specify SSL error handling for current WebView client
            if (Config.FLAG_IGNORE_SSL_ERRORS_IN_WEBVIEW) {
                // When the config flag is set, the page keeps loading despite the certificate
                // error. Otherwise the load is cancelled, the spinner is hidden and a failure
                // toast is shown.
                handler.proceed()
            } else {
                handler.cancel()
                setLoading(false)
                Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDialogClickPositive(which: Int, payload: Any) {
        // Writes this device's unique id into the location device flags, then calls
        // startStopService on both the geotracking and geofencing managers once the update
        // succeeds.
        if (which == DIALOG_OTHER_DEVICE) {
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            val locationDeviceFlags = LocationDeviceFlags()
            locationDeviceFlags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(thiz))
            dataAccess.locationDeviceFlagUpdate(cacheRequest, locationDeviceFlags)
            val callback = object : IFutureCallback<Boolean> {
                override fun onResult(data: Boolean?) {
                    GeotrackingManager.startStopService(thiz, false, false, null, 0)
                    GeofencingManager.startStopService(thiz, false, true, 0)
                }

                override fun onException(exception: Exception) {
                    // Toast already displayed
                }
            }
            val requestWithDialog = RequestWithDialog.getBuilder().messageFail().callback(callback)
                .messageOngoing().finishOnSuccess(true).build()
            requestWithDialog.doIt(thiz as BaseActivity, cacheRequest)
        }
    }

    override fun onDialogClickNegative(which: Int, payload: Any) {
        // A negative click on any dialog closes the activity, whatever its id.
        finish()
    }


    override fun onDialogClickListItem(which: Int, selected: Int, payload: Any) {}

    companion object {

        /**
         * Matched by substring against every URL the WebView is about to load.
         */
        private val URI_REDIRECT_SUCCESS_AUTH = "https://api.app.example/premium-ohp"
        /**
         * Compared with the which argument in onDialogClickPositive.
         */
        private val DIALOG_OTHER_DEVICE = 0
    }


}
