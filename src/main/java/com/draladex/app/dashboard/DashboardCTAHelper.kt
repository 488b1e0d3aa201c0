/*
 * Turns a tapped dashboard card into navigation. launchActionForCard first logs a smart-card click
 * when the card has a tagging key, then switches on the card's call-to-action type. Depending on
 * the type it starts a screen directly with a plain Intent, hands "create" and premium-feature
 * variants to DralaDexSpecialActionLaunchHelper, or calls back into DashboardActivity for wall,
 * cover and new-family actions. The view model and logged account are optional, and a branch that
 * needs a missing one does nothing.
 */
package com.draladex.app.dashboard

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.analytics.OrangeEvent
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.greetingcard.GreetingCardActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.info.PremiumInfoActivity
import com.draladex.app.premium.suggest.PremiumSuggestActivity
import com.draladex.app.settings.SettingsActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.backend.event.Day
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean
import java.util.Calendar

/**
 * Holds no state; everything lives in the companion object, so callers use it without creating an
 * instance.
 */
class DashboardCTAHelper {


    companion object {
        /**
         * Entry point for every card tap: track first, then dispatch on card.action to a private
         * handler or to DralaDexSpecialActionLaunchHelper, always using dahboardActivity as the
         * launch context.
         */
        fun launchActionForCard(card: LaunchpadActivityBean, dahboardActivity: DashboardActivity, viewModel: DashboardViewModel?, mLoggedAccount: IAccount?) {
            // Tracking runs before dispatch, so a click is counted even when the action is null or
            // its branch ends up opening nothing.
            if (null != card.taggingKey) {
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.SMART_CARD, DralaDexEvent.Action.CLIC_ANDROID, card.taggingKey, 1))
            }
            val act = card.action
            // A card without an action only produces the tracking event above.
            if (act != null) {
                when (act) {
                    CallToActionTypeEnum.CALENDAR -> {
                        onCalendar(dahboardActivity)
                    }
                    // Opens the calendar screen with its settings flag instead of a dedicated
                    // settings activity.
                    CallToActionTypeEnum.CALENDAR_SETTINGS -> {
                        DralaDexSpecialActionLaunchHelper.launchCalendarSettings(dahboardActivity)
                    }
                    CallToActionTypeEnum.BIRTHDAY_VIEW -> {
                        onBirthdayView(card, dahboardActivity)
                    }
                    CallToActionTypeEnum.CONTACT -> {
                        onShowContacts(dahboardActivity)
                    }
                    CallToActionTypeEnum.CONTACT_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateContact(dahboardActivity)
                    }
                    CallToActionTypeEnum.EVENT_CREATE -> {
                        onEventCreate(dahboardActivity)
                    }
                    CallToActionTypeEnum.EVENT_VIEW -> {
                        onEventView(card, dahboardActivity)
                    }
                    CallToActionTypeEnum.FAMILY -> {
                        onShowFamily(dahboardActivity)
                    }
                    CallToActionTypeEnum.FAMILY_COVER -> {
                        onCover(dahboardActivity)
                    }
                    CallToActionTypeEnum.FAMILY_CREATE -> {
                        onNewFamily(dahboardActivity)
                    }
                    CallToActionTypeEnum.GALLERY -> {
                        onShowGallery(dahboardActivity)
                    }
                    CallToActionTypeEnum.INVITE -> {
                        // With no view model there is no canInviteFromCircles value to pass, so
                        // the tap is ignored.
                        if (viewModel != null) {
                            onInvite(dahboardActivity, viewModel)
                        }
                    }
                    CallToActionTypeEnum.LIST -> {
                        onShowLists(dahboardActivity)
                    }
                    CallToActionTypeEnum.LIST_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateList(dahboardActivity)
                    }
                    CallToActionTypeEnum.MAP -> {
                        onShowMap(dahboardActivity)
                    }
                    CallToActionTypeEnum.MEALPLANNER -> {
                        onShowMealPlanner(dahboardActivity)
                    }
                    CallToActionTypeEnum.MESSAGE -> {
                        onShowMessages(dahboardActivity)
                    }
                    CallToActionTypeEnum.MESSAGE_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateMessage(dahboardActivity)
                    }
                    CallToActionTypeEnum.PLACE_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreatePlace(dahboardActivity)
                    }
                    CallToActionTypeEnum.CHECKIN_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateCheckin(dahboardActivity)
                    }
                    CallToActionTypeEnum.PREMIUM -> {
                        onPremium(dahboardActivity)
                    }
                    CallToActionTypeEnum.PROFILE_EDIT -> {
                        // Runs only when an account is logged in, because the edit screen is
                        // addressed by that account's id.
                        mLoggedAccount?.let { onProfileEdit(dahboardActivity, it) }
                    }
                    CallToActionTypeEnum.PHOTO_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreatePhotoInAllPhotos(dahboardActivity)
                    }
                    CallToActionTypeEnum.RECIPEBOX -> {
                        onShowRecipeBox(dahboardActivity)
                    }
                    CallToActionTypeEnum.RECIPE_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateRecipe(dahboardActivity)
                    }
                    CallToActionTypeEnum.SEND_CARD -> {
                        onSendCard(dahboardActivity)
                    }
                    CallToActionTypeEnum.SETTINGS -> {
                        onShowSettings(dahboardActivity)
                    }
                    CallToActionTypeEnum.TIMETABLE -> {
                        onShowTimetable(dahboardActivity)
                    }
                    CallToActionTypeEnum.TIMETABLE_CREATE -> {
                        DralaDexSpecialActionLaunchHelper.launchCreateTimetable(dahboardActivity)
                    }
                    CallToActionTypeEnum.URL -> {
                        launchUrl(card, dahboardActivity)
                    }
                    // WALL_POST and WALL_VIEW lead to the same dashboard callback.
                    CallToActionTypeEnum.WALL_POST -> {
                        onWallPost(dahboardActivity)
                    }
                    CallToActionTypeEnum.WALL_VIEW -> {
                        onWallPost(dahboardActivity)
                    }
                    // The six PREMIUM_* types differ only in the Features.Feature they pass; the
                    // helper chooses its mode from whether the feature is null, not from which
                    // feature it is.
                    CallToActionTypeEnum.PREMIUM_MEALPLANNER -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.MEAL_PLANNER)
                    }
                    CallToActionTypeEnum.PREMIUM_TIMETABLE -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.TIMETABLE)
                    }
                    CallToActionTypeEnum.PREMIUM_RECURRINGTASKS -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.REPEATING_TASKS)
                    }
                    CallToActionTypeEnum.PREMIUM_CALENDARSYNC -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.GOOGLE_CALENDAR)
                    }
                    CallToActionTypeEnum.PREMIUM_RECIPE -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.RECIPE_BOX)
                    }
                    CallToActionTypeEnum.PREMIUM_LOCATION -> {
                        DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.GEOTRACKING)
                    }
                    // Opens nothing; only the click tracking above happens for this type.
                    CallToActionTypeEnum.SOMETHING_ELSE -> {
                    }
                }
            }
        }

        private fun onShowSettings(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        private fun onShowTimetable(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, TimeTableActivity::class.java))
        }

        private fun onShowRecipeBox(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, MealBoxActivity::class.java))
        }

        private fun onShowMealPlanner(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, MealPlannerActivity::class.java))
        }

        private fun onShowGallery(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, AlbumListActivity::class.java))
        }

        private fun onShowContacts(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, ContactListActivity::class.java))
        }

        private fun onShowLists(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, CategoryListActivity::class.java))
        }

        private fun onShowMap(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, LocationMapActivity::class.java))
        }

        private fun onShowMessages(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, ThreadListActivity::class.java))
        }

        private fun onShowFamily(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, FamilyProfileActivity::class.java))
        }

        private fun onSendCard(activity: DashboardActivity) {
            activity.startActivity(Intent(activity, GreetingCardActivity::class.java))
        }

        private fun onPremium(activity: DashboardActivity) {
            // Already-premium users get the premium info screen, everyone else the upsell screen.
            activity.startActivity(Intent(activity, if (activity.isPremium) PremiumInfoActivity::class.java else PremiumSuggestActivity::class.java))
        }

        private fun onProfileEdit(activity: DashboardActivity, currentAccount: IAccount) {
            // The member edit screen receives the logged account's id through IntentUtil.setId.
            activity.startActivity(IntentUtil.setId(Intent(activity, MemberEditActivity::class.java), currentAccount.accountId))
        }

        private fun onEventCreate(activity: DashboardActivity) {
            val intent = Intent(activity, EventBrowseActivity::class.java)
            // Day wraps the current time, so the new event is preset to today's year, month and
            // day.
            val day = Day(Calendar.getInstance())
            // The literal flag asks the calendar browser to open event creation right away; the
            // date extras reuse EventEditActivity's keys.
            intent.putExtra("EXTRA_CREATE_NEW_EVENT", true)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, day.year)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, day.month)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, day.day)
            activity.startActivity(intent)
        }

        private fun onCalendar(activity: DashboardActivity) {
            // Opens the calendar browser at the current date.
            DralaDexSpecialActionLaunchHelper.launchCalendarSpecificDate(activity, Calendar.getInstance())
            // overridePendingTransition applies to the activity just started, so it must follow
            // startActivity.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        private fun onBirthdayView(bean: LaunchpadActivityBean, activity: DashboardActivity) {
            // Only a card with an actionMetaId opens the birthday detail, which is told there is
            // no avatar to show.
            bean.actionMetaId?.let {
                val intent = Intent(activity, BirthdayDetailActivity::class.java)
                IntentUtil.setId(intent, it)
                intent.putExtra(BirthdayDetailActivity.HAS_AVATAR, false)
                activity.startActivity(intent)
            }
            // Runs whether or not a detail screen was started.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        private fun onEventView(bean: LaunchpadActivityBean, activity: DashboardActivity) {
            // also returns the non-null id, so the run branch below is taken only when
            // actionMetaId is null.
            bean.actionMetaId?.also {
                val intent = Intent(activity, EventDetailActivity::class.java)
                IntentUtil.setId(intent, it)
                // The occurrence extra is added only when the meta id carries meta content.
                if (bean.actionMetaId.metaContent != null) {
                    intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, bean.actionMetaId)
                }
                activity.startActivity(intent)
            } ?: run {
                activity.startActivity(Intent(activity, EventBrowseActivity::class.java))
            }
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        private fun onWallPost(activity: DashboardActivity) {
            // Posting to and viewing the wall are both handled by the dashboard's own activity
            // click handler.
            activity.onActivityClick()
        }

        private fun onInvite(activity: DashboardActivity, viewModel: DashboardViewModel) {
            // canInviteFromCircles from the view model is forwarded to the invite launcher.
            FamilyProfileActivity.launchInvite(activity, 1, viewModel.canInviteFromCircles)
        }

        private fun onCover(activity: DashboardActivity) {
            // While a cover upload is in progress the picker is not shown.
            if (activity.mUploadingCover) return
            AlertDialogFragment.newInstance(0)
                    .title(R.string.Wall_dialogTitle_pickCover)
                    .items(R.array.cover_dialog)
                    .show(activity)
        }

        private fun onNewFamily(activity: DashboardActivity) {
            activity.onNewFamily()
        }

        private fun launchUrl(bean: LaunchpadActivityBean, activity: DashboardActivity) {
            // Analytics here depend on screenSeenKeyEnum, not on the taggingKey already tracked in
            // launchActionForCard.
            if (null != bean.screenSeenKeyEnum) {
                if (bean.screenSeenKeyEnum.startsWith("promotion")) {
                    // the tracked label is the key without its "promotion" prefix
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.PROMO_CARD, DralaDexEvent.Action.CLIC_ANDROID, bean.screenSeenKeyEnum.substring(9), 1))
                    AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_PROMO))
                }
            }
            if (null != bean.url) {
                // The URL opens in a Custom Tab; a card without a url only triggers the tracking
                // above.
                CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(bean.url.toString()))
            }
        }
    }
}
