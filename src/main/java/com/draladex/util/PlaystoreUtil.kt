package com.draladex.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the Play Store's page of the user's subscriptions. */
fun launchPlaystoreSubscriptionManagement(activity: Activity) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
}

/** Opens the Play Store's page of this app's subscription sku, where a lapsed one is taken again. */
fun launchPlaystoreResubscribe(activity: Activity, sku: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${activity.packageName}")))
}
