/*
 * Shows a premium upsell screen for one feature, with its cover, icon, sub-feature list, a list of
 * other offered features, a period selector with a price, and a start button that launches a
 * purchase. onInit picks the feature from the intent, and onInitViews builds every view from it,
 * so onInit has to run first. Once data loading completes, the billing interface is asked for
 * purchase info, which comes back through setPurchaseFizInfo and is cached in mPremiumInfo. The
 * start button needs that cached info and a non-error state before it starts a purchase. Purchase
 * outcomes arrive in setPurchaseResult and open dialogs, whose positive button sets the activity
 * result and finishes. Close, back and start each log an analytics event, and its action depends
 * on the showcased feature.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_CALENDARSYNC
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_MEALPLANNER
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_RECIPEBOX
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_TASKREPEAT
import com.draladex.analytics.DralaDexEvent.Action.ANDROID_TRIAL_FROM_TIMETABLE
import com.draladex.analytics.DralaDexEvent.Category.PREMIUM_FLOW
import com.draladex.analytics.DralaDexEvent.Label.CANCEL
import com.draladex.analytics.DralaDexEvent.Label.TAKEN
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.Features.Feature
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseState
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumFeatureBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

class PremiumFeatureActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback {
    companion object {
        /**
         * Only EXTRA_FEATURE_TO_SHOWCASE carries this class-name prefix; EXTRA_FROM_PREMIUM_SCREEN
         * is a bare key, so callers must use these constants rather than literal strings.
         */
        private val PREFIX = PremiumSuggestActivity::class.java.name + "."
        val EXTRA_FEATURE_TO_SHOWCASE = PREFIX + "EXTRA_FEATURE_TO_SHOWCASE"
        val EXTRA_FROM_PREMIUM_SCREEN = "EXTRA_FROM_PREMIUM_SCREEN"

        /**
         * Tags passed to AlertDialogFragment and matched in onDialogClickPositive. DIALOG_FAILED
         * has no branch there, so its button closes only the dialog and leaves the screen open.
         */
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2

        /**
         * Candidates for the lower "all features" list, filtered in onInitViews before display.
         */
        private val allPresentedFeature = arrayListOf(
            Feature.GOOGLE_CALENDAR,
            Feature.MEAL_PLANNER,
            Feature.TIMETABLE,
            Feature.RECIPE_BOX,
            Feature.GEOTRACKING,
            Feature.DASHBOARD_TILES,
            Feature.STORAGE,
            Feature.VIDEO_AUDIO
        )

        /**
         * Showcasing any of these makes onInit redirect to PremiumSuggestSinglePageActivity and
         * finish.
         */
        private val notImplementedFeatures = arrayListOf(
            Feature.VIDEO, Feature.VIDEO_AUDIO, Feature.GEOFENCING, Feature.STORAGE, Feature.DASHBOARD_TILES
        )
    }

    /**
     * lateinit, so reading it before onInit assigns it throws.
     */
    private lateinit var mFeatureToShowcase: Feature
    /**
     * May be null. Every use is null-safe, so with no interface, purchase info never arrives and
     * the start button only shows the unexpected-error message.
     */
    private val mPremiumFizInterface = PremiumFizFactory.get()

    private lateinit var mBinding: ActivityPremiumFeatureBinding
    /**
     * Null until the first setPurchaseFizInfo call; the start button and the period listener both
     * check it.
     */
    private var mPremiumInfo: PremiumFizInfo? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_feature)
        mBinding.btnStart.setOnClickListener { onStartClicked() }

        mBinding.recycler.isNestedScrollingEnabled = false
        mBinding.recycler.adapter = SubfeatureAdapter(mFeatureToShowcase.subFeatures)
        mBinding.iconClose.setOnClickListener {
            // A missing extra means the feature was defaulted in onInit, so the generic
            // ANDROID_TRIAL_FROM_PREMIUM cancel is logged instead of a feature-specific one.
            if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
                sendTrackingEvent(mFeatureToShowcase, false)
            } else {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_PREMIUM, CANCEL, value = 0))
            }
            finish()
        }

        mBinding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recycler.setVerticalSpaceinDp(16)

        mBinding.recyclerAllFeatures.isNestedScrollingEnabled = false
        // Drops the showcased feature and anything absent from Features.FEATURES. For example,
        // showcasing MEAL_PLANNER leaves GOOGLE_CALENDAR, TIMETABLE, RECIPE_BOX and so on, but
        // only those that FEATURES also contains.
        mBinding.recyclerAllFeatures.adapter = FeatureAdapter(allPresentedFeature.filter { it != mFeatureToShowcase && Features.FEATURES.contains(it) })
        mBinding.recyclerAllFeatures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerAllFeatures.setVerticalSpaceinDp(16)

        mBinding.feature = mFeatureToShowcase
        mBinding.cover.setImageDrawable(ContextCompat.getDrawable(this, mFeatureToShowcase.fullInfoCover))
        mBinding.icon.setImageDrawable(ContextCompat.getDrawable(this, mFeatureToShowcase.fullInfoIcon))
        // Re-runs setPurchaseFizInfo with the cached info so the price text follows the newly
        // selected period. Before the first info arrives, a change does nothing.
        mBinding.premiumSelector.onSelectedChangeListener = {
            mPremiumInfo?.run { setPurchaseFizInfo(this) }
        }

        if (intent.getBooleanExtra(EXTRA_FROM_PREMIUM_SCREEN, false)) {
            mBinding.premiumCard.visibility = View.GONE
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // A missing extra falls back to the first entry of Features.FEATURES; a non-null extra
        // that is not a Feature fails the cast.
        mFeatureToShowcase = (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) ?: Features.FEATURES[0]) as Feature
        mPremiumFizInterface?.onActivityInit(this, this)

        if (notImplementedFeatures.contains(mFeatureToShowcase)) {
            startActivity(Intent(this, PremiumSuggestSinglePageActivity::class.java))
            finish()
        }
    }

    /**
     * Nothing is fetched here; loading is reported complete straight away.
     */
    override fun onLoadData(cacheControl: CacheControl) = notifyDataLoaded()

    private fun onStartClicked() {
        // Tracking runs before the validity check below, so a TAKEN event is logged even when no
        // purchase starts.
        if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, true)
        } else {
            AnalyticsHelperFactory.get()
                    .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_PREMIUM, TAKEN, value = 1))
        }

        val premiumInfo = mPremiumInfo
        // A purchase starts only once info has arrived and its state is not SYSTEM_ERROR;
        // otherwise the user sees a generic error.
        if (premiumInfo == null || premiumInfo.purchaseState == PremiumFizPurchaseState.SYSTEM_ERROR) {
            errorMessage(R.string.global_unexpectedError)
        } else {
            // The billing period comes from the selector's current choice.
            mPremiumFizInterface?.startPurchase(0, mBinding.premiumSelector.selectedPeriod, null, null)
        }
    }

    /**
     * Only five features map to an action, and for each one TAKEN is sent with value 1 and CANCEL
     * with value 0. Any other feature, such as GEOTRACKING, logs nothing.
     */
    private fun sendTrackingEvent(feature: Feature, hasTakenPremium: Boolean) {
        when (feature) {
            Feature.GOOGLE_CALENDAR -> {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_CALENDARSYNC,
                                    if (hasTakenPremium) TAKEN else CANCEL,
                                    value = if (hasTakenPremium) 1 else 0))
            }
            Feature.MEAL_PLANNER -> {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_MEALPLANNER,
                                if (hasTakenPremium) TAKEN else CANCEL,
                                value = if (hasTakenPremium) 1 else 0))
            }
            Feature.RECIPE_BOX -> {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_RECIPEBOX,
                                if (hasTakenPremium) TAKEN else CANCEL,
                                value = if (hasTakenPremium) 1 else 0))
            }
            Feature.TIMETABLE -> {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_TIMETABLE,
                                if (hasTakenPremium) TAKEN else CANCEL,
                                value = if (hasTakenPremium) 1 else 0))
            }
            Feature.REPEATING_TASKS -> {
                AnalyticsHelperFactory.get()
                        .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_TASKREPEAT,
                                if (hasTakenPremium) TAKEN else CANCEL,
                                value = if (hasTakenPremium) 1 else 0))
            }
            else -> { }
        }
    }

    /**
     * Called with fresh info and again on every period change. An immediate subscription changes
     * the button label and picks the "immediate" price strings. The yearly and monthly blocks each
     * set the price only when their period is the selected one, so at most one of them writes
     * txtPrice. The selector receives the info if either price is present.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        mPremiumInfo = info
        var isImmediate = false
        if (info.purchaseState == PremiumFizPurchaseState.SUBSCRIPTION_IMMEDIATE) {
            isImmediate = true
            mBinding.txtStart.setText(R.string.family_storage_go_premium)
        }
        if (info.yearlyPrice != null) {
            if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.YEARLY) {
                mBinding.txtPrice.setText(if (isImmediate) getString(R.string.premium_price_immediate_yearly, info.yearlyPrice) else getString(R.string.premium_suggest_price_yearly, info.yearlyPrice))
                mBinding.txtPrice.visibility = View.VISIBLE
            }
            mBinding.premiumSelector.info = info
        }
        if (info.monthlyPrice != null) {
            if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
                mBinding.txtPrice.setText(if (isImmediate) getString(R.string.premium_price_immediate, info.monthlyPrice) else getString(R.string.premium_suggest_price, info.monthlyPrice))
                mBinding.txtPrice.visibility = View.VISIBLE
            }
            mBinding.premiumSelector.info = info
        } else if (info.purchaseState != PremiumFizPurchaseState.SYSTEM_ERROR) {
            // Reached only when there is no monthly price and the state is not SYSTEM_ERROR. Of
            // those states, only NO_MORE_SKUS produces a dialog; the rest leave the screen
            // unchanged.
            when (info.purchaseState) {
                PremiumFizPurchaseState.NO_MORE_SKUS -> showTooManyPremiumDialog()
                else -> { }
            }
        }
    }

    /**
     * Its positive button returns RESULT_CANCELED and closes the screen through
     * onDialogClickPositive.
     */
    private fun showTooManyPremiumDialog() {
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

    /**
     * Its positive button returns RESULT_OK and closes the screen.
     */
    private fun showSuccessDialog() {
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
                .view(R.layout.premium_suggest_success_dialog)
                .positiveButton(R.string.common_got_it)
                .show(this)
    }

    /**
     * Starts the asynchronous info request, whose answer arrives through setPurchaseFizInfo.
     */
    override fun onDataLoaded() {
        mPremiumFizInterface?.initPurchaseInfo()
    }

    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        // Tags without a branch, here DIALOG_FAILED, fall through and keep the activity open.
        when(tag) {
            DIALOG_SUCCESS -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onDialogClickNegative(tag: Int, payload: Any?) {}
    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any?) {}

    /**
     * The billing interface is released before the activity's own teardown.
     */
    override fun onDestroy() {
        mPremiumFizInterface?.onDestroy()
        super.onDestroy()
    }

    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        // The loading state is cleared for every result, including null and unhandled ones.
        setLoading(false)
        when (result) {
            PremiumFizPurchaseResult.SUCCESS -> {
                // Marks all cached data stale before the success dialog is shown.
                DataAccessFactory.getDataAccess().markEverythingAsStale()
                showSuccessDialog()
            }
            PremiumFizPurchaseResult.GENERIC_FAILURE -> showFailedDialog()
            PremiumFizPurchaseResult.NEED_TO_WAIT -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
            else -> { }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs the same cancel event as the close icon, but only after super.onBackPressed has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, false)
        } else {
            AnalyticsHelperFactory.get()
                    .trackEvent(DralaDexEvent(PREMIUM_FLOW, ANDROID_TRIAL_FROM_PREMIUM, CANCEL, value = 0))
        }
    }
}
