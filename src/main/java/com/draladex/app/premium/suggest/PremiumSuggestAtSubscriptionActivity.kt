/*
 * Screen that offers a premium subscription whose period (yearly or monthly) comes from the intent
 * extra "type". The flow is: onInitViews builds the layout and buttons, onInit registers this
 * activity with the premium interface, onLoadData reports loading done straight away, and
 * onDataLoaded asks for purchase info. The info comes back through setPurchaseFizInfo, which
 * stores it and fills in the price text. The start button then launches the purchase, and
 * setPurchaseResult turns the outcome into a dialog or a message. A positive click on a dialog
 * sets the activity result and closes the screen.
 */
package com.draladex.app.premium.suggest

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseState
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumSuggestAtSubscriptionBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

class PremiumSuggestAtSubscriptionActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback {
    /**
     * Assigned in onInitViews; setPurchaseFizInfo writes to it, so the info callback must arrive
     * after the views are built.
     */
    private lateinit var mBinding: ActivityPremiumSuggestAtSubscriptionBinding
    /**
     * Stays null until setPurchaseFizInfo runs; onStartClicked treats null as an error.
     */
    private var mPremiumInfo: PremiumFizInfo? = null
    /**
     * The factory may return null, and every call uses ?., so without an interface no purchase
     * info ever arrives and no purchase can start.
     */
    private val mPremiumFizInterface: PremiumFizInterface? = PremiumFizFactory.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_suggest_at_subscription)
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mBinding.txtStartBottom.setOnClickListener { onStartClicked() }
        // "Later" logs a cancel event and closes the screen without setting a result.
        mBinding.btnLater.setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP, DralaDexEvent.Label.CANCEL, 0))
            finish()
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // This activity is passed both as the host activity and as the callback that receives info
        // and results.
        mPremiumFizInterface?.onActivityInit(this, this)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // Nothing is fetched here; loading is reported as finished at once.
        notifyDataLoaded()
    }

    private fun onStartClicked() {
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, DralaDexEvent.Label.TAKEN, 1))
        // A local copy lets the compiler smart-cast the mutable field after the null check.
        val info = mPremiumInfo
        if (info != null && info.purchaseState != PremiumFizPurchaseState.SYSTEM_ERROR) {
            // If the "type" extra is missing, the click only logs the analytics event and starts
            // nothing.
            val type = intent.getSerializableExtra("type") as CreditTypeOfPeriodEnum?
            if (type != null) mPremiumFizInterface?.startPurchase(REQUEST_PURCHASE, type, null, null)
        } else {
            errorMessage(R.string.global_unexpectedError)

        }
    }

    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        mPremiumInfo = info
        val isImmediate = info.purchaseState == PremiumFizPurchaseState.SUBSCRIPTION_IMMEDIATE
        // For immediate subscriptions the start button is relabelled; otherwise the layout's own
        // text stays.
        if (isImmediate) mBinding.txtStartBottom.setText(R.string.family_storage_go_premium)

        val type = intent.getSerializableExtra("type") as CreditTypeOfPeriodEnum?


        if (info.yearlyPrice != null && type == CreditTypeOfPeriodEnum.YEARLY) {
            // The yearly branch runs only when a yearly price exists and the requested type is
            // YEARLY.
            mBinding.textView8.text = getString(R.string.premium_first_month_free)
            mBinding.txtPrice.visibility = View.VISIBLE
            val yearlyAmount = info.yearlyPriceAmountMicros?.toLong()
            val monthlyAmount = info.monthlyPriceAmountMicros?.toLong()
            // On missing or negative micros the method returns after txtPrice is already made
            // visible, so it keeps whatever text it had.
            if (yearlyAmount == null || monthlyAmount == null || yearlyAmount < 0 || monthlyAmount < 0) {
                return;
            }
            // Percent saved against paying monthly for twelve months. For example, monthly
            // 5,000,000 and yearly 48,000,000 micros give 100 × 12,000,000 / 60,000,000 = 20.0.
            // The division is done in Double, so a zero monthly amount gives a non-finite value
            // instead of throwing.
            val discount = 100.0 * (monthlyAmount * 12 - yearlyAmount) / (monthlyAmount * 12)
            // The discount is passed as a Double into the format string, on a new line under the
            // yearly price.
            mBinding.txtPrice.text = getString(R.string.premium_price_then_just_yearly, info.yearlyPrice) + "\n" +
                getString(R.string.premium_save_xx_percent, discount)
        } else if (info.monthlyPrice != null && type == CreditTypeOfPeriodEnum.MONTHLY) {
            // The monthly price text depends on whether the subscription is immediate; if neither
            // branch matches, txtPrice visibility is left unchanged.
            mBinding.textView8.text = getString(R.string.premium_first_month_free)
            mBinding.txtPrice.text =
                when {
                    isImmediate -> getString(R.string.premium_price_immediate, info.monthlyPrice)
                    else        -> getString(R.string.premium_suggest_price, info.monthlyPrice)
                }
            mBinding.txtPrice.visibility = View.VISIBLE
        }
    }

    private fun showTooManyPremiumDialog() {
        // The tag passed to newInstance is what onDialogClickPositive switches on to decide the
        // outcome.
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
            .title(R.string.premium_suggest_tooManyPremium_title)
            .message(R.string.premium_suggest_tooManyPremium_message)
            .positiveButton(R.string.common_got_it)
            .show(this)
    }

    private fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED)
            .title(R.string.premium_suggest_failed_title)
            .message(R.string.premium_suggest_failed_message)
            .positiveButton(R.string.common_got_it)
            .show(this)
    }

    private fun showSuccessDialog() {
        // Success is logged as a TAKEN event before the dialog appears.
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP, DralaDexEvent.Label.TAKEN, 1))
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
            .view(R.layout.premium_suggest_success_dialog)

            .positiveButton(R.string.common_got_it)
            .show(this)
    }

    override fun onDataLoaded() {
        mPremiumFizInterface?.initPurchaseInfo()
    }

    /**
     * Success closes with RESULT_OK and too-many-premium closes with RESULT_CANCELED; any other
     * tag, DIALOG_FAILED included, leaves the screen open.
     */
    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        when (tag) {
            DIALOG_SUCCESS         -> {
                setResult(RESULT_OK)
                finish()
            }
            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

    }

    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any?) {}
    override fun onDialogClickNegative(tag: Int, payload: Any?) {}

    override fun onDestroy() {
        mPremiumFizInterface?.onDestroy()
        super.onDestroy()
    }


    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        // Loading is cleared first, whatever the result, including null.
        setLoading(false)
        //show result dialog or error message
        when (result) {
            PremiumFizPurchaseResult.SUCCESS                 -> {
                // After a successful purchase every cached entry is marked stale, so later loads
                // do not serve data from before the purchase.
                DataAccessFactory.getDataAccess().markEverythingAsStale()
                showSuccessDialog()
            }
            PremiumFizPurchaseResult.GENERIC_FAILURE         -> showFailedDialog()
            // Any other result, including null, shows nothing.
            PremiumFizPurchaseResult.NEED_TO_WAIT            -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
            else                                             -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    companion object {
        /**
         * This request code shares the value 0 with DIALOG_SUCCESS, but the two are used in
         * separate calls and never compared.
         */
        private const val REQUEST_PURCHASE = 0
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2
        private val allPresentedFeature: ArrayList<Features.Feature> = arrayListOf(
            Features.Feature.MEAL_PLANNER,
            Features.Feature.TIMETABLE,
            Features.Feature.REPEATING_TASKS,
            Features.Feature.GOOGLE_CALENDAR,
            Features.Feature.RECIPE_BOX,
            Features.Feature.GEOTRACKING,
            Features.Feature.DASHBOARD_TILES,
            Features.Feature.STORAGE,
            Features.Feature.VIDEO_AUDIO
        )

        /**
         * The first six entries of allPresentedFeature, listed again on their own.
         */
        private val featuresWithViewButton: ArrayList<Features.Feature> = arrayListOf(
            Features.Feature.MEAL_PLANNER,
            Features.Feature.TIMETABLE,
            Features.Feature.REPEATING_TASKS,
            Features.Feature.GOOGLE_CALENDAR,
            Features.Feature.RECIPE_BOX,
            Features.Feature.GEOTRACKING,
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel event is logged after the default back handling has already started finishing
        // the activity.
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP, DralaDexEvent.Label.CANCEL, 0))
    }
}
