package com.draladex.app.common.data;

import android.content.Context;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;

import java.io.IOException;

/**
 * Finds the loading pane of a screen and words its errors.
 */
final class LoadingPanes {

    private LoadingPanes() {
    }

    static LoadingPaneView find(View view) {
        return ViewFinder.first(view, LoadingPaneView.class);
    }

    static String errorMessage(Context context, Exception exception) {
        return context.getString(exception instanceof IOException ? R.string.common_networkProblem : R.string.common_error);
    }
}
