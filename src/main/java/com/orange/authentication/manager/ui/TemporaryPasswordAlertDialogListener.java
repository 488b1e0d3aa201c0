package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * <b>TemporaryPasswordAlertDialogListener class </b> :<br>
 *     listener to detect if OK button is pressed<br>
 *     - called in TemporaryPasswordAlertDialog class<br>
 *     - used OnAuthenticationRedirect function to redirect user on the WebViewForgottenPassword activity to reset the password
 **/
public class TemporaryPasswordAlertDialogListener implements DialogInterface.OnClickListener {

    /**
     * These values are captured when the dialog is built and passed on unchanged to
     * WebViewForgottenPassword.
     */
    private Context _ctx;
    private boolean _orange_design;
    private boolean _tablet_mode;
    private String _url;
    private String _login;


    //***************************************************************//
    //		 ***** TemporaryPasswordAlertDialogListener  *****		 //
    //***************************************************************//

    public TemporaryPasswordAlertDialogListener(Context ctx, String url, boolean orange_design, boolean tablet_mode, String login) {

        _ctx = ctx;
        _url = url;
        _orange_design = orange_design;
        _tablet_mode = tablet_mode;
        _login = login;
    }


    //***************************************************************//
    //		 ***** onClick OK  *****		                             //
    //***************************************************************//

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The which argument is ignored. This listener is only set on the positive button, so
        // every call here means OK was pressed.
        OnAuthenticationRedirect();
    }


    //***************************************************************//
    //		 ***** OnAuthenticationRedirect  *****		             //
    //***************************************************************//

    private void OnAuthenticationRedirect() {

        Intent intent;

        // forgotten password url
        intent = new Intent(_ctx, WebViewForgottenPassword.class);

        // forgotten password url add param if the password is not expired
        if (!(AuthenticationProcessListener.TEMPORARY_PWD_EXPIRED.equals(_url)))
            intent.putExtra(WebViewForgottenPassword.URL, _url);

        // forgotten password url add param from the login
        if (_login != null)
            intent.putExtra(WebViewForgottenPassword.LOGIN, _login);

        // forgotten password url param tablet mode
        intent.putExtra(WebViewForgottenPassword.TABLET_MODE, _tablet_mode);

        // forgotten password url param theme
        intent.putExtra(WebViewForgottenPassword.ORANGE_DESIGN, _orange_design);

        // NEW_TASK is needed because _ctx may be a non-Activity context, and starting an activity
        // from one requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _ctx.startActivity(intent);
    }
}
