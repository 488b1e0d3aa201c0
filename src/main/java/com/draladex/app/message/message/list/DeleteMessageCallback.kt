/*
 * Handles the result of a message delete: on success it shows a green snackbar and tells the
 * activity its data loaded, and on failure it shows a red snackbar and passes the exception to the
 * activity's load-error handling.
 */
package com.draladex.app.message.message.list

import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.dranero.fiz.core.future.IFutureCallback

class DeleteMessageCallback internal constructor(private val activity: MessageListActivity) : IFutureCallback<Boolean> {
	override fun onResult(data: Boolean?) {
		DataActivity.broadCastSnackBarText(activity.getString(R.string.message_options_delete_success), activity, R.color.draladex_green)
		activity.notifyDataLoaded()
	}

	override fun onException(exception: java.lang.Exception) {
		DataActivity.broadCastSnackBarText(activity.getString(R.string.message_options_delete_fail), activity, R.color.draladex_red_2)
		activity.onLoadDataException(exception)
	}
}
