/*
 * Runs an OAuth sign-in or subscription page inside a WebView and turns its result into a
 * logged-in session. One batched request fetches both the auth and the subscribe URI, and the
 * extra EXTRA_IS_SUBSCRIBE picks which one is loaded. The WebView client watches navigation for
 * the success redirect, takes its code and swaps it for an access token. The token is stored, the
 * logged account is fetched, and session services are set up before the activity finishes with
 * RESULT_OK. isSubscribe must be set in onInitViews before onLoadData and onDataLoaded read it.
 */
package com.draladex.app.proximus.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.location.geofencing.GeofencingManager
import com.draladex.app.location.geotracking.GeotrackingManager
import com.draladex.app.sprint.login.LoginActivity
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.ReminderManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.AccountHelper
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccessTokenBean
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.place.LocationDeviceFlags
import com.dranero.fiz.api.proximus.IProximusApiFutured
import com.dranero.fiz.core.codec.FizApiCodecException
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.fiz.core.future.IListenableFuture

import java.io.Reader
import java.net.MalformedURLException
import java.net.URI

class AuthWebviewActivity : DataActivity(), AlertDialogListener {
    /**
     * View displaying loading to user
     */
    private var mPgbLoading: View? = null

    /**
     * WebView with OAuth auth
     */
    private lateinit var mWebView: WebView

    /**
     * Callback specific to webview, that determines if hub authorization code is returned and performs log in when that's the case
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Matching is a plain substring test on the whole URL, so the marker may sit anywhere in
        // it. For ".../proximusauth.php?code=abc", "abc" goes to generateAccessToken and true
        // stops the WebView from loading that URL. If the code parameter is missing, false lets
        // the page load normally and no token request is made.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(URI_REDIRECT_SUCCESS_AUTH)) {
                val hubAuthorizationCode: String = Uri.parse(url).getQueryParameter("code") ?: return false
                generateAccessToken(hubAuthorizationCode)
                return true
            }
            return false
        }

        // Together with onPageFinished, this shows the progress view for each page load and hides
        // it again. setLoading moves the work onto the UI thread.
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            setLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            setLoading(false)
        }

        // Calling super keeps the default WebViewClient handling, which cancels the load on any
        // SSL error and does not proceed.
        @SuppressLint("CheckResult")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Subscription URI from Proximus API
     */
    private var mSubscribeUri: URI? = null

    /**
     * Auth URI from Proximus API
     */
    private var mAuthUri: URI? = null
    /**
     * Selects subscription mode over auth mode. It defaults to false when the launching intent has
     * no EXTRA_IS_SUBSCRIBE extra.
     */
    private var isSubscribe = false

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitViews(savedInstanceState: Bundle?) {
        // Layout inflation and both findViewById calls must come first. Every later use of
        // mWebView and mPgbLoading (through !!) depends on them.
        setContentView(R.layout.webview)
        isSubscribe = getIntent().getBooleanExtra(EXTRA_IS_SUBSCRIBE, false)
        mPgbLoading = findViewById<View>(R.id.pgbLoading)
        mWebView = findViewById<View>(R.id.webView) as WebView
        val webSettings = mWebView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSaveFormData(false)
        webSettings.setSavePassword(false)
        webSettings.setDomStorageEnabled(true)
        // Must be set before any URL is loaded, or the code redirect would not be intercepted.
        mWebView.setWebViewClient(mWebViewClient)

        // Clean WebView cookies
        @Suppress("DEPRECATION")
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Clearing all cookies here means each launch opens the OAuth pages with no stored WebView
        // session.
        cookieManager.removeAllCookie()
    }

    public override fun onLoadData(cacheControl: CacheControl) {
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest()
        // Both stub calls are queued on the same request and are sent together by the single
        // doRequestAsync below. Each FutureResult is filled only once that call completes.
        val authUri: FutureResult<URI> = request.getStub(IProximusApiFutured::class.java).getAuthUri(null, null)
        val subscribeUri: FutureResult<URI> = request.getStub(IProximusApiFutured::class.java).getSubscribeUri(null, null)
        val task: IListenableFuture<Reader>
        try {
            // Encoding failures surface synchronously as FizApiCodecException. They are reported
            // through the same onLoadDataException path as async failures.
            task = request.doRequestAsync()
        } catch (e: FizApiCodecException) {
            onLoadDataException(e)
            return
        }
        task.addCallback(object : IFutureCallback<Reader?> {
            override fun onResult(resultStr: Reader?) {
                // Only the URI needed for the current mode is checked for an error. A failure of
                // the other call does not block loading.
                val refused = if (isSubscribe) subscribeUri else authUri
                if (refused.isError()) {
                    onException(refused.getException())
                    return
                }
                // Both fields are stored before notifyDataLoaded, because onDataLoaded reads them
                // to pick the page.
                mAuthUri = authUri.getResult()
                mSubscribeUri = subscribeUri.getResult()
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "onLoadData")
                onLoadDataException(exception)
            }
        })
    }

    /**
     * If the needed URI is null, nothing is loaded and the WebView stays blank. toURL throws
     * MalformedURLException, for example for a relative URI, and that is only printed.
     */
    override fun onDataLoaded() {
        try {
            if (isSubscribe) {
                if (mSubscribeUri != null) {
                    mWebView.loadUrl(mSubscribeUri!!.toURL().toString())
                }
            } else {
                if (mAuthUri != null) {
                    mWebView.loadUrl(mAuthUri!!.toURL().toString())
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Generate access token
     *
     * @param hubAuthorizationCode Authorization code previously obtained
     */
    private fun generateAccessToken(hubAuthorizationCode: String) {
        // The code, the Bearer token type and this device's unique id are sent in one call. The
        // AccessTokenBean is read only after the dialog-wrapped request succeeds.
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest(null)
        val result: FutureResult<AccessTokenBean> = request.getStub(IProximusApiFutured::class.java)
            .generateaccesstokenfoundfamily(hubAuthorizationCode, AccessTokenTypeEnum.Bearer, EnvironmentUtil.getUniqueDeviceId(
                thiz
            ))
        val callback1: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                val tokenBean: AccessTokenBean = result.getResult()
                login(tokenBean)
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "Could not generate access token")
                // On failure the activity finishes without calling setResult, so the caller
                // receives RESULT_CANCELED.
                finish()
            }
        }
        RequestWithDialog.getBuilder().messageOngoing().callback(callback1, false).build()
            .doIt(thiz, request)
    }

    /**
     * Login with Proximus Access Token
     *
     * @param tokenBean Access token bean from Proximus API
     */
    fun login(tokenBean: AccessTokenBean) {
        // Reset locally created ApiClient
        ApiClientRequestFactory.get().resetOauthToken()
        // The previous OAuth token is reset and the new one saved to prefs before the
        // logged-account request is created and sent.
        val accessToken: String = tokenBean.accessToken
        AppPrefsHelper.get(thiz).putOauthAccessToken(accessToken)
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest(null)
        val account: FutureResult<IAccount> = request.getStub(IAccountApiFutured::class.java).getLoggedAccount()
        val callback1: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                // The account id comes from the token bean, not from the fetched account.
                AppPrefsHelper.get(
                    thiz
                ).putLoggedAccountId(tokenBean.accountId)
                // Reload the family scope
                try {
                    // A failure in reloading the family scope is printed and swallowed, so the
                    // rest of the login still runs.
                    MultiFamilyManager.get().initializeFamilyScope()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                FcmFirebaseInstanceIdService.registerForPushToken(
                    applicationContext,
                    false,
                    false
                )
                val result: IAccount = account.getResult()
                // Wait 25s before creating the sync account
                object : Thread() {
                    override fun run() {
                        // Sleeping for 25000 ms happens on a new background thread, so the UI
                        // thread is not blocked. The sync account is created after the activity
                        // may already have finished.
                        SystemClock.sleep(25000L)
                        AccountHelper.get().createSyncAccount(result.getName())
                    }
                }.start()

                // Identify user in crash reports
                CrashlyticsHelper.get().setUserIdentifier(
                    tokenBean.accountId.toString() + "/" + result.getName()
                )
                // Analytics uses only the account id. The crash reporting identifier above
                // combines the id and the account name as "id/name".
                AnalyticsHelperFactory.get().setUserId(tokenBean.accountId)

                ReminderManager.get().fireReminderChanged(true)

                // The caller gets the fetched IAccount under LoginActivity.EXTRA_ACCOUNT with
                // RESULT_OK. This is the only path in the activity that sets a result.
                val intent = Intent()
                intent.putExtra(LoginActivity.EXTRA_ACCOUNT, account.getResult())
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "Could not login")
                finish()
            }
        }
        RequestWithDialog.getBuilder().messageOngoing().callback(callback1, false).build()
            .doIt(thiz, request)
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread. mPgbLoading!! throws if
     * it runs before onInitViews has found the view.
     */
    override fun setLoading(loading: Boolean) {
        runOnUiThread {
            mPgbLoading!!.setVisibility(
                if (loading) View.VISIBLE else View.GONE
            )
        }
    }

    /**
     * The WebView is detached from its parent before destroy() and before super.onDestroy().
     */
    override fun onDestroy() {
        (mWebView.getParent() as ViewGroup).removeAllViews()
        mWebView.destroy()
        super.onDestroy()
    }

    private fun showOtherDeviceDialog() {
        AlertDialogFragment.newInstance(DIALOG_OTHER_DEVICE).title(R.string.location_map_otherDeviceDialog_title)
            .message(R.string.location_map_otherDeviceDialog_message)
            .positiveButton(R.string.location_map_otherDeviceDialog_positive)
            .negativeButton(R.string.common_cancel).show(
                thiz)
    }

    /**
     * Only DIALOG_OTHER_DEVICE is handled. It sends a location-device flag update carrying this
     * device's unique id.
     */
    override fun onDialogClickPositive(tag: Int, payload: Any) {
        if (tag == DIALOG_OTHER_DEVICE) {
            val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
            val flags = LocationDeviceFlags()
            flags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(thiz))
            dataAccess.locationDeviceFlagUpdate(request, flags)
            val callback1: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
                override fun onResult(data: Boolean?) {
                    // These run only after the flag update succeeds. Errors are ignored in
                    // onException, and finishOnSuccess closes the activity once the update
                    // succeeds.
                    GeotrackingManager.startStopService(
                        thiz, false, false, null, 0L
                    )
                    GeofencingManager.startStopService(
                        thiz, false, true, 0L
                    )
                }

                override fun onException(exception: Exception) {}
            }
            RequestWithDialog.getBuilder().messageFail().callback(callback1).messageOngoing().finishOnSuccess(true)
                .build().doIt(thiz, request)
        }
    }

    /**
     * Any negative click closes the activity, whatever the tag.
     */
    override fun onDialogClickNegative(tag: Int, payload: Any) {
        finish()
    }

    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any) {}

    companion object {
        /**
         * Subscription mode
         */
        const val EXTRA_IS_SUBSCRIBE = "EXTRA_IS_SUBSCRIBE"

        /**
         * Redirect URI sent on success auth
         */
        private const val URI_REDIRECT_SUCCESS_AUTH = "proximusauth.php"

        /**
         * Dialog tag passed to AlertDialogFragment.newInstance and compared against the tag in
         * onDialogClickPositive.
         */
        private const val DIALOG_OTHER_DEVICE = 0
    }
}
