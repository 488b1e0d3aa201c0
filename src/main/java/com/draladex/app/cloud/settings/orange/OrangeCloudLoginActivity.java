/*
 * Runs an Orange sign-in in one of two modes, CLOUD or AMY, taken from EXTRA_AUTH_MODE, and hands
 * the result to the backend. onInit builds the authentication configuration and the listener.
 * onResume then works as a step machine: it starts auth on the first resume and leaves on failure.
 * On success it turns the Wassup cookie into an authorization code off the UI thread and sends it
 * as a cloud login or an Amy subscription. The listener callbacks set mAuthResult and
 * mWassupCookie, and mCodeExchangeStarted keeps the exchange to a single run. A success either
 * ends with RESULT_OK or opens a success dialog whose answer leads to the next screen.
 */
package com.draladex.app.cloud.settings.orange;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import com.draladex.R;
import com.draladex.app.amy.AmySettingsActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.AmySubscriptionBean;
import com.dranero.orange.FizOrangeAmyApiException;
import com.dranero.orange.FizOrangeCloudApiTermsNotAcceptedException;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.IOrangeCloudApiFutured;
import com.orange.authentication.manager.highLevelApi.client.ClientAuthenticationApiImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIConfiguration;

public class OrangeCloudLoginActivity extends BaseActivity implements OrangeCloudLoginCallbacks, AlertDialogListener {

   /**
    * Outcome of the sign-in step: NO_RESULT until a callback reports, and FAILED_UIT_UIP gets its
    * own dialog in onResume.
    */
   private enum AUTH_RESULT {
      FAILED_GENERAL,
      FAILED_UIT_UIP,
      SUCCESSFUL,
      NO_RESULT
   }

   /**
    * Service id put into the configuration for CLOUD mode; SERVICE_ID_AMY plays the same role for
    * AMY.
    */
   private static final String SERVICE_ID_CLOUD = "FPCLOU";

   private static final String SERVICE_ID_AMY = "FPLACE";

   /**
    * Request code of the success DialogActivity, matched in onActivityResult.
    */
   private static final int REQUEST_LOGIN_SUCCESS_POPUP = 0;

   /**
    * Tag of the error dialogs; onDialogClickPositive finishes the activity whatever the tag.
    */
   private static final int DIALOG_API_ERROR = 0;

   /**
    * Exception message the listener uses when the AMY identity check fails; onAuthFail compares
    * against it.
    */
   public static final String UIT_UIP_ERROR = "UIT_OR_UIP_ERROR";

   private static final String PREFIX = OrangeCloudLoginActivity.class.getName() + '.';

   /**
    * Both extra keys carry the class-name prefix, giving for example
    * "com.draladex.app.cloud.settings.orange.OrangeCloudLoginActivity.EXTRA_AUTH_MODE".
    */
   public static final String EXTRA_SHOW_SUCCESS_DIALOG = PREFIX + "EXTRA_SHOW_SUCCESS_DIALOG";

   /**
    * Must hold an OrangeManager.AuthMode; every mode switch in this class reads it.
    */
   public static final String EXTRA_AUTH_MODE = PREFIX + "EXTRA_AUTH_MODE";

   /**
    * Stays null when the configuration could not be set, and onResume treats that as a cancel.
    */
   private OrangeCloudClientAuthenticationApiListener mOrangeApiListener;

   private boolean mShowSuccessDialog;

   private OrangeManager.AuthMode mAuthMode;

   private AUTH_RESULT mAuthResult = AUTH_RESULT.NO_RESULT;

   /**
    * Cookie from a successful sign-in, read later by the background code-exchange step.
    */
   private String mWassupCookie;

   /**
    * Stops later resumes, such as the one after returning from the success dialog, from running
    * the exchange again.
    */
   private boolean mCodeExchangeStarted;

   @Override
   protected void onInit(Bundle savedInstanceState) {

      mShowSuccessDialog = getIntent().getBooleanExtra(EXTRA_SHOW_SUCCESS_DIALOG, false);
      mAuthMode = (OrangeManager.AuthMode) getIntent().getSerializableExtra(EXTRA_AUTH_MODE);

      // Client Auth Api init.
      ClientAuthenticationApiImpl authenticationApi = new ClientAuthenticationApiImpl(getApplicationContext());

      // config
      ClientAuthenticationApiConfiguration configuration = new AuthenticationUIConfiguration(thiz);
      // CLOUD sets only the service id and message; AMY also turns off implicit authentication and
      // sets a login type.
      switch (mAuthMode) {
      case CLOUD:
         configuration.setServiceId(SERVICE_ID_CLOUD);
         configuration.setMessage(getString(R.string.orange_cloud_login_message_cloud));
         break;
      case AMY:
         configuration.setImplicitAuthentication(false);
         configuration.setLoginType(1);
         configuration.setServiceId(SERVICE_ID_AMY);
         configuration.setMessage(getString(R.string.orange_cloud_login_message_amy));
         break;
      }
      configuration.setAuthenticationPlatform("PROD_FR");

      try {
         authenticationApi.setAuthenticationConfiguration(configuration);
      }
      catch (ClientAuthenticationApiException e) {
         Log.e(e, "Could not set authentication configuration");
         // Records the failure and shows the fail toast; returning here leaves mOrangeApiListener
         // null, so the first onResume cancels and finishes.
         onAuthFail(e);
         return;
      }

      // login
      mOrangeApiListener = new OrangeCloudClientAuthenticationApiListener(authenticationApi, this);
   }

   @Override
   protected void onInitViews(Bundle savedInstanceState) {
      switch (mAuthMode) {
      case CLOUD:
         setTitle(R.string.cloud_login_orange_title_cloud);
         break;
      case AMY:
         setTitle(R.string.cloud_login_orange_title_amy);
         break;
      }

   }

   @Override
   protected void onResume() {
      super.onResume();

      // The branches are checked in stage order, and each resume acts only on the first one that
      // applies.
      if (mOrangeApiListener == null) {
         setResult(RESULT_CANCELED);
         finish();
      }
      else if (!mOrangeApiListener.hasAuthStarted()) {
         // The first resume after a successful onInit starts auth.
         mOrangeApiListener.startAuth(mAuthMode);
      }
      else if (!mAuthResult.equals(AUTH_RESULT.SUCCESSFUL)) {
         // Reached once auth has started and the result is anything but SUCCESSFUL; a general
         // failure and a still-pending NO_RESULT both leave at once with RESULT_CANCELED.
         if (mAuthResult.equals(AUTH_RESULT.FAILED_UIT_UIP)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(thiz.getText(R.string.cloud_login_orange_failed_uit_uip));
            // Not cancelable, so OK is the only way out, and it cancels and finishes.
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

               @Override
               public void onClick(DialogInterface dialog, int which) {
                  setResult(RESULT_CANCELED);
                  finish();
               }
            });
            runOnUiThread(new Runnable() {

               public void run() {
                  dialog.show();
               }
            });
         }
         else {
            setResult(RESULT_CANCELED);
            finish();
         }
      }
      else if (!mCodeExchangeStarted) {
         // Set before the task runs, so a resume during the exchange does not start a second one.
         mCodeExchangeStarted = true;
         // use the Wassup cookie to get an authorization code, then send it to the backend.
         new AsyncTask<Void, Void, String>() {

            // Progress dialog shown in onPreExecute and dismissed in onPostExecute, both on the UI
            // thread.
            public TaskDialog mTaskDialog;

            @Override
            protected void onPreExecute() {
               mTaskDialog = new TaskDialog(thiz);
               mTaskDialog.setMessage(getString(R.string.common_pleaseWait));
               mTaskDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
               // 2. Get Authorization Code
               String authorizationCode = null;
               try {
                  // Runs off the UI thread; any exception is logged and leaves the code null,
                  // which onPostExecute treats as failure.
                  authorizationCode = OrangeManager.get().retrieveAuthorizationCode(mWassupCookie, mAuthMode);
               }
               catch (Exception e) {
                  Log.e(e, "doInBackground Could not retrieve authorization code");
               }
               return authorizationCode;
            }

            @Override
            protected void onPostExecute(final String authorizationCode) {
               mTaskDialog.dismiss();

               // A null code passes null to onAuthFail, so it counts as a general failure and
               // shows the fail toast before cancelling.
               if (authorizationCode == null) {
                  onAuthFail(null);
                  setResult(RESULT_CANCELED);
                  finish();
                  return;
               }

               // 3. Send the Authorization Code to the backend (cloud login or Amy subscription)
               final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
               // The backend call and the id fetch below both go through this request and its
               // cache request, which doIt receives at the end.
               final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
               DataAccess dataAccess = DataAccessFactory.getDataAccess();

               FutureResult<Boolean> loginResult = null;
               FutureResult<AmySubscriptionBean> orangeAmySubscribeResult = null;
               switch (mAuthMode) {
               case CLOUD:
                  // CLOUD logs in with the code and refreshes the cloud id from the network; AMY
                  // subscribes and refreshes the Amy id.
                  loginResult = apiClientRequest.getStub(IOrangeCloudApiFutured.class).login(authorizationCode);
                  dataAccess.getOrangeCloudId(cacheRequest, CacheControl.NETWORK);
                  break;
               case AMY:
                  orangeAmySubscribeResult = apiClientRequest.getStub(IOrangeApiFutured.class).amySubscribe(authorizationCode);
                  dataAccess.getOrangeAmyId(cacheRequest, CacheControl.NETWORK);
                  break;
               }

               // These final copies are needed because the anonymous callback can capture only
               // effectively final locals, and the switch assigns the originals conditionally; for
               // CLOUD or AMY exactly one of them is non-null.
               final FutureResult<Boolean> finalLoginResult = loginResult;
               final FutureResult<AmySubscriptionBean> finalAmySubscribeResult = orangeAmySubscribeResult;
               IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
                  @Override
                  public void onResult(Boolean result) {
                     // get on each future rethrows that future's failure, so a failed login or
                     // subscription goes to onException and is not treated as a success.
                     try {
                        if (finalLoginResult != null) {
                           finalLoginResult.get();
                        }
                        if (finalAmySubscribeResult != null) {
                           finalAmySubscribeResult.get();
                        }
                     }
                     catch (Exception e) {
                        onException(e);
                        return;
                     }

                     // Recorded in both modes, before the success dialog or the finish.
                     AppPrefsHelper.get(thiz).putOrangeCloudHasLoggedIn(true);
                     // With the dialog, onActivityResult decides what follows; without it the
                     // activity ends at once with RESULT_OK.
                     if (mShowSuccessDialog) {
                        Intent intent = new Intent(thiz, DialogActivity.class);
                        switch (mAuthMode) {
                        case CLOUD:
                           intent.putExtra(DialogActivity.EXTRA_LAYOUT, R.layout.cloud_login_orange_success_dialog);
                           intent.putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, getString(R.string.cloud_login_orange_success_positive));
                           break;
                        case AMY:
                           intent.putExtra(DialogActivity.EXTRA_LAYOUT, R.layout.amy_success_dialog);
                           intent.putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, getString(R.string.amy_login_success_positive));
                           break;
                        }
                        startActivityForResult(intent, REQUEST_LOGIN_SUCCESS_POPUP);
                     }
                     else {
                        setResult(RESULT_OK);
                        finish();
                     }
                  }

                  @Override
                  public void onException(Exception exception) {
                     Log.w(exception, "Orange auth failed");
                     // Terms-not-accepted and Amy errors show a dialog whose OK finishes the
                     // activity; any other failure goes through onAuthFail and finishes straight
                     // away.
                     if (ExceptionUtil.hasCause(exception, FizOrangeCloudApiTermsNotAcceptedException.class)) {
                        AlertDialogFragment.newInstance(DIALOG_API_ERROR).title(R.string.orange_cloud_login_error_termsNotAccepted_title).message(R.string.orange_cloud_login_error_termsNotAccepted_message)
                           .positiveButton(R.string.common_ok).show(thiz);
                     }
                     else if (ExceptionUtil.hasCause(exception, FizOrangeAmyApiException.class)) {
                        FizOrangeAmyApiException cause = ExceptionUtil.findCause(exception, FizOrangeAmyApiException.class);
                        int messageId;
                        {
                           // Maps the internal code to a message, with a null or unknown code
                           // falling back to FW00; for example "FW-03" gives index 4 and the FW03
                           // message.
                           if (cause.getInternalCode() == null) {
                              messageId = R.string.orange_cloud_login_error_amy_message_FW00;
                           }
                           else {
                              int index;
                              switch (cause.getInternalCode()) {
                              case "FW-00":
                                 index = 1;
                                 break;
                              case "FW-01":
                                 index = 2;
                                 break;
                              case "FW-02":
                                 index = 3;
                                 break;
                              case "FW-03":
                                 index = 4;
                                 break;
                              case "FW-04":
                                 index = 5;
                                 break;
                              default:
                                 index = -1;
                              }
                              switch (index) {
                              case 1:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW00;
                                 break;
                              case 2:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW01;
                                 break;
                              case 3:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW02;
                                 break;
                              case 4:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW03;
                                 break;
                              case 5:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW04;
                                 break;
                              default:
                                 messageId = R.string.orange_cloud_login_error_amy_message_FW00;
                              }
                           }
                        }
                        AlertDialogFragment.newInstance(DIALOG_API_ERROR).title(R.string.orange_cloud_login_error_amy_title).message(messageId).positiveButton(R.string.common_ok).show(thiz);
                     }
                     else {
                        onAuthFail(exception);
                        finish();
                     }
                  }
               };
               // Runs cacheRequest with ongoing and failure messages, and the callback above
               // receives the outcome.
               RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(callback).build().doIt(thiz, cacheRequest);
            }
         }.execute();
      }

   }

   public void onAuthFail(Throwable t) {
      // With this pattern, matches succeeds only on the exact UIT_UIP_ERROR message; a null
      // throwable or null message counts as a general failure, and only general failures show the
      // toast.
      if (t != null && t.getMessage() != null && t.getMessage().matches(UIT_UIP_ERROR)) {
         mAuthResult = AUTH_RESULT.FAILED_UIT_UIP;
      }
      else {
         shortToast(R.string.common_failToast);
         mAuthResult = AUTH_RESULT.FAILED_GENERAL;
      }
   }

   /**
    * Only records state; onResume performs the code exchange when the activity next resumes.
    */
   public void onAuthSuccess(ClientAuthenticationApiIdentity currentSessionIdentity, String wassupCookie) {
      mAuthResult = AUTH_RESULT.SUCCESSFUL;
      mWassupCookie = wassupCookie;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      switch (requestCode) {
      // A cancelled success dialog just finishes; otherwise the next screen for the mode opens and
      // this activity finishes.
      case REQUEST_LOGIN_SUCCESS_POPUP: {
         if (resultCode == RESULT_CANCELED) {
            finish();
            break;
         }
         switch (mAuthMode) {
         case CLOUD:
            // open Media Pick Screen
            Intent intent = new Intent(thiz, MediaPostActivity.class);
            intent.putExtra(MediaPostActivity.EXTRA_SHOW_CLOUD, true);
            startActivity(intent);
            break;

         case AMY:
            startActivity(new Intent(thiz, AmySettingsActivity.class));
            break;
         }
         finish();
         break;
      }
      }
   }

   /**
    * Multi-line description of an identity's fields, or "null" for a null identity.
    */
   private static String toString(ClientAuthenticationApiIdentity idt) {
      return (idt == null) ? "null" : "ClientAuthenticationApiIdentity {" + "\ntype=" + idt.getType() + "\nmsisdn=" + idt.getMsisdn() + "\ndisplayName=" + idt.getDisplayName() + "\ncookieDomain=" + idt.getCookieDomain()
         + "\ncookiePath=" + idt.getCookiePath() + "\ncookieName=" + idt.getCookieName() + "\ncookieValue=" + idt.getCookieValue() + "\n}";
   }

   /**
    * Shared by every AlertDialogFragment shown here; the tag is not checked, so any OK ends the
    * activity.
    */
   @Override
   public void onDialogClickPositive(int tag, Object payload) {
      finish();
   }

   /**
    * Negative and list clicks do nothing, because the dialogs here set only a positive button.
    */
   @Override
   public void onDialogClickNegative(int tag, Object payload) {
   }

   @Override
   public void onDialogClickListItem(int tag, int which, Object payload) {
   }

}
