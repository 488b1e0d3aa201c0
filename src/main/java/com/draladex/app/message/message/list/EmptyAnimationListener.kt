/*
 * Implements every AnimationListener callback as a no-op, for callers that must supply a listener
 * but react to no animation event.
 */
package com.draladex.app.message.message.list

import android.view.animation.Animation

class EmptyAnimationListener : Animation.AnimationListener {

	override fun onAnimationStart(animation: Animation) {}

	override fun onAnimationEnd(animation: Animation) {}

	override fun onAnimationRepeat(animation: Animation) {}

}
