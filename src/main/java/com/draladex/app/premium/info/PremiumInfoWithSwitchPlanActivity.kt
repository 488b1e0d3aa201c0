/*
 * Shows a premium details screen and can offer a monthly Play Store subscriber a switch to a
 * yearly plan. onLoadData fetches the family list, invitations, account state, logged account and
 * credits through one cached request. From the family's active premium credits it records who pays
 * through the Play Store, since when, and the SKU, token and period. notifyDataLoaded leads to
 * onDataLoaded, which draws the member avatar strip and may replace the mode taken from the
 * intent. It then calls showTexts to fill the title, description and buttons for that mode, and
 * shows the switch card only for a monthly Play Store credit. Prices and purchase outcomes come
 * back from PremiumFizInterface through setPurchaseFizInfo and setPurchaseResult. The lateinit
 * fields are set only in the load callback, so onDataLoaded and showTexts must not run before it.
 */
package com.draladex.app.premium.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.draladex.app.premium.suggest.FeatureAdapter
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.premium.telefonica.PremiumWebviewActivity
import com.draladex.app.webview.WebViewActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.customization.orange.manager.OrangeManager
import com.draladex.databinding.ActivityPremiumInfoWithSwitchPlanBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.html.HtmlUtil
import com.draladex.util.ui.OnSingleClickListener
import com.draladex.util.launchPlaystoreResubscribe
import com.draladex.util.launchPlaystoreSubscriptionManagement
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.pxToDp
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.api.auth.MovistarMemberStatusEnum
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum
import com.dranero.fiz.api.billing.CreditStatusDetailEnum
import com.dranero.fiz.api.billing.CreditStatusEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.billing.ICredit
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.orange.OrangeOptionsEnum
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Acts as its own listener for alert dialogs, cover dialogs and the premium purchase interface, so
 * every callback from them lands in the overrides below.
 */
class PremiumInfoWithSwitchPlanActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback,
                                          NewDialogUtil.DialogListener {

    private lateinit var mBinding: ActivityPremiumInfoWithSwitchPlanBinding
    /**
     * Starts as the intent's mode, but onDataLoaded may overwrite it before showTexts reads it.
     * The view texts and the positive button's action follow the final value.
     */
    private lateinit var mMode: PremiumInfoActivity.Mode
    private lateinit var mFamily: ExtendedFamilyBean
    private lateinit var mInvitationList: List<IInvitation>
    private var mPremiumInfo: PremiumFizInfo? = null
    private var mSprintCredit: ICredit? = null
    /**
     * Read for the premium provider's id, the Orange flags and the credits whose ownership picks
     * mSprintCredit.
     */
    private lateinit var mAccountStateBean: AccountStateBean
    private lateinit var mLoggedAccount: IAccount
    private lateinit var mAllCredits: List<ICredit>
    /**
     * Once set to true it stays true for the activity's life. It is true when any active Play
     * Store premium credit is owned by the logged account, not just the last one visited.
     */
    private var isUserPlaystorePremiumOwner = false
    /**
     * Holds the ownerId of the last Play Store credit visited in onLoadData. It is passed to
     * mFamily.getMember to name the payer for non-owners.
     */
    private var playstorePremiumOwnerMetaId: Long? = null
    /**
     * Start date of the last Play Store credit visited. It is shown as "member since" when not
     * null.
     */
    private var creditDate: Date? = null
    /**
     * May be null, and every use goes through a null check or a safe call.
     */
    private val mPremiumFizInterface: PremiumFizInterface? = PremiumFizFactory.get()
    private var premiumIsSubscribing = false
    /**
     * Whole calendar days until a cancelled Play Store credit ends. It is filled in onDataLoaded
     * and used only in the PREMIUM_ON_NEEDS_RESTORE texts.
     */
    private var premiumRemainingDays = 0
    /**
     * These three stay null unless a Play Store credit was visited. All three must be set, with a
     * MONTHLY period, for the switch card and the yearly upgrade to be offered.
     */
    private var playStoreSKU: String? = null
    private var playStoreTypeOfPeriod: CreditTypeOfPeriodEnum? = null
    private var playStorePaymentToken: String? = null

    override fun onInit(savedInstanceState: Bundle?) {
        // An absent or null extra falls back to ALREADY_PREMIUM.
        mMode = intent.getSerializableExtra(PremiumInfoActivity.EXTRA_MODE) as PremiumInfoActivity.Mode? ?: PremiumInfoActivity.Mode.ALREADY_PREMIUM
        if (mPremiumFizInterface != null) {
            // Passes this activity both as the host and as the PremiumFizInterfaceCallback that
            // receives setPurchaseFizInfo and setPurchaseResult.
            mPremiumFizInterface!!.onActivityInit(this, this)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_info_with_switch_plan)
        // Lets the list scroll as part of the surrounding NestedScrollView instead of on its own.
        mBinding.recycler.setNestedScrollingEnabled(false)
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            val offset = pxToDp(this, scrollY).toInt()
            // Elevation drops linearly from 16 as the offset grows over 240 dp. At 120 dp it is 16
            // − 8 = 8, and past 240 dp it goes negative and is clamped to 0 below.
            val elev = (16 - convert(offset, 0f..240f, 0f..16f))
            // Scale drops from 1 by up to 0.05 over 240 dp. At 120 dp it is 0.975, and at 480 dp
            // it would be 0.9, which the next line raises to 0.95.
            val scale = (1 - convert(offset, 0f..240f, 0f..0.05f))
            val newScale = if (scale >= 0.95f) scale else 0.95f
            mBinding.cardPremium.scaleY = newScale
            mBinding.cardPremium.scaleX = newScale
            mBinding.cardPremium.cardElevation = if (elev >= 0) elev else 0f
        })

        // Keeps the order of allPresentedFeature and drops any entry not in Features.FEATURES.
        val featureList = allPresentedFeature.filter { Features.FEATURES.contains(it) }

        // Opening a feature from the list shows its showcase screen, marked as started from the
        // premium screen.
        val callback: (feature: Features.Feature) -> Unit = { feature ->
            startActivity(Intent(this@PremiumInfoWithSwitchPlanActivity, PremiumFeatureActivity::class.java).apply {
                putExtra(PremiumFeatureActivity.EXTRA_FEATURE_TO_SHOWCASE, feature)
                putExtra(PremiumFeatureActivity.EXTRA_FROM_PREMIUM_SCREEN, true)
            })
        }

        // Only the features in featuresWithViewButton get the third argument's treatment. The
        // callback runs when an item is acted on.
        mBinding.recycler.setAdapter(FeatureAdapter(featureList, true, featuresWithViewButton, callback))

        mBinding.btnSwitchPlan.setOnClickListener {
            // Does nothing unless a monthly Play Store SKU and token were loaded, the same test
            // that decides whether this card is visible.
            startUpgradePlanToYearly()
        }

        mBinding.iconClose.setOnClickListener {
            // Logs the same cancel event as onBackPressed before closing.
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, DralaDexEvent.Label.CANCEL, 0))
            finish()
        }

        mBinding.recycler.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        setVerticalSpaceinDp(mBinding.recycler, 8)
    }

    /**
     * Scales by the ratio of the range widths only. Start values are not subtracted, so this is a
     * plain linear map only because both callers use ranges starting at 0. The result is not
     * clamped; callers clamp it.
     */
    fun convert(number: Int, original: ClosedFloatingPointRange<Float>, target: ClosedFloatingPointRange<Float>): Float {
        val originalDiff = original.endInclusive - original.start
        val desiredDif = target.endInclusive - target.start
        // Int divided by Float gives Float division. For example, 60 / 240 × 16 = 4.
        return (number / originalDiff) * desiredDif
    }

    override fun onInitFragments(transaction: FragmentTransaction?) {
        super.onInitFragments(transaction)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // All five results below share this one request, so the callback fires once for the set
        // and can read each result's current value.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val extendedFamilyListResult = dataAccess.getExtendedFamilyList(request, cacheControl)
        val invitationListResult = dataAccess.getInvitationList(request, cacheControl)
        val accountStateResult = dataAccess.getAccountState(request, cacheControl)
        val activeAccountResult = dataAccess.getLoggedAccount(request, cacheControl)
        // Credits are fetched in the family scope that MultiFamilyManager reports, not just for
        // the logged account.
        val allCreditsResult = dataAccess.getCreditList(request, cacheControl, MultiFamilyManager.get().getFamilyScope())

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }

            override fun onResult(isFromNetwork: Boolean?) {
                // A null flag carries no usable data, so the screen is left as it is.
                if (isFromNetwork == null) {
                    return
                }
                mInvitationList = invitationListResult.getCurrent()
                mAccountStateBean = accountStateResult.getCurrent()
                mAllCredits = allCreditsResult.getCurrent()
                mLoggedAccount = activeAccountResult.getCurrent()
                mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyListResult.getCurrent())
                // The family state's premium right lists the credit ids that make this family
                // premium.
                val accountStatePremiumRight: PremiumRightBean = mFamily.getState().getPremium()
                // Only credits named by that premium right and with ACTIVE status count. Credits
                // of other families or ended credits are ignored.
                val premiumActiveCredits = mAllCredits.filter { accountStatePremiumRight.getCreditIds().contains(it.metaId) && it.creditStatus == CreditStatusEnum.ACTIVE }
                // Oldest start first, and for equal starts the later end first. Because the loop
                // below overwrites its fields, the Play Store credit visited last (latest start)
                // supplies the date, owner, SKU, token and period. For example, credits starting
                // on day 1 and day 5 leave day 5's values.
                val creditComparator = compareBy<ICredit> { it.startDate }.thenByDescending { it.endDate }
                if (premiumActiveCredits.isNotEmpty()) {
                    premiumActiveCredits.sortedWith(creditComparator).forEach {
                        if (it.paymentType == CreditPaymentTypeEnum.GPLAYSTORE) {
                            if (it.ownerId == mLoggedAccount.accountId) {
                                isUserPlaystorePremiumOwner = true
                            }
                            playstorePremiumOwnerMetaId = it.ownerId
                            creditDate = it.startDate
                            // The filter above already kept only ACTIVE credits, so here the SKU,
                            // token and period are taken together with the owner and date.
                            if (it.creditStatus == CreditStatusEnum.ACTIVE) {
                                playStoreSKU = it.paymentSKU
                                playStorePaymentToken = it.paymentKey
                                playStoreTypeOfPeriod = it.periodType
                            }
                        }
                    }
                    // A result not from the network is used only if the premium provider is found
                    // among the family members. A network result is always used.
                    if (mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider) != null || isFromNetwork) {
                        notifyDataLoaded()
                    }
                } else
                    finish()
            }
        })
        // Starts the request; the callback above runs only after this.
        request.doIt()
    }

    fun showTexts() {
        if (creditDate != null) {
            // Shows the month and year without the day of month.
            mBinding.txtMembersSince.text = getString(R.string.members_since, DateUtils.formatDateTime(this@PremiumInfoWithSwitchPlanActivity, creditDate!!.time, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY))
        }
        mBinding.btnPositive.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // ALREADY_PREMIUM and PREMIUM_ON_HOLD send the payer to Play Store subscription
                // management, while anyone else just closes the screen.
                if (mMode == PremiumInfoActivity.Mode.PREMIUM_ON_HOLD || mMode == PremiumInfoActivity.Mode.ALREADY_PREMIUM) {
                    if (isUserPlaystorePremiumOwner) {
                        launchPlaystoreSubscriptionManagement(this@PremiumInfoWithSwitchPlanActivity)
                    } else {
                        finish()
                    }
                } else if (mMode == PremiumInfoActivity.Mode.PREMIUM_ON_NEEDS_RESTORE) {
                    if (isUserPlaystorePremiumOwner) {
                        // Relies on onLoadData having stored the SKU of the visited Play Store
                        // credit; the owner flag implies at least one was visited.
                        launchPlaystoreResubscribe(this@PremiumInfoWithSwitchPlanActivity, playStoreSKU!!)
                    } else {
                        finish()
                    }
                } else if (mMode == PremiumInfoActivity.Mode.FAMILYPLACE_NOT_PREMIUM) {
                } else if (mMode == PremiumInfoActivity.Mode.FAMILYPLACE_ONLY_OPEN_CAN_BE_PREMIUM) {
                } else if (mMode == PremiumInfoActivity.Mode.FAMILYLIFE_NOT_PREMIUM) {
                    val intent = Intent(this@PremiumInfoWithSwitchPlanActivity, PremiumWebviewActivity::class.java)
                    // Any result the web view screen sets goes back to whoever started this
                    // activity, not to this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    startActivity(intent)
                } else {
                    finish()
                }
            }
        })
        // Hidden by default and given an empty action. Some Orange branches below make it visible
        // again.
        mBinding.btnSecondary.setOnClickListener { }
        mBinding.btnSecondary.visibility = View.GONE
        // Default label, used only by the else branch.
        var txtPositive = R.string.common_ok
        when (mMode) {
            PremiumInfoActivity.Mode.ALREADY_PREMIUM -> {
                // The payer sees the string for "you"; others see the premium provider's first
                // name.
                val premiumProvider = if (isUserPlaystorePremiumOwner) getString(R.string.common_you) else mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider).firstName
                mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, R.string.premium_info_with_switch_title_alreadyPremium, premiumProvider)
                mBinding.txtDescription.text = getString(R.string.enjoy_premium_description)
                mBinding.txtDescription.visibility = View.VISIBLE
                mBinding.btnPositive.visibility = View.VISIBLE
                txtPositive = if (isUserPlaystorePremiumOwner) R.string.premium_manage_subscription else R.string.common_got_it
                mBinding.btnPositive.setText(txtPositive)
            }
            PremiumInfoActivity.Mode.PREMIUM_ON_NEEDS_RESTORE -> {
                // The title is formatted with the application name.
                mBinding.txtTitle.text = getString(R.string.premium_restore_dialog_title, getString(R.string.applicationName))
                mBinding.btnPositive.visibility = View.VISIBLE
                if (isUserPlaystorePremiumOwner) {
                    // Owners get the remaining day count and a resubscribe button, which triggers
                    // the Play Store resubscribe action above.
                    mBinding.txtDescription.text = getString(R.string.premium_restore_dialog_description, premiumRemainingDays)
                    mBinding.btnPositive.setText(R.string.premium_restore_dialog_resubscribe)
                } else {
                    mBinding.btnPositive.setText(R.string.common_got_it)
                    // Non-owners also see who holds the Play Store subscription, looked up by the
                    // stored owner id.
                    mBinding.txtDescription.text = getString(R.string.premium_restore_dialog_description_not_owner,
                                                             premiumRemainingDays, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                }
            }
            PremiumInfoActivity.Mode.PREMIUM_ON_HOLD -> {
                mBinding.txtTitle.setText(R.string.premium_onhold_dialog_title)
                mBinding.btnPositive.visibility = View.VISIBLE
                if (isUserPlaystorePremiumOwner) {
                    mBinding.txtDescription.setText(R.string.premium_onhold_dialog_description)
                    mBinding.btnPositive.setText(R.string.premium_manage_subscription)
                } else {
                    mBinding.btnPositive.setText(R.string.common_got_it)
                    mBinding.txtDescription.text = getString(R.string.premium_onhold_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                }
            }
            // onDataLoaded picks this mode whenever an operator premium option exists. The Orange
            // popup type chooses bundled or subscribed wording, and the owner or non-owner variant
            // depends on whether the logged account is the provider.
            PremiumInfoActivity.Mode.FAMILYPLACE_WELCOME_PREMIUM -> {
                if (OrangeOptionsEnum.BUNDLED == mAccountStateBean.premium.orangePremiumPopupType) {
                    if (mLoggedAccount.accountId == mAccountStateBean.premium.accountIdOfPremiumProvider) {
                        mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity,
                                                                   R.string.premium_title_orange_bundled_owner)
                    } else {
                        mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity,
                                                                   R.string.premium_title_orange_bundled,
                                                                   mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider).firstName)
                    }
                    mBinding.txtFeaturesFooter.visibility = View.VISIBLE
                    mBinding.txtFeaturesFooter.gravity = Gravity.CENTER
                    mBinding.txtFeaturesFooter.setText(R.string.premium_footer_orange_premium)
                } else if (OrangeOptionsEnum.SUBSCRIBED == mAccountStateBean.premium.orangePremiumPopupType) {
                    if (mLoggedAccount.accountId == mAccountStateBean.premium.accountIdOfPremiumProvider) {
                        mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity,
                                                                   R.string.premium_title_orange_subscribed_owner)
                    } else {
                        mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity,
                                                                   R.string.premium_title_orange_subscribed,
                                                                   mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider).firstName)
                    }
                    mBinding.txtFeaturesFooter.visibility = View.GONE
                }
                // This mode has no button and no description, only the Orange sub-feature header.
                mBinding.btnPositive.visibility = View.GONE
                mBinding.txtSubfeatureListTitle.setText(R.string.premium_header_orange)
                mBinding.txtSubfeatureListTitle.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.GONE
            }
            PremiumInfoActivity.Mode.FAMILYPLACE_NOT_PREMIUM -> {
                // Without an Orange SIM, users get the "not an Orange client" texts and two
                // buttons.
                if (!OrangeManager.get().isSimOrange(this@PremiumInfoWithSwitchPlanActivity)) {
                    mBinding.txtTitle.setText(R.string.premium_title_orange_not_orange)
                    mBinding.txtDescription.setText(R.string.premium_desc_orange_not_orange)
                    mBinding.btnPositive.setText(R.string.premium_btn_orange_client_open)
                    mBinding.btnSecondary.setText(R.string.premium_btn_orange_client_mobile)
                    mBinding.btnSecondary.visibility = View.VISIBLE
                } else {
                    // With an Orange SIM but no Orange state the user is shown the sign-in texts.
                    // With a state present, the not-Orange texts are shown as in the other branch.
                    if (mAccountStateBean.orangeState == null) {
                        // user did not log in at all
                        val orangeState = mAccountStateBean.orangeState
                        mBinding.txtTitle.setText(R.string.premium_title_orange_not_premium_noauth)
                        mBinding.txtDescription.setText(HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity,
                                                                          R.string.premium_desc_orange_not_premium_noauth))
                        mBinding.btnPositive.setText(R.string.premium_btnPositive_orange_sidentifier)
                    } else {
                        mBinding.txtTitle.setText(R.string.premium_title_orange_not_orange)
                        mBinding.txtDescription.setText(R.string.premium_desc_orange_not_orange)
                        mBinding.btnPositive.setText(R.string.premium_btn_orange_client_open)
                        mBinding.btnSecondary.setText(R.string.premium_btn_orange_client_mobile)
                        mBinding.btnSecondary.visibility = View.VISIBLE
                    }
                }
                // These visibilities apply to all three variants above.
                mBinding.txtDescription.visibility = View.VISIBLE
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtSubfeatureListTitle.visibility = View.GONE
                mBinding.txtFeaturesFooter.visibility = View.VISIBLE
            }
            PremiumInfoActivity.Mode.FAMILYPLACE_ONLY_OPEN_CAN_BE_PREMIUM -> {
                mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, R.string.premium_info_title_onlyOpenCanBePremium)
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.VISIBLE
                mBinding.txtDescription.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, R.string.premium_info_decription_onlyOpenCanBePremium)
                mBinding.btnPositive.setText(R.string.premium_btnPositive_orange_sidentifier)
                mBinding.txtFeaturesFooter.visibility = View.VISIBLE
            }
            PremiumInfoActivity.Mode.FAMILYLIFE_NOT_PREMIUM -> {
                mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, R.string.familylife_premium_info_title)
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.GONE
                mBinding.btnPositive.setText(R.string.familylife_premium_more_info)
            }
            PremiumInfoActivity.Mode.PROXIMUSFAMILY_NOT_PREMIUM -> {
                // The string is formatted with the app name first and then parsed as HTML.
                mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, getString(R.string.app_name_premium_info_title, getString(R.string.applicationName)))

                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.VISIBLE
                mBinding.txtDescription.setText(R.string.premium_info_description)
                mBinding.btnPositive.setText(R.string.premium_more_info)
                // Replaces the listener set at the start of showTexts, so in this mode the button
                // opens the web shop instead of the mode switch above.
                mBinding.btnPositive.setOnClickListener { openProximusWebShop() }
                // Makes links in the HTML legal footer tappable.
                mBinding.txtFeaturesFooter.setMovementMethod(LinkMovementMethod.getInstance())
                mBinding.txtFeaturesFooter.setText(HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, R.string.premium_footer_legal_info))
                mBinding.txtFeaturesFooter.visibility = View.VISIBLE
            }
            else -> {
                mBinding.txtTitle.text = HtmlUtil.fromHtml(this@PremiumInfoWithSwitchPlanActivity, getString(R.string.app_name_premium_info_title, getString(R.string.applicationName)))
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.GONE
                mBinding.btnPositive.setText(txtPositive)
            }
        }
    }

    private fun openProximusWebShop() {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            // The target page is the URL held in a string resource, titled with the application
            // name.
            data = Uri.parse(getString(R.string.url_proximus_familylife))
            putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.applicationName))
        })
    }

    override fun onDataLoaded() {
        // Asks the purchase interface for price info; setPurchaseFizInfo is the callback that
        // receives it.
        mPremiumFizInterface?.initPurchaseInfo()
        // Starts at the member count and drops by one per avatar, so each avatar sits above the
        // one after it. With 6 members the elevations are 6, 5, 4, and so on.
        var avatarAlphaValue = mFamily.getExtendedFamilyMembers().size.toFloat()
        var first = true
        var counter = 0
        // Clears avatars from an earlier load so a reload does not add them twice.
        mBinding.conMember.removeAllViews()
        for (member in mFamily.getExtendedFamilyMembers()) {
            val inflater = layoutInflater
            val memberLayout = inflater.inflate(R.layout.common_member_selector_list_item_premiumcard, mBinding.conMember, false)
            memberLayout.elevation = avatarAlphaValue
            avatarAlphaValue -= 1
            val avatarView = memberLayout.findViewById<AvatarView>(R.id.vieAvatar)
            avatarView.fill(member)
            val avatarSize = 32
            // The negative start margin makes every avatar after the first overlap its left
            // neighbour by 8 dp.
            val leftMargin = -8
            val param = LinearLayout.LayoutParams(dpToPx(this, avatarSize).toInt(), dpToPx(this, avatarSize).toInt())
            if (!first) {
                param.marginStart = dpToPx(this, leftMargin).toInt()
            }
            memberLayout.layoutParams = param
            first = false
            // At most five avatars are drawn. With more than five members, the fifth carries a
            // "+N" badge with N = size − 4, and the loop stops. For 8 members that gives four
            // plain avatars and a fifth showing "+4". With exactly 5 members all five are drawn
            // plainly.
            if (counter == 4) {
                if (mFamily.getExtendedFamilyMembers().size > 5) {
                    val membersOverflowView = memberLayout.findViewById<android.widget.TextView>(R.id.membersOverflow)
                    membersOverflowView.visibility = View.VISIBLE
                    membersOverflowView.text = "+" + (mFamily.getExtendedFamilyMembers().size - 4)
                    mBinding.conMember.addView(memberLayout)
                    break
                }
            }
            mBinding.conMember.addView(memberLayout)
            counter++
        }

        val premiumAccountState: PremiumRightBean = mAccountStateBean.premium
        // True when any of the four operator premium flags is set.
        val premiumOptionExists = premiumAccountState.isFWPremiumPopup ||
                premiumAccountState.isOrangePremiumPopup ||
                premiumAccountState.movistarMemberStatus == MovistarMemberStatusEnum.MOVISTAR_ADMIN_GEOLOC_PREMIUM ||
                premiumAccountState.isDTelecomPremium

        // Runs only while the flag is set and clears it at once, so each set flag produces one
        // dialog.
        if (premiumIsSubscribing) {
            premiumIsSubscribing = false
            if (premiumOptionExists) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                        .cover(R.drawable.premium_congratulations_dialog_top)
                        .title(R.string.premium_dialog_title_orange_congrats)
                        .message(getString(R.string.orange_wall_lifecycle_premiumAcquired_subscribed, mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider).firstName, getString(R.string.applicationName)))
                        .setDialogListener(this)
                        .positiveButton(getString(R.string.common_ok))
                        .positiveIsCritical(false)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onDialogClickPositive(tag: Int, payload: Any?) {
                                // Accepting the congratulation opens the subscription manager and
                                // closes this screen.
                                SubscriptionManagerActivity.startActivity(this@PremiumInfoWithSwitchPlanActivity, true)
                                finish()
                            }

                            override fun onDialogClickNegative(tag: Int, payload: Any?) {
                            }

                            override fun onDialogClickListItem(tag: Int, listItemIndex: Int, payload: Any?) {
                            }

                            override fun onPositiveButtonClick() {
                            }

                            override fun onNegativeButtonClick() {
                            }

                            override fun onDismiss() {
                            }

                            override fun onPositiveButtonClick(input1: String?, input2: String?) {
                            }

                            override fun onPositiveButtonClick(selectedAvatarUriString: String?) {
                            }
                        })
                        .show(this)
            } else {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                        .cover(R.drawable.premium_error_dialog_top)
                        .title(R.string.premium_dialog_title_orange_error)
                        .message(R.string.premium_dialog_desc_orange_error)
                        .setDialogListener(this)
                        .negativeButton(getString(R.string.common_later).uppercase(Locale.getDefault()))
                        .positiveButton(getString(R.string.premium_dialog_orange_error_goto_orange))
                        .positiveIsCritical(false)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onDialogClickPositive(tag: Int, payload: Any?) {
                            }

                            override fun onDialogClickNegative(tag: Int, payload: Any?) {
                            }

                            override fun onDialogClickListItem(tag: Int, listItemIndex: Int, payload: Any?) {
                            }

                            // In the error dialog, the positive button opens the Orange app
                            // screen, and any other way out just closes this screen.
                            override fun onPositiveButtonClick() {
                                OrangeManager.get().openOrangeActivity(this@PremiumInfoWithSwitchPlanActivity)
                                finish()
                            }

                            override fun onNegativeButtonClick() {
                                finish()
                            }

                            override fun onDismiss() {
                                finish()
                            }

                            override fun onPositiveButtonClick(input1: String?, input2: String?) {
                            }

                            override fun onPositiveButtonClick(selectedAvatarUriString: String?) {
                            }
                        })
                        .show(this)
            }
        }


        // The mode from the intent is replaced here. An operator premium option makes it the
        // Orange welcome screen, unless an active Play Store credit is cancelled, which turns it
        // into the restore screen.
        if (premiumOptionExists) {
            mMode = PremiumInfoActivity.Mode.FAMILYPLACE_WELCOME_PREMIUM
            val accountStatePremiumRightBean: PremiumRightBean = mFamily.getState().getPremium()
            for (credit in mAllCredits.filter { accountStatePremiumRightBean.getCreditIds().contains(it.metaId) && it.creditStatus == CreditStatusEnum.ACTIVE }) {
                if (credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE && credit.creditStatusDetail == CreditStatusDetailEnum.CANCELLED) {
                    mMode = PremiumInfoActivity.Mode.PREMIUM_ON_NEEDS_RESTORE
                    // Counts whole days between today and the credit's end, both as local dates in
                    // the system zone. An end ten days ahead gives 10, an end today gives 0, and a
                    // past end gives a negative number.
                    premiumRemainingDays = ChronoUnit.DAYS.between(Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), credit.endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()).toInt()
                    break
                }
            }
        } else {
            // Without an operator option, an active Play Store credit on hold selects the on-hold
            // screen. Otherwise the intent's mode stays.
            val accountStatePremiumRightBean: PremiumRightBean = mFamily.getState().getPremium()
            for (credit in mAllCredits.filter { accountStatePremiumRightBean.getCreditIds().contains(it.metaId) && it.creditStatus == CreditStatusEnum.ACTIVE }) {
                if (credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE && credit.creditStatusDetail == CreditStatusDetailEnum.ON_HOLD) {
                    mMode = PremiumInfoActivity.Mode.PREMIUM_ON_HOLD
                    break
                }
            }
        }

        // Looks for a Sprint or Sprint trial credit owned by the logged account among the premium
        // credit ids; the last match found is kept.
        for (creditId in mAccountStateBean.premium.creditIds) {
            for (creditBean in mAccountStateBean.credits) {
                if (creditBean.metaId == creditId) {
                    if (creditBean.ownerId == mLoggedAccount.accountId) {
                        if (creditBean.paymentType == CreditPaymentTypeEnum.SPRINT || creditBean.paymentType == CreditPaymentTypeEnum.SPRINT_TRIAL) {
                            mSprintCredit = creditBean
                        }
                    }
                }
                if (creditBean.paymentType == CreditPaymentTypeEnum.SPRINT && creditBean.paymentStatus != null) {
                    creditBean.paymentStatus?.toInt()
                }
            }
        }
        // Must run after the mode and remaining days above are settled, since showTexts reads
        // both.
        showTexts()

        // The switch card, its separator and its titles appear only for a monthly Play Store
        // credit with both SKU and token known.
        if (playStoreSKU != null && playStorePaymentToken != null && playStoreTypeOfPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
            mBinding.cardPremiumSwitch.visibility = View.VISIBLE
            mBinding.separatorPremiumSwitch.visibility = View.VISIBLE
            mBinding.txtPremiumSwitchTitle.visibility = View.VISIBLE
            mBinding.txtPremiumSwitchSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.cardPremiumSwitch.visibility = View.GONE
            mBinding.separatorPremiumSwitch.visibility = View.GONE
            mBinding.txtPremiumSwitchTitle.visibility = View.GONE
            mBinding.txtPremiumSwitchSubTitle.visibility = View.GONE
        }
    }

    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        // The success dialog reports RESULT_OK and the too-many dialog reports RESULT_CANCELED,
        // each closing the screen. DIALOG_FAILED only dismisses and leaves the screen open.
        when (tag) {
            DIALOG_SUCCESS -> {
                setResult(RESULT_OK)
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

    override fun onPositiveButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onDismiss() {
    }

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }

    override fun onPositiveButtonClick(selectedAvatarUriString: String?) {
    }

    override fun onDialogClickListItem(tag: Int, listItemIndex: Int, payload: Any?) {
    }

    override fun onDestroy() {
        // Releases the purchase interface before the activity's own teardown.
        mPremiumFizInterface?.onDestroy()
        super.onDestroy()
    }

    private fun showTooManyPremiumDialog() {
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM).title(R.string.premium_suggest_tooManyPremium_title).message(R.string.premium_suggest_tooManyPremium_message).positiveButton(R.string.common_got_it).show(this)
    }

    private fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED).title(R.string.premium_suggest_failed_title).message(R.string.premium_suggest_failed_message).positiveButton(R.string.common_got_it).show(this)
    }

    private fun showSuccessDialog() {
        AlertDialogFragment.newInstance(DIALOG_SUCCESS).view(R.layout.premium_suggest_success_dialog).positiveButton(R.string.common_got_it).show(this)
    }

    /**
     * Asks for a yearly plan in place of the current monthly SKU, identified by its payment token.
     * Nothing happens unless all three Play Store fields describe a monthly credit.
     */
    fun startUpgradePlanToYearly() {
        if (playStoreSKU != null && playStorePaymentToken != null && playStoreTypeOfPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
            mPremiumFizInterface?.startPurchase(REQUEST_PURCHASE, CreditTypeOfPeriodEnum.YEARLY, playStoreSKU!!, playStorePaymentToken!!)
        }
    }

    override fun setPurchaseFizInfo(purchaseFizInfo: PremiumFizInfo) {
        mPremiumInfo = purchaseFizInfo
        // Amounts are in micros, millionths of a currency unit.
        val yearlyPriceAmount = mPremiumInfo!!.yearlyPriceAmountMicros
        if (yearlyPriceAmount != null) {
            val yearly = yearlyPriceAmount.toLong()
            val monthlyPriceAmount = mPremiumInfo!!.monthlyPriceAmountMicros
            if (monthlyPriceAmount != null) {
                val monthly = monthlyPriceAmount.toLong()
                // Negative amounts skip the saving texts. For example, 4,990,000 monthly and
                // 47,990,000 yearly give 12 months at 59,880,000, a saving of 11,890,000, and
                // about 19.86 percent.
                if (yearly >= 0 && monthly >= 0) {
                    val price12Month = monthly * 12
                    val save = price12Month - yearly
                    // The Long saving is divided by a Double, so the percentage keeps its
                    // fraction.
                    val savedPercentage = (save / price12Month.toDouble() * 100.0)
                    mBinding.floatingActionButton.text = getString(R.string.premium_save_xx_percent, savedPercentage)
                    mBinding.txtPremiumSwitchSubTitle.text = getString(R.string.premium_switchplan_subtitle, savedPercentage)
                }
            }
        }
        val yearlyPrice = mPremiumInfo!!.yearlyPrice
        if (yearlyPrice != null) {
            val code = mPremiumInfo!!.monthlyCurrencyCode
            // Without a currency code from the store, the default locale's currency supplies the
            // symbol.
            val currency = if (code == null) Currency.getInstance(Locale.getDefault()) else Currency.getInstance(code)
            val symbol = currency.symbol
            // Shows twelve monthly payments in units. For example, 4,990,000 micros gives 4.99 ×
            // 12 = 59.88.
            mBinding.priceNoSave.text = HtmlUtil.fromHtml(this, getString(R.string.currency_price, symbol, (mPremiumInfo!!.monthlyPriceAmountMicros!!) / 1000000f * 12))
            mBinding.priceSave.text = mPremiumInfo!!.yearlyPrice
            val yearlyPriceAmountMicros = mPremiumInfo!!.yearlyPriceAmountMicros
            if (yearlyPriceAmountMicros != null) {
                // Shows the yearly price spread over 12 months. For example, 47,990,000 micros
                // gives about 4.00 per month.
                mBinding.txtThatsOnly.text = getString(R.string.month_to_year_saving, symbol, yearlyPriceAmountMicros.toLong() / 1000000f / 12)
            }
        }
    }

    override fun setPurchaseResult(success: PremiumFizPurchaseResult?) {
        // Hides the loading state whatever the outcome.
        setLoading(false)
        when (success) {
            PremiumFizPurchaseResult.SUCCESS -> {
                // Marks cached data stale so later loads fetch the new premium state rather than
                // the pre-purchase cache.
                DataAccessFactory.getDataAccess().markEverythingAsStale()
                showSuccessDialog()
            }
            PremiumFizPurchaseResult.GENERIC_FAILURE -> showFailedDialog()
            PremiumFizPurchaseResult.NEED_TO_WAIT -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Logs the same cancel event as the close icon, after the default back handling.
        super.onBackPressed()
        AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, DralaDexEvent.Label.CANCEL, 0))
    }

    companion object {
        /**
         * Passed to startPurchase. It shares the value 0 with DIALOG_SUCCESS, but the two are used
         * in separate places.
         */
        private const val REQUEST_PURCHASE = 0
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2
        /**
         * Display order of the feature list; entries missing from Features.FEATURES are filtered
         * out in onInitViews.
         */
        private val allPresentedFeature = arrayListOf(Features.Feature.MEAL_PLANNER,
                                                      Features.Feature.TIMETABLE,
                                                      Features.Feature.REPEATING_TASKS,
                                                      Features.Feature.GOOGLE_CALENDAR,
                                                      Features.Feature.RECIPE_BOX,
                                                      Features.Feature.GEOTRACKING,
                                                      Features.Feature.DASHBOARD_TILES,
                                                      Features.Feature.STORAGE,
                                                      Features.Feature.VIDEO_AUDIO)
        /**
         * Passed as FeatureAdapter's third argument. Its six entries are the first six of
         * allPresentedFeature.
         */
        private val featuresWithViewButton = arrayListOf(Features.Feature.MEAL_PLANNER,
                                                         Features.Feature.TIMETABLE,
                                                         Features.Feature.REPEATING_TASKS,
                                                         Features.Feature.GOOGLE_CALENDAR,
                                                         Features.Feature.RECIPE_BOX,
                                                         Features.Feature.GEOTRACKING)
    }
}
