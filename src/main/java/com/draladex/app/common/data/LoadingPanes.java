package com.draladex.app.common.data;

import android.content.Context;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.util.exception.GlobalExceptionHandler;


/**
 * Finds the loading pane of a screen and words its errors.
 */
final class LoadingPanes {

    private LoadingPanes() {
    }

    static LoadingPaneView find(View view) {
        return ViewFinder.first(view, LoadingPaneView.class);
    }

    /**
     * Hands the exception to the GlobalExceptionHandler (which tells the user when showMessage) and returns
     * the words for the loading pane.
     */
    static String handle(Context context, Exception exception, boolean showMessage) {
        GlobalExceptionHandler.ExceptionHandlerResult result = GlobalExceptionHandler.get().handleException(context, exception, showMessage);
        int message = result.isObjectDoesNotExist ? R.string.common_exception_modelDoesNotExist
                : result.hasHandledException ? R.string.common_networkProblem : R.string.common_error;
        return context.getString(message);
    }
}
