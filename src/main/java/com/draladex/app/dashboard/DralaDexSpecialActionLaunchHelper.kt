/*
 * Builds Intents that open a feature screen in a specific mode: straight into its "add" flow, into
 * calendar settings, at a given calendar date, or on the premium info screen. Each launcher
 * creates one Intent, marks the mode with boolean or Serializable extras, and starts it at once
 * from the given context. The EXTRA_* keys are public so that the target activities can read the
 * same keys back.
 */
package com.draladex.app.dashboard

import android.content.Context
import android.content.Intent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.info.PremiumInfoActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.timetables.TimeTableActivity
import java.util.Calendar

class DralaDexSpecialActionLaunchHelper {
    companion object {
        /**
         * The fully qualified class name plus a dot namespaces the extra keys below, for example
         * the package name followed by ".DralaDexSpecialActionLaunchHelper.EXTRA_LAUNCH_ADD".
         */
        val PREFIX = DralaDexSpecialActionLaunchHelper::class.java.name + "."
        /**
         * Shared by every launchCreate* method; the receiving screen decides what "add" means for
         * it.
         */
        val EXTRA_LAUNCH_ADD = PREFIX + "EXTRA_LAUNCH_ADD"
        val EXTRA_LAUNCH_SETTINGS = PREFIX + "EXTRA_LAUNCH_SETTINGS"
        val EXTRA_CHECKIN = PREFIX + "EXTRA_CHECKIN"
        val EXTRA_PLACE = PREFIX + "EXTRA_PLACE"

        fun launchPremiumFeatureScreen(context: BaseActivity, feature: Features.Feature?) {
            val intent = Intent(context, PremiumInfoActivity::class.java)
            // Only whether feature is null selects the mode; the intent carries the mode and
            // nothing else.
            intent.putExtra(PremiumInfoActivity.EXTRA_MODE, if (null != feature) PremiumInfoActivity.Mode.FAMILYPLACE_ONLY_OPEN_CAN_BE_PREMIUM else PremiumInfoActivity.Mode.FAMILYPLACE_NOT_PREMIUM)
            context.startActivity(intent)
        }

        fun launchCalendarSpecificDate(context: Context, calendar: Calendar) {
            val intent = Intent(context, EventBrowseActivity::class.java)
            // A Calendar is Serializable, so it travels as a serializable extra under a literal
            // key rather than a PREFIX-based one.
            intent.putExtra("FORCE_SHOW_DAYS_IN_MONTHVIEW", calendar)
            context.startActivity(intent)
        }

        fun launchCalendarSettings(context: Context) {
            val intent = Intent(context, EventBrowseActivity::class.java)
            // Reuses the calendar browser and flags it to show its settings.
            intent.putExtra(EXTRA_LAUNCH_SETTINGS, true)
            context.startActivity(intent)
        }

        fun launchCreatePhotoInAllPhotos(context: Context) {
            val intent = Intent(context, AlbumListActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }

        fun launchCreateContact(context: Context) {
            val intent = Intent(context, ContactListActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }

        fun launchCreateMessage(context: Context) {
            val intent = Intent(context, ThreadListActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }

        fun launchCreatePlace(context: Context) {
            val intent = Intent(context, LocationMapActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            // Place and check-in creation share LocationMapActivity and EXTRA_LAUNCH_ADD; only
            // EXTRA_PLACE here versus EXTRA_CHECKIN below tells them apart.
            intent.putExtra(EXTRA_PLACE, true)
            context.startActivity(intent)
        }

        fun launchCreateCheckin(context: Context) {
            val intent = Intent(context, LocationMapActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            intent.putExtra(EXTRA_CHECKIN, true)
            context.startActivity(intent)
        }

        fun launchCreateRecipe(context: Context) {
            val intent = Intent(context, MealBoxActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }

        fun launchCreateTimetable(context: Context) {
            val intent = Intent(context, TimeTableActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }

        fun launchCreateList(context: Context) {
            val intent = Intent(context, CategoryListActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(intent)
        }
    }
}
