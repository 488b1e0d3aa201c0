/*
 * An activity that hosts a WebView for either the lost-password flow or a caller-supplied account
 * page. onCreate reads the extras, shows a cancelable spinner and loads one of two pages. It loads
 * the configured forgotten-password URL with the login appended, or the given URL with a
 * web-view-mode marker; lostPasswordMode records which, to name the analytics journey. After each
 * page loads, the WebViewClient injects scripts that strip headers and back buttons and report the
 * page state to a JavaScript bridge, which shows alert dialogs. Starting a URL that carries the
 * close marker logs success and finishes; the back key, on the activity or the spinner, logs a
 * cancellation and finishes.
 */
package com.orange.authentication.manager.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIApi;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

/**
 * Password management activity, which displays the WebView in order to manage
 * (recover lost password/ change password after the recovery) the user's
 * identity
 */
public class WebViewForgottenPassword extends Activity {
	/** The extras read in onCreate. */
	public static final String URL = "url";
	/**
	 * onCreate reads these extras by literal keys equal to these values.
	 */
	public static final String LOGIN = "login";
	/**
	 * Boolean extra; when false or absent the activity is locked to portrait.
	 */
	public static final String TABLET_MODE = "mode";
	public static final String ORANGE_DESIGN = "design";

	/**
	 * While the spinner is up it receives the back key, so it ends the journey as cancelled and
	 * closes the activity itself.
	 */
	private class CancelableWaitDialog extends ProgressDialog {

		public CancelableWaitDialog(Context context) {
			super(context);
		}

		@Override
		public void onBackPressed() {
			trackJourneyEnd();
			cancel();
			activity.finish();
		}
	}

	/**
	 * Exposed to page scripts as "api". getResultIfAny maps DONE, MAX and COOKIE to alert dialogs;
	 * any other value, such as RESUME, shows nothing.
	 */
	public class PasswordResultBridge {
		@JavascriptInterface
		public void getResultIfAny(String result) {
			WebViewForgottenPassword hostActivity = getHostActivity();

			if (result.equals("DONE")) {
				AlertDialogHelper.showAlertDialog(hostActivity,
						hostActivity.getString(R.string.was_sdk_pwd_send),
						AuthenticationAlertDialog.TYPE_GONE,
						designEnabled);
			} else if (result.equals("MAX")) {
				AlertDialogHelper.showAlertDialog(hostActivity,
						hostActivity
						.getString(R.string.was_sdk_error_max_try_reached),
						AuthenticationAlertDialog.TYPE_ATTENTION,
						designEnabled);
			} else if (result.equals("COOKIE")) {
				AlertDialogHelper.showAlertDialog(
						hostActivity,
						hostActivity
						.getString(R.string.was_sdk_error_cookie_not_supported),
						AuthenticationAlertDialog.TYPE_ATTENTION,
						designEnabled
						);
			}
		}
	}

	/**
	 * Set to this in onCreate; the inner dialog, bridge and WebViewClient reach the activity
	 * through it.
	 */
	private WebViewForgottenPassword activity;
	/**
	 * Reset to null after each dismissal, so later dismiss paths skip a dialog that is already
	 * gone.
	 */
	private ProgressDialog progressDialog;
	private WebView webView;
	private String targetUrl;
	private String login;
	/**
	 * Defaults to true and is overwritten by the design extra in onCreate.
	 */
	private boolean designEnabled = true;
	/**
	 * Set at the start of onCreate; every journey duration is measured from it.
	 */
	private long startTime;
	/**
	 * True when the configured forgotten-password URL is loaded and false when the caller supplied
	 * a URL. It selects the analytics journey names.
	 */
	private boolean lostPasswordMode;

	/**
	 * Logs the elapsed time and a "canceled" result under the current journey. Example: leaving
	 * 42,000 ms after onCreate logs a duration of 42000.
	 */
	private void trackJourneyEnd() {
		if (lostPasswordMode) {
			long endTime = System.currentTimeMillis();
			long timeMs = endTime - startTime;

			AnalyticsRule.logJourneyDuration(
					activity.getApplicationContext(),
					timeMs,
					"didEndLostPasswordJourney",
					null,
					"lostPasswordJourney");
			AnalyticsRule.logJourneyResult(activity.getApplicationContext(), "didEndLostPasswordJourney", "canceled", "lostPasswordJourney");

		} else {
			long endTime = System.currentTimeMillis();
			long timeMs = endTime - startTime;

			AnalyticsRule.logJourneyDuration(
					activity.getApplicationContext(),
					timeMs,
					"didEndPersonalizationJourney",
					null,
					"personalizationJourney");
			AnalyticsRule.logJourneyResult(activity.getApplicationContext(), "didEndPersonalizationJourney", "canceled", "personalizationJourney");

		}

	}

	protected WebViewForgottenPassword getHostActivity() {
		return this.activity;
	}

	/**
	 * The back key closes the activity instead of navigating the WebView history.
	 */
	@Override
	public void onBackPressed() {
		trackJourneyEnd();
		this.activity.finish();
	}

	/**
	 * Method called as soon as the activity is created. Prepare the view (set
	 * layout, callback, url..) and display it
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		boolean tabletMode = getIntent().getBooleanExtra("mode", false);
		designEnabled = getIntent().getBooleanExtra("design", true);

		// Set layout
		setContentView(R.layout.was_sdk_forgotten_password);

		// Enforce portrait mode when not in tablet mode
		if(tabletMode == false){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		this.activity = this;
		login = getIntent().getStringExtra("login");

		targetUrl = getIntent().getStringExtra("url");

		webView = (WebView) findViewById(R.id.was_sdk_forgotten_password_web_view);
		// JavaScript must be enabled for the injected scripts and the bridge calls.
		webView.getSettings().setJavaScriptEnabled(true);
		// The name "api" must match the object the injected scripts call.
		webView.addJavascriptInterface(new PasswordResultBridge(), "api");

		// Set redirections
		webView.setWebViewClient(new WebViewClient() {
			/**
			 * Method called as soon as a page is finished. Hides the progress
			 * dialog and adapts the loaded page
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hide the progress dialog
				if (progressDialog != null)
					progressDialog.dismiss();
				// Cleared even when already null so onPause and the catch block skip it.
				progressDialog = null;

				// Report whether the page shows the cookie information title
				view.loadUrl("javascript: "
						+ "function checkCookie() {"
						+ "var header = document.getElementById('Htitle');"
						+ "if (header.innerHTML=='Information'){" + "return 'COOKIE'"
						+ "}" + "return 'RESUME';" + "};" + "api.getResultIfAny(checkCookie());");

				/** Remove the header div */
				view.loadUrl("javascript: var headerDiv = document.getElementById('w2gh');" +
						"headerDiv.parentNode.removeChild(headerDiv);");

				/** Remove a back button when the page is not in web view mode */
				String webviewHeaderScript =	"javascript: var no_header = true;" +
						"var metalist = document.getElementsByTagName('meta');" +
						"for (var i = 0, n = metalist.length; i < n; i++){ " +
						"  if (((metalist[i].getAttribute('http-equiv')=='pragma'))&&(metalist[i].getAttribute('content')=='webViewMode:1.0'))" +
						"{ no_header = false;}}" +
						"if (no_header){  " +
						"var backButton = document.getElementsByClassName('button');" +
						"   backButton[0].removeChild(backButton[1]);}";

				// On the Step2IP, Step2NSRU and Step2INP pages only the first header script runs,
				// removing button index 1. Every other page is first checked for the blacklist and
				// error steps.
				if(!url.contains("Step2IP") && !url.contains("Step2NSRU") && !url.contains("Step2INP")){

					// Blacklist and error pages show an alert and return before any header script
					// runs.
					if(url.contains("StepBlacklist")){
						AlertDialogHelper.showAlertDialog(activity,
								activity
										.getString(R.string.was_sdk_error_max_try_reached),
								AuthenticationAlertDialog.TYPE_ATTENTION,
								designEnabled);
						return;
					}else if(url.contains("StepError")){
						AlertDialogHelper.showAlertDialog(activity,
								activity
										.getString(R.string.was_sdk_error_wait),
								AuthenticationAlertDialog.TYPE_ATTENTION,
								designEnabled);
						return;
					}

					boolean hasOTPstep = url.contains("StepOTP?");

					// Outside the Step2 pages the script removes button index 2 instead of index
					// 1.
					webviewHeaderScript =	"javascript: var no_header = true;" +
							"var metalist = document.getElementsByTagName('meta');" +
							"for (var i = 0, n = metalist.length; i < n; i++){ " +
							"  if (((metalist[i].getAttribute('http-equiv')=='pragma'))&&(metalist[i].getAttribute('content')=='webViewMode:1.0'))" +
							"{ no_header = false;}}" +
							"if (no_header){  " +
							"var backButton = document.getElementsByClassName('button');" +
							"backButton[0].removeChild(backButton[2]);}";

					// A CheckOTP page that is not a StepOTP URL gets the button removal plus a
					// result check that reports ERROR, MAX or DONE to the bridge.
					if(!hasOTPstep && url.contains("CheckOTP?")){
						/** Remove the back button also in CheckOTP */
						view.loadUrl("javascript: var no_header = true;"
								+ "var metalist = document.getElementsByTagName('meta');"
								+ "for (var i = 0, n = metalist.length; i < n; i++){ "
								+ "  if (((metalist[i].getAttribute('http-equiv')=='pragma'))&&(metalist[i].getAttribute('content')=='webViewMode:1.0'))"
								+ "{ no_header = false;}}" + "if (no_header){  "
								+ "var backButton = document.getElementsByClassName('button');"
								+ "backButton[0].removeChild(backButton[2]);}");

						/** Report the result of the OTP page: red error span, maximum reached, or done */
						view.loadUrl("javascript: "
								+ "function checkError() {"
								+ "var spanlist = document.getElementsByTagName('span');"
								+ "for (var i = 0, n = spanlist.length; i < n; i++){ "
								+ " if (spanlist[i].getAttribute('style')=='color: red;') "+ "  {"
								+ "   return 'ERROR';" + "}}"
								+ "var stronglist = document.getElementsByTagName('strong');"
								+ "for (var i = 0, n = stronglist.length; i < n; i++) "
								+ "{ "
								+ " if(stronglist[i].textContent=='Nombre maximum d\u2019envois atteint') "
								+ "{" + "   return 'MAX';"
								+ "}}" + "return 'DONE';"
								+ "};"
								+ "api.getResultIfAny(checkError());");
						// Returning here keeps the header script from running a second time on the
						// CheckOTP page.
						return;
					}
					view.loadUrl(webviewHeaderScript);

				}else{
					view.loadUrl(webviewHeaderScript);
				}

			}

			/**
			 * Method called as soon as a page is loading. Check if close webview
			 * must be performed
			 */
			@Override
			public void onPageStarted(WebView webview, String url,
					Bitmap favicon) {
				// The close marker is checked when a page starts, so the activity finishes before
				// that page renders.
				if (url.contains("webview_action=closewebview")) {
					UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);

					sanitizer.getValue("login");

					// Success is logged under the same journey names that trackJourneyEnd uses for
					// cancellation.
					if (lostPasswordMode) {
						AnalyticsRule.logJourneyDuration(
								activity.getApplicationContext(),
								System.currentTimeMillis() - startTime,
								"didEndLostPasswordJourney",
								"succeeded",
								"lostPasswordJourney");
						AnalyticsRule.logJourneyResult(activity.getApplicationContext(), "didEndLostPasswordJourney", "succeeded", "lostPasswordJourney");
					} else {

						AnalyticsRule.logJourneyDuration(
								activity.getApplicationContext(),
								System.currentTimeMillis() - startTime,
								"didEndPersonalizationJourney",
								"succeeded",
								"personalizationJourney");
						AnalyticsRule.logJourneyResult(activity.getApplicationContext(), "didEndPersonalizationJourney", "succeeded", "personalizationJourney");
					}

					activity.finish();
				}
			}
		});

		// Set mode
		this.lostPasswordMode = true;

		// Show a progress dialog
		progressDialog = new CancelableWaitDialog(this);
		// The spinner is shown before the first load; it is dismissed by onPageFinished, by
		// onPause, or by the catch block.
		progressDialog.setMessage(activity
				.getString(R.string.was_sdk_wait_lost));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.show();

		try {
			// Build the forgotten password url

			if(TextUtils.isEmpty(targetUrl)){
				// An empty or null target URL selects the lost-password flow built from the
				// configuration.
				ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen
						.getConfiguration();
				// opened from the one-screen login: its own configuration
				if (configuration == null)
					configuration = AuthenticationUIApi.getConfiguration(this);
				String url = configuration.getForgottenUrl() + "&login=" + (login == null ? "" : Uri.encode(login, "@"));
				webView.loadUrl(url);
			}else{
				// A caller-supplied URL switches to the personalization journey and gets the
				// web-view-mode marker the header scripts look for.
				this.lostPasswordMode=false;
				webView.loadUrl(targetUrl + "&webViewMode=1.0");
			}
		} catch (Exception e) {
			// Any exception while building or loading the URL shows a wait-type alert and removes
			// the spinner.
			AlertDialogHelper.showAlertDialog(this, getString(R.string.was_sdk_error_wait), AuthenticationAlertDialog.TYPE_WAIT, designEnabled);

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Dismissing here keeps the spinner's window from outliving the paused activity;
	 * onPageFinished and the back paths then find it null.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Dismiss the progress dialog
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}
