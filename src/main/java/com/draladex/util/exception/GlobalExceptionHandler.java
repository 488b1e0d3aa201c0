package com.draladex.util.exception;

import android.content.Context;
import android.widget.Toast;

import com.draladex.R;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;

import java.io.IOException;

/**
 * The app's answer to a failed server call: an object that no longer exists and a network failure are handled
 * (and told to the user when asked); anything else is logged as an error, and only told as a generic failure.
 */
public class GlobalExceptionHandler {

    /** What the handler made of an exception. */
    public static class ExceptionHandlerResult {
        /** Whether the exception is one the handler knows (the caller needs to do no more). */
        public boolean hasHandledException;
        /** Whether the object the call was about no longer exists on the server. */
        public boolean isObjectDoesNotExist;
    }

    private static final GlobalExceptionHandler INSTANCE = new GlobalExceptionHandler();

    public static GlobalExceptionHandler get() {
        return INSTANCE;
    }

    /** Handles the exception and tells the user. */
    public ExceptionHandlerResult handleException(Context context, Throwable exception) {
        return handleException(context, exception, true);
    }

    /**
     * @param context     for the message to the user; may be null (then nothing is shown)
     * @param showMessage whether to tell the user in a toast
     */
    public ExceptionHandlerResult handleException(Context context, Throwable exception, boolean showMessage) {
        ExceptionHandlerResult result = new ExceptionHandlerResult();
        final int message;
        if (ExceptionUtil.hasCause(exception, FizApiModelDoesNotExistException.class)) {
            result.hasHandledException = true;
            result.isObjectDoesNotExist = true;
            message = R.string.common_exception_modelDoesNotExist;
            Log.w(exception, "The object no longer exists");
        } else if (ExceptionUtil.hasCause(exception, IOException.class)) {
            result.hasHandledException = true;
            message = R.string.common_networkProblem;
            Log.w(exception, "Network failure");
        } else {
            message = R.string.common_error;
            Log.e(exception, "Unhandled exception");
        }
        if (showMessage && context != null) {
            final Context appContext = context.getApplicationContext();
            HandlerUtil.runOnUiThread(() -> Toast.makeText(appContext, message, Toast.LENGTH_LONG).show());
        }
        return result;
    }
}
