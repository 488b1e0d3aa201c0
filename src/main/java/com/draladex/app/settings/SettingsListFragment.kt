/*
 * Builds the settings screen as a list of SettingItem rows. onLoadData fetches the logged account,
 * profile map, user settings and account state through one shared cache request, and its callback
 * stores the results in fields before calling notifyDataLoaded. onDataLoaded reads those fields to
 * fill a SettingsAdapter with headers and items, each carrying either an Intent or a Runnable.
 * onListItemClick starts the intent or runs the runnable, then logs an analytics event chosen by
 * comparing title strings. onCheckedChanged flips pushGlobal in the stored settings and sends the
 * update, and addOrRemoveManageNotificationItem inserts or removes the notification-management row
 * after a given position.
 */
package com.draladex.app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.OrangeTrustBadge.OTBManager
import com.draladex.app.about.AboutActivity
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataListFragment
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.family.manage.dispatch.FamilyManageDispatchActivity
import com.draladex.app.family.pick.FamilyPickActivity
import com.draladex.app.logout.LogoutHelper
import com.draladex.app.password.PasswordEditActivity
import com.draladex.app.settings.notifications.NotificationListActivity
import com.draladex.app.webview.WebViewActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.support.SupportUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.SettingsBean
import com.dranero.fiz.core.future.IFutureCallback

import java.util.Locale

/**
 * The fragment passes itself to SettingsAdapter as the second constructor argument, and it
 * implements OnCheckedChangeListener so switch changes can reach onCheckedChanged.
 */
class SettingsListFragment : DataListFragment<SettingsActivity>(), CompoundButton.OnCheckedChangeListener {
    /**
     * These fields stay null until the callback in onLoadData assigns them, and onDataLoaded reads
     * them directly.
     */
    private var mLoggedAccount: IAccount? = null
    private var mLoggedProfile: IProfile? = null
    private var mProfileMap: Map<MetaId, out IProfile>? = null
    private var mSettings: SettingsBean? = null
    private var accountStateBean: AccountStateBean? = null
    var accountState: CacheResult<AccountStateBean>? = null
    override fun onLoadData(cacheControl: CacheControl) {
        // All four lookups are registered on this one cacheRequest, so a single callback reads
        // every result through its current value.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val loggedAccount =
            dataAccess.getLoggedAccount(cacheRequest, cacheControl)
        val profileMap =
            dataAccess.getProfileMap(cacheRequest, cacheControl)
        val settingsUser =
            dataAccess.getSettingsUser(cacheRequest, cacheControl)
        val accountState =
            dataAccess.getAccountState(cacheRequest, cacheControl)
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                // A null result makes the callback return before reading anything, so the fields
                // keep their earlier values and notifyDataLoaded is not called.
                if (isNetwork == null) return
                mLoggedAccount = loggedAccount.current
                mProfileMap = profileMap.current
                accountStateBean = accountState.current
                // The logged profile is found by keying the profile map with an account-typed
                // MetaId built from the account's accountId.
                if (mProfileMap != null && mLoggedAccount != null) mLoggedProfile = mProfileMap!![MetaId(
                    MetaIdTypeEnum.account,
                    mLoggedAccount!!.accountId
                )]
                // If no profile matches the account, mSettings is left unset and notifyDataLoaded
                // is skipped, so the list is not built.
                if (mLoggedProfile == null) return
                mSettings = settingsUser.current
                notifyDataLoaded()
            }

            // Load failures are handed to the base class through onLoadDataException.
            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        // The callback is attached before doIt starts the request, so the result is not delivered
        // before a listener exists.
        cacheRequest.doIt()
    }

    override fun getViewResId(): Int {
        return R.layout.base_list_no_swipe
    }

    /**
     * The order of the add calls sets the row positions that onListItemClick and
     * addOrRemoveManageNotificationItem work with.
     */
    override fun onDataLoaded() {
        val context = activity
        val adapter = SettingsAdapter(
            context, this,
            mLoggedProfile, mSettings, SupportUtil.getLogin(mLoggedAccount)
        )
        // General section
        adapter.add(SettingItem())
        // The family-management intent travels as an extra of the pick activity, so the user picks
        // a family first and is then forwarded.
        adapter.add(SettingItem(Runnable {
            val intentFamilies = Intent(activity, FamilyManageDispatchActivity::class.java)
            val intent = Intent(activity, FamilyPickActivity::class.java)
            intent.putExtra(FamilyPickActivity.EXTRA_FORWARD_INTENT, intentFamilies)
            startActivity(intent)
        }, R.string.settings_manageFamilies, true, R.drawable.common_members_24dp))
        adapter.add(
            SettingItem(
                Intent(
                    activity,
                    PasswordEditActivity::class.java
                ), R.string.settings_changePassword, false, R.drawable.ic_password_24dp
            )
        )
        // Notifications section
        adapter.add(SettingItem(R.string.settings_alerts, true, R.drawable.ic_notifications_24dp))
        // Settings that are null, or a pushGlobal that is null or false, count as off. A detached
        // fragment also counts as off, and in each of these cases the manage-notifications row is
        // left out.
        val isConnected = if (context == null) false else mSettings?.pushGlobal == true

        if (isConnected) {
            adapter.add(
                SettingItem(
                    Intent(
                        activity,
                        NotificationListActivity::class.java
                    ),
                    R.string.settings_manage_notif, false, R.drawable.ic_manage_notifications_24dp
                )
            )
        }

        // About section
        adapter.add(SettingItem(Intent(activity, AboutActivity::class.java), R.string.Settings_about, true, R.drawable.ic_info_outline_24dp))
        // Language codes are compared, so any German regional locale such as de-AT also hides the
        // help row.
        if (Locale.getDefault().language != Locale.GERMAN.language) {
            val help = Intent(
                activity,
                WebViewActivity::class.java
            )
            // onListItemClick compares an item's intent data with this same URL to log the
            // assistance event.
            help.data = Uri.parse(getString(R.string.url_settings_desk))
            help.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.settings_help))
            adapter.add(SettingItem(help, R.string.settings_help, false, R.drawable.ic_help_outline_24dp))
        }

        adapter.add(SettingItem(Runnable {
            // The badge activity is launched before the page-view event is tracked.
            val otbManager = OTBManager(this@SettingsListFragment.context)
            otbManager.launchOTBActivity()
            AnalyticsHelperFactory
                    .get()
                    .trackEvent(OrangeEvent(OrangeEvent.PageViewId.BADGE_CONFIANCE))
        }, R.string.otb_text, false, R.drawable.ic_trust_badge))
        adapter.add(SettingItem(Runnable {
            // The walkthrough flag is cleared and the tutorial extra is set so the dashboard shows
            // its tutorial again, then the settings activity is finished.
            AppPrefs.get(this@SettingsListFragment.context).putHasSeenWalkthroughDashboard(false)
            val intent = Intent(this@SettingsListFragment.context, DashboardActivity::class.java)
            intent.putExtra("DASHBOARD_EXTRA_DISPLAY_TUTORIAL", true)
            startActivity(intent)
            activity?.finish()
        }, R.string.settings_show_dashboard_walkthrough, false, R.drawable.ic_live_help_black_24dp))

        // Play store, with the web store as fallback
        val marketIntent: Intent = try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + "com.orange.familyplace")
            ).also { market ->
                if (context?.packageManager?.let { pm -> market.resolveActivity(pm) } == null) {
                    // If no installed app resolves the market URI, or the context or package
                    // manager is null so the chain gives null, the throw sends control to the
                    // catch and the web store URL is used.
                    throw ActivityNotFoundException()
                }
            }
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?"
                            + "id=" + "com.orange.familyplace"
                )
            )
        }
        adapter.add(
            SettingItem(
                marketIntent, R.string.settings_rate_on_play_store, true,
                R.drawable.ic_favorite_border_24dp
            )
        )
        // The support mail intent is built from the account and the account state loaded in
        // onLoadData.
        val supportIntent = SupportUtil().createSupportMailIntent(context, mLoggedAccount, accountStateBean)
        adapter.add(
            SettingItem(
                supportIntent, R.string.settings_support, false,
                R.drawable.ic_feedback_24dp
            )
        )

        adapter.add(
            SettingItem(Runnable {
                try {
                    // The activity class is looked up by name only when the row is tapped.
                    // asSubclass throws ClassCastException if the class is not an Activity, and a
                    // missing class is rethrown as a RuntimeException out of the runnable.
                    val activityClass = Class.forName("com.draladex.app.apps.plus.orange.AppsPlusActivity").asSubclass(Activity::class.java)
                    startActivity(Intent(this@SettingsListFragment.context, activityClass))
                } catch (ex: ClassNotFoundException) {
                    throw RuntimeException("class not found with partner integration AppsPlusActivity", ex)
                }
            }, R.string.apps_plus, false,
                R.drawable.ic_apps_plus)
        )
        adapter.add(SettingItem(Runnable { LogoutHelper.get().logout(true) }, R.string.settings_action_logout, true, R.drawable.ic_logout_24dp))
        // Assigning listAdapter replaces any adapter from an earlier load.
        listAdapter = adapter
    }

    /**
     * @param position the position where to add or remove the manageNotification item
     */
    fun addOrRemoveManageNotificationItem(add: Boolean, position: Int) {
        // The cast allows a null adapter, and then every step is skipped. The position given is
        // the row before the entry, e.g. 3 inserts the new row at 4, and removal takes whatever
        // row sits at 4.
        val adapter = listAdapter as SettingsAdapter?
        if (add) {
            adapter?.insert(
                SettingItem(
                    Intent(
                        context,
                        NotificationListActivity::class.java
                    ),
                    R.string.settings_manage_notif, false,
                    R.drawable.ic_manage_notifications_24dp
                ), position + 1
            )
        } else {
            adapter?.remove(adapter.getItem(position + 1))
        }
        // The list refreshes only after the insert or removal.
        adapter?.notifyDataSetChanged()
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val adapter = listAdapter as SettingsAdapter?
        val item = adapter?.getItem(position)
        if (item != null) {
            // Read-only users tapping family management get an alert instead. The match is on
            // resolved title text, not on the item itself.
            if (EnvironmentUtil.isUserReadOnly(activity) &&
                getString(item.title) == getString(R.string.settings_manageFamilies)) {
                AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok).show(this)
            } else {
                // An item without an intent runs its runnable, and when both are null the tap does
                // nothing.
                if (item.intent == null) {
                    item.runnable?.run()
                } else {
                    // Tapping help logs this assistance event and later also TAP_HELP, so one tap
                    // records two events.
                    if (Uri.parse(getString(R.string.url_settings_desk)) == item.intent.data) {
                        AnalyticsHelperFactory
                            .get()
                            .trackEvent(OrangeEvent(OrangeEvent.PageViewId.ASSISTANCE))
                    }
                    startActivity(item.intent)
                }

                // The event is chosen by resolved title text after the action has started, so any
                // item whose title text equals one of these strings logs that event.
                val selectedItem = getString(item.title)
                if (selectedItem == getString(R.string.settings_help)) {
                    AnalyticsHelperFactory
                        .get()
                        .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_HELP))
                } else if (selectedItem == getString(R.string.settings_manage_notif)) {
                    AnalyticsHelperFactory
                        .get()
                        .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_NOTIFICATION_PARAMETERS))
                } else if (selectedItem == getString(R.string.otb_text)) {
                    AnalyticsHelperFactory
                        .get()
                        .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_BADGE))
                } else if (selectedItem == getString(R.string.apps_plus)) {
                    AnalyticsHelperFactory
                            .get()
                            .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_APPLICATIONS))
                } else if (selectedItem == getString(R.string.settings_show_dashboard_walkthrough)) {
                    AnalyticsHelperFactory
                        .get()
                        .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_TUTO))
                } else if (selectedItem == getString(R.string.settings_action_logout)) {
                    AnalyticsHelperFactory
                            .get()
                            .trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_DISCONNECT))
                }
            }
        }
    }

    /**
     * The new value comes from flipping the stored pushGlobal, not from isChecked, which only
     * picks the success message. For example, stored true becomes false and is sent, and isChecked
     * false shows notification_muted. Null settings or a null pushGlobal do nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val settings = mSettings
        if (settings != null) {
            val pushGlobal = settings.pushGlobal
            if (pushGlobal != null) {
                mSettings?.pushGlobal = !pushGlobal
                val activity = activity
                // When the fragment is detached, the local value is still flipped but no update is
                // sent.
                if (activity != null) {
                    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    // The update is registered on a new request, and RequestWithDialog runs it
                    // with saving, success and failure messages.
                    DataAccessFactory.getDataAccess().settingsUserUpdate(request, mSettings)
                    RequestWithDialog.getBuilder()
                        .messageOngoing(R.string.notificationList_saving)
                        .messageSuccess(if (isChecked) R.string.notification_activated else R.string.notification_muted)
                        .messageFail()
                        .build()
                        .doIt(activity as BaseActivity?, request)
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments, since all data is loaded later in onLoadData.
         */
        fun newInstance(): SettingsListFragment {
            return SettingsListFragment()
        }
    }
}
