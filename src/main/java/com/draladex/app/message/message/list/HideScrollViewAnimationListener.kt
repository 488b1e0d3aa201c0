/*
 * When the animation ends it sets the activity's horizontal scroll view to GONE, so the view stays
 * hidden afterwards, and the safe call skips this if the view is null.
 */
package com.draladex.app.message.message.list

import android.view.View
import android.view.animation.Animation

class HideScrollViewAnimationListener(private val activity: MessageListActivity) : Animation.AnimationListener {

	override fun onAnimationStart(animation: Animation) {}

	override fun onAnimationEnd(animation: Animation) {
		activity.mHorizontalScrollView?.visibility = View.GONE
	}

	override fun onAnimationRepeat(animation: Animation) {}

}
