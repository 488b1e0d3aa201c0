/*
 * Debounces GIF searches as the user types. Each edit cancels any pending search and, if the text
 * is not empty, schedules a new one one second later. When the delayed message fires, the search
 * uses the activity's search field text at that moment.
 */
package com.draladex.app.message.message.list

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import com.draladex.util.gif.GiphyAPIManager

class SearchTextWatcher(private val activity: MessageListActivity) : TextWatcher {
	private val TRIGGER_SEARCH = 5
	var handler = SearchHandler()
	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

	}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

	}

	override fun afterTextChanged(s: Editable) {
		// Clearing first means only the last edit within a second triggers a search, and clearing
		// the text cancels the pending one.
		handler.removeMessages(TRIGGER_SEARCH)
		if (s.toString().isNotEmpty()) {
			handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, 1000)
		}
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates this
	 * watcher.
	 */
	inner class SearchHandler : Handler() {
		override fun handleMessage(msg: Message) {
			if (msg.what == TRIGGER_SEARCH) {
				val tag = activity.mEdtSearchGifText?.text.toString()
				GiphyAPIManager.getInstance().getGifByTag(activity, tag)
			}
		}
	}
}
