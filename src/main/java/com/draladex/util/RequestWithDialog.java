package com.draladex.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.util.dialog.TaskDialog;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;

/**
 * Runs a request while a {@link TaskDialog} tells that it is under way, then how it ended. Made by {@link #getBuilder()}.
 */
public class RequestWithDialog {

	private final Builder mBuilder;

	private RequestWithDialog(Builder builder) {
		mBuilder = builder;
	}

	public static Builder getBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Integer mMessageOngoing;
		private Integer mMessageSuccess;
		private Integer mMessageFail;
		private IFutureCallback<Boolean> mCallback;
		private boolean mCallbackOnUiThread = true;
		private boolean mFinishOnSuccess;
		private Integer mSuccessResultCode;
		private TaskDialog.Type mSuccessType = TaskDialog.Type.DONE;
		private boolean mShowErrorOnFail = true;
		private DialogInterface.OnDismissListener mDismissListener;
		private int mColorResource;

		/** Shows the dialog, with the default "please wait" message, while the request runs. */
		public Builder messageOngoing() {
			return messageOngoing(R.string.common_pleaseWait);
		}

		public Builder messageOngoing(int resId) {
			mMessageOngoing = resId;
			return this;
		}

		/** Tells the success with the default message. */
		public Builder messageSuccess() {
			return messageSuccess(R.string.common_successToast);
		}

		/** Tells the success with the given message; null for none. */
		public Builder messageSuccess(Integer resId) {
			mMessageSuccess = resId;
			return this;
		}

		/** Tells the failure with the default message. */
		public Builder messageFail() {
			return messageFail(R.string.common_failToast);
		}

		public Builder messageFail(int resId) {
			mMessageFail = resId;
			return this;
		}

		/** The caller's callback, told on the UI thread. */
		public Builder callback(IFutureCallback<Boolean> callback) {
			return callback(callback, true);
		}

		/**
		 * @param onUiThread false to tell the callback on the thread that ends the request
		 */
		public Builder callback(IFutureCallback<Boolean> callback, boolean onUiThread) {
			mCallback = callback;
			mCallbackOnUiThread = onUiThread;
			return this;
		}

		/** Finishes the activity once the request succeeded. */
		public Builder finishOnSuccess(boolean finishOnSuccess) {
			mFinishOnSuccess = finishOnSuccess;
			return this;
		}

		/** The result the activity gives when it finishes on success. */
		public Builder successResultCode(int resultCode) {
			mSuccessResultCode = resultCode;
			return this;
		}

		/** How the dialog shows the success. */
		public Builder successType(TaskDialog.Type type) {
			mSuccessType = type;
			return this;
		}

		/** False to close the dialog on failure without telling it. */
		public Builder showErrorOnFail(boolean showErrorOnFail) {
			mShowErrorOnFail = showErrorOnFail;
			return this;
		}

		public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
			mDismissListener = listener;
			return this;
		}

		/** Colour of the dialog's spinner and outcome mark. */
		public Builder colorResource(int colorResource) {
			mColorResource = colorResource;
			return this;
		}

		public RequestWithDialog build() {
			return new RequestWithDialog(this);
		}
	}

	/**
	 * Runs the cache request; its callbacks get each result (cache, then network).
	 */
	public void doIt(Activity activity, CacheRequest request) {
		request.addCallback(new DialogCallback<Boolean>(activity, showDialog(activity)) {
			@Override
			protected Boolean toResult(Boolean result) {
				return result;
			}
		});
		request.doIt();
	}

	/**
	 * Sends the server request; its callbacks get true once the answer is read (the calls' own results tell their errors).
	 */
	public void doIt(Activity activity, IApiClientRequest request) {
		DialogCallback<Reader> callback = new DialogCallback<Reader>(activity, showDialog(activity)) {
			@Override
			protected Boolean toResult(Reader result) {
				return Boolean.TRUE;
			}
		};
		IListenableFuture<Reader> future;
		try {
			future = request.doRequestAsync();
		} catch (Exception e) {
			callback.onException(e);
			return;
		}
		future.addCallback(callback);
	}

	private TaskDialog showDialog(Activity activity) {
		if (mBuilder.mMessageOngoing == null) {
			return null;
		}
		int color = mBuilder.mColorResource == 0 ? 0 : ContextCompat.getColor(activity, mBuilder.mColorResource);
		TaskDialog dialog = new TaskDialog(activity, color);
		dialog.setMessage(activity.getString(mBuilder.mMessageOngoing));
		if (mBuilder.mDismissListener != null) {
			dialog.setOnDismissListener(mBuilder.mDismissListener);
		}
		dialog.show();
		return dialog;
	}

	private abstract class DialogCallback<V> implements IFutureCallback<V> {
		private final Activity mActivity;
		private final TaskDialog mDialog;
		private final Handler mMainHandler = new Handler(Looper.getMainLooper());
		private boolean mEnded;

		DialogCallback(Activity activity, TaskDialog dialog) {
			mActivity = activity;
			mDialog = dialog;
		}

		protected abstract Boolean toResult(V result);

		@Override
		public void onResult(V result) {
			final Boolean value = toResult(result);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					boolean first = !mEnded;
					mEnded = true;
					if (first) {
						if (mDialog != null) {
							if (mBuilder.mMessageSuccess != null) {
								mDialog.setMessage(mActivity.getString(mBuilder.mMessageSuccess));
							}
							mDialog.dismiss(mBuilder.mSuccessType);
						}
						if (shouldFinish()) {
							if (mBuilder.mSuccessResultCode != null) {
								mActivity.setResult(mBuilder.mSuccessResultCode);
							}
							mActivity.finish();
						}
					}
					if (mBuilder.mCallbackOnUiThread && mBuilder.mCallback != null) {
						mBuilder.mCallback.onResult(value);
					}
				}
			});
			if (!mBuilder.mCallbackOnUiThread && mBuilder.mCallback != null) {
				mBuilder.mCallback.onResult(value);
			}
		}

		private boolean shouldFinish() {
			return mBuilder.mFinishOnSuccess && !mActivity.isFinishing();
		}

		@Override
		public void onException(final Exception e) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mEnded = true;
					if (mDialog != null) {
						if (mBuilder.mShowErrorOnFail) {
							mDialog.setMessage(mActivity.getString(mBuilder.mMessageFail != null ? mBuilder.mMessageFail : R.string.common_error));
							mDialog.dismiss(TaskDialog.Type.FAILED);
						} else {
							mDialog.dismiss();
						}
					}
					if (mBuilder.mCallbackOnUiThread && mBuilder.mCallback != null) {
						mBuilder.mCallback.onException(e);
					}
				}
			});
			if (!mBuilder.mCallbackOnUiThread && mBuilder.mCallback != null) {
				mBuilder.mCallback.onException(e);
			}
		}
	}
}
