package com.draladex.app.mealplanner.recipe

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

internal class OpenUrlAction(private val url: String, private val activity: RecipeActivity) : () -> Unit {
    override fun invoke() {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // URI.
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            try {
                activity.startActivity(this)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this link; leave the recipe screen as it is.
            }
        }
    }
}
