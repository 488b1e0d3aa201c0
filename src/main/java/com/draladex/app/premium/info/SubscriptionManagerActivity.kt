package com.draladex.app.premium.info

import android.app.Activity
import android.content.Intent

/**
 * Where a family's premium subscription is managed: the premium plan screen on the subscription
 * the family has, in its welcome form right after subscribing.
 */
class SubscriptionManagerActivity {

    companion object {
        fun startActivity(activity: Activity, justSubscribed: Boolean) {
            val intent = Intent(activity, PremiumInfoActivity::class.java)
            intent.putExtra(PremiumInfoActivity.EXTRA_MODE,
                if (justSubscribed) PremiumInfoActivity.Mode.FAMILYPLACE_WELCOME_PREMIUM else PremiumInfoActivity.Mode.ALREADY_PREMIUM)
            activity.startActivity(intent)
        }
    }
}
