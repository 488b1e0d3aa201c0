/*
 * Shows a premium upsell screen with a feature list, a billing period selector, prices and start
 * buttons, and runs the purchase through PremiumFizInterface. The activity registers itself as the
 * callback in onInit and asks for purchase info once data loading is reported done. The interface
 * reports back through setPurchaseFizInfo, which stores the info and fills the price labels, and
 * through setPurchaseResult, which opens result dialogs. Start clicks need stored info before
 * startPurchase is called. Positive clicks on the success and too-many-premium dialogs finish the
 * activity with a result code.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.Features.FEATURES
import com.draladex.app.premium.Features.Feature
import com.draladex.app.premium.Features.Feature.*
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseState
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumSuggestSinglePageBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import java.util.ArrayList

class PremiumSuggestSinglePageActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback {

    /**
     * Assigned once in init and always used through safe calls, so a null factory result turns
     * every purchase call into a no-op.
     */
    private val mPremiumFizInterface: PremiumFizInterface?
    private lateinit var mBinding: ActivityPremiumSuggestSinglePageBinding
    /**
     * Stays null until the first setPurchaseFizInfo callback; until then a start click shows the
     * unexpected-error message and the period selector listener does nothing.
     */
    private var mPremiumInfo: PremiumFizInfo? = null


    companion object {
        /**
         * Sets the display order of the feature list; onInitViews drops any entry that FEATURES
         * does not contain.
         */
        private val allPresentedFeature: ArrayList<Feature> = arrayListOf(MEAL_PLANNER,
                TIMETABLE,
                REPEATING_TASKS,
                GOOGLE_CALENDAR,
                RECIPE_BOX,
                GEOTRACKING,
                DASHBOARD_TILES,
                STORAGE,
                VIDEO_AUDIO)
        /**
         * Subset that gets a view button in the adapter; DASHBOARD_TILES, STORAGE and VIDEO_AUDIO
         * are listed without one.
         */
        private val featuresWithViewButton: ArrayList<Feature> = arrayListOf(MEAL_PLANNER,
                TIMETABLE,
                REPEATING_TASKS,
                GOOGLE_CALENDAR,
                RECIPE_BOX,
                GEOTRACKING


        )
        /**
         * Request code handed to startPurchase; onActivityResult only forwards to super and never
         * checks it.
         */
        private const val REQUEST_PURCHASE = 0;
        /**
         * Dialog tags routed in onDialogClickPositive; DIALOG_FAILED has no branch there, so its
         * button leaves the activity open.
         */
        private const val DIALOG_SUCCESS = 0;
        private const val DIALOG_TOO_MANY_PREMIUM = 1;
        private const val DIALOG_FAILED = 2;

    }


    init {
        mPremiumFizInterface = PremiumFizFactory.get()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // mBinding is lateinit, so it must be set here before any listener or setPurchaseFizInfo
        // touches it.
        mBinding = DataBindingUtil.setContentView(
                this.thiz, R.layout.activity_premium_suggest_single_page)
        mBinding.btnStart.setOnClickListener { onStartClicked() }
        mBinding.txtStartBottom.setOnClickListener { onStartClicked()}

        // Stops the recycler from scrolling on its own, so the page scrolls as one
        // NestedScrollView and scrollY covers the whole page.
        mBinding.recycler.isNestedScrollingEnabled = false
        // Shows the bottom sheet once the scroll passes view4's height and hides it when scrolling
        // back; the visibility checks run each animation only on a change. For example, with view4
        // at 600px, scrollY 650 slides it in, and scrollY 599 slides it out.
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY >= mBinding.view4.height && mBinding.bottomSheet.visibility == View.GONE) {
                mBinding.bottomSheet.visibility = View.VISIBLE
                val myAnim = AnimationUtils.loadAnimation(this.thiz, R.anim.slide_in_bottom_no_fade)
                myAnim.interpolator = DecelerateInterpolator()
                myAnim.duration = 550
                mBinding.bottomSheet.startAnimation(myAnim)

            } else if (scrollY < mBinding.view4.height && mBinding.bottomSheet.visibility == View.VISIBLE) {
                mBinding.bottomSheet.visibility = View.GONE
                val myAnim = AnimationUtils.loadAnimation(this.thiz, R.anim.slide_out_bottom_no_fade)
                myAnim.interpolator = DecelerateInterpolator()
                myAnim.duration = 550
                mBinding.bottomSheet.startAnimation(myAnim)
            }
        })

        // Clicking a feature's view button opens PremiumFeatureActivity with that feature as the
        // showcase extra.
        mBinding.recycler.adapter = FeatureAdapter(allPresentedFeature.filter { FEATURES.contains(it) },
                true,
                featuresWithViewButton
        ) { feature ->

            val intent = Intent(thiz, PremiumFeatureActivity::class.java)
            intent.putExtra(PremiumFeatureActivity.EXTRA_FEATURE_TO_SHOWCASE, feature)
            startActivity(intent)
        }
        // A change of period re-runs setPurchaseFizInfo with the stored info so the price text
        // matches the new selection.
        mBinding.premiumSelector.onSelectedChangeListener = {
            mPremiumInfo?.let {
                if (mPremiumInfo != null) {
                    setPurchaseFizInfo(it)
                }
            }
        }

        mBinding.iconClose.setOnClickListener {

            // Closing logs a CANCEL event with value 0, the same event onBackPressed sends.
            AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                            DralaDexEvent.Category.PREMIUM_FLOW,
                            DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                            DralaDexEvent.Label.CANCEL,
                            0));
            finish()

        }
        mBinding.recycler.layoutManager = LinearLayoutManager(this.thiz, LinearLayoutManager.VERTICAL, false)

        mBinding.recycler.setVerticalSpaceinDp(8)
    }


    override fun onInit(savedInstanceState: Bundle?) {
        // Passes this twice: once as the host activity and once as the callback that gets purchase
        // info and results.
        mPremiumFizInterface?.onActivityInit(this, this)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // Nothing is fetched here; loading is reported complete at once.
        notifyDataLoaded()
    }

    private fun onStartClicked() {

        // Logs the TAKEN event with value 1 before checking whether a purchase can start.
        AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                        DralaDexEvent.Label.TAKEN,
                        1));

        mPremiumInfo?.let {
            // A SYSTEM_ERROR state blocks the purchase and shows a generic error instead.
            if (mPremiumInfo!!.purchaseState == PremiumFizPurchaseState.SYSTEM_ERROR) {
                errorMessage(R.string.global_unexpectedError)
                return
            }
            // The selector's current period decides which product is bought; the last two
            // startPurchase arguments are passed as null.
            val period = mBinding.premiumSelector.selectedPeriod
            mPremiumFizInterface?.startPurchase(REQUEST_PURCHASE, period, null, null);
        } ?: run {
            errorMessage(R.string.global_unexpectedError)
        }
    }

    /**
     * Stores the info, then picks the label text from the selected period and the
     * immediate-purchase flag. Example: with YEARLY selected, a yearlyPrice present and a state
     * that is not immediate, both labels get premium_suggest_price_yearly filled with yearlyPrice.
     * If the selected period has no price, the labels keep their earlier text and visibility. The
     * start texts are only ever switched to the go-premium wording, never switched back.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        mPremiumInfo = info
        var isImmediatePurchase = false
        if (info.purchaseState == PremiumFizPurchaseState.SUBSCRIPTION_IMMEDIATE) {
            mBinding.txtStart.setText(R.string.family_storage_go_premium)
            mBinding.txtStartBottom.setText(R.string.family_storage_go_premium)
            isImmediatePurchase = true
        }
        if (info.yearlyPrice != null) {
            if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.YEARLY) {
                mBinding.txtPrice.text = if (isImmediatePurchase) getString(R.string.premium_price_immediate_yearly, info.yearlyPrice)
                else getString(R.string.premium_suggest_price_yearly, info.yearlyPrice)
                mBinding.txtPriceBottom.text = if (isImmediatePurchase) getString(R.string.premium_price_immediate_yearly, info.yearlyPrice)
                else getString(R.string.premium_suggest_price_yearly, info.yearlyPrice)
                mBinding.txtPrice.visibility = View.VISIBLE
                mBinding.txtPriceBottom.visibility = View.VISIBLE

            }
            // The selector gets the info whenever at least one price is present, even if it is not
            // the selected one.
            mBinding.premiumSelector.info = info
        }
        if (info.monthlyPrice != null) {
            if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
                mBinding.txtPrice.text = if (isImmediatePurchase) getString(R.string.premium_price_immediate, info.monthlyPrice)
                else getString(R.string.premium_suggest_price, info.monthlyPrice)
                mBinding.txtPrice.visibility = View.VISIBLE
                mBinding.txtPriceBottom.text = if (isImmediatePurchase) getString(R.string.premium_price_immediate, info.monthlyPrice)
                else getString(R.string.premium_suggest_price, info.monthlyPrice)
                mBinding.txtPriceBottom.visibility = View.VISIBLE
            }
            mBinding.premiumSelector.info = info
        } else if (info.purchaseState != PremiumFizPurchaseState.SYSTEM_ERROR && info.purchaseState == PremiumFizPurchaseState.NO_MORE_SKUS) {
            showTooManyPremiumDialog();
        }

    }

    private fun showTooManyPremiumDialog() {
        // Its positive button finishes the activity with RESULT_CANCELED in onDialogClickPositive.
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
                .title(R.string.premium_suggest_tooManyPremium_title)
                .message(R.string.premium_suggest_tooManyPremium_message)
                .positiveButton(R.string.common_got_it)
                .show(this.thiz as FragmentActivity?)
    }


    private fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED)
                .title(R.string.premium_suggest_failed_title)
                .message(R.string.premium_suggest_failed_message)
                .positiveButton(R.string.common_got_it)
                .show(this.thiz as FragmentActivity?)
    }

    private fun showSuccessDialog() {
        // Uses a custom layout instead of a title and message; confirming it finishes the activity
        // with RESULT_OK.
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
                .view(R.layout.premium_suggest_success_dialog)
                .positiveButton(R.string.common_got_it)
                .show(this.thiz as FragmentActivity?)
    }


    override fun onDataLoaded() {
        // Requests prices and purchase state only after loading is reported done; the answer comes
        // back through setPurchaseFizInfo.
        mPremiumFizInterface?.initPurchaseInfo()
    }

    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        when (tag) {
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


    override fun onDialogClickNegative(tag: Int, payload: Any?) {

    }

    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any?) {

    }


    override fun onDestroy() {
        // Releases the purchase interface before the activity's own teardown.
        mPremiumFizInterface?.onDestroy()
        super.onDestroy()
    }

    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        // Loading is turned off for every result, including null and unlisted values, which cause
        // no other action.
        setLoading(false)
        when (result) {
            PremiumFizPurchaseResult.SUCCESS -> {
                // A successful purchase marks all cached data as stale before the success dialog
                // opens.
                DataAccessFactory.getDataAccess().markEverythingAsStale()
                showSuccessDialog()
            }
            PremiumFizPurchaseResult.GENERIC_FAILURE -> {
                showFailedDialog()
            }
            PremiumFizPurchaseResult.NEED_TO_WAIT -> {
                // NEED_TO_WAIT shows a message only and keeps the screen open.
                errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
            }
            else -> {}
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


    }

    override fun onBackPressed() {
        super.onBackPressed()

    // The cancel event is sent after super.onBackPressed, so it is logged even if the activity is
    // already finishing.
    AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.CANCEL,
                    0));

    }

}
