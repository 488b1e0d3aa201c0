/*
 * Shows a web page with accept and cancel buttons and returns the user's choice as the activity
 * result. The title, the button labels and the URL come from the intent, and a URL ending in .pdf
 * is loaded through an embedded viewer. Both buttons and back set choiceMade. If choiceMade is
 * still false when onPause runs, the user is logged out, and the activity finishes either way.
 */
package com.draladex.app.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.logout.LogoutHelper
import com.draladex.databinding.ActivityWebviewAcceptCancelBinding

class WebViewCancelValidateActivity : com.draladex.app.common.base.BaseActivity() {
  /**
   * Set before every deliberate exit so that onPause can tell a real choice apart from simply
   * leaving the screen.
   */
  var choiceMade: Boolean = false

  private val mWebViewClient = object : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      // Returning false lets the WebView load http and https itself. Any other scheme is handed to
      // an ACTION_VIEW intent, and the WebView does not load it.
      var handledByApp = true
      if (url.startsWith("http://") || url.startsWith("https://")) {
        handledByApp = false
      } else {
        // If no activity can be started for the scheme, the exception is swallowed and the URL
        // still counts as handled.
        try {
          val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
          view.context.startActivity(webIntent)
        } catch (e: Exception) {}
      }
      return handledByApp
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      setLoading(true)
    }

    override fun onPageFinished(view: WebView, url: String) {
      setLoading(false)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding : ActivityWebviewAcceptCancelBinding = DataBindingUtil.setContentView(this, R.layout.activity_webview_accept_cancel)
    var dialogUrl = intent.dataString
    
    binding.title.text = intent.extras?.getString(com.draladex.app.dialog.DialogActivity.EXTRA_TITLE)

    val settings = binding.webView.settings
    settings.javaScriptEnabled = true
    settings.setSaveFormData(false)
    settings.domStorageEnabled = true

    binding.webView.webViewClient = mWebViewClient
    
    // When the intent carries no URL, nothing is loaded, but the buttons still work.
    if (dialogUrl != null) {
      if (dialogUrl.endsWith(".pdf")) {
        binding.webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + dialogUrl)
      } else {
        binding.webView.loadUrl(dialogUrl)
      }
    }
    
    binding.btnAccept.text = intent.extras?.getString(com.draladex.app.dialog.DialogActivity.EXTRA_BUTTON_POSITIVE)
    binding.btnAccept.setOnClickListener() {
      setResult(Activity.RESULT_OK)
      choiceMade = true
      finish()
    }
    binding.btnCancel.text = intent.extras?.getString(com.draladex.app.dialog.DialogActivity.EXTRA_BUTTON_NEGATIVE)
    binding.btnCancel.setOnClickListener() {
      setResult(Activity.RESULT_CANCELED)
      choiceMade = true
      finish()
    }
    
  }
  
  override fun onBackPressed() {
    // Back counts as a cancel choice, so the following onPause does not log out.
    choiceMade = true
    setResult(Activity.RESULT_CANCELED)
    super.onBackPressed()
  }

  override fun onPause() {
    super.onPause()
    // Switching apps or any other pause without a choice logs the user out. finish runs in every
    // case, so the dialog is never returned to.
    if (!choiceMade) {
      LogoutHelper.get().logout(false)
    }
    finish()
  }
  
}
