package com.draladex.app.mealplanner.recipe

import android.content.Intent
import android.net.Uri

internal class OpenUrlAction(private val url: String, private val activity: RecipeActivity) : () -> Unit {
    override fun invoke() {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // URI.
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            activity.startActivity(this)
        }
    }
}
