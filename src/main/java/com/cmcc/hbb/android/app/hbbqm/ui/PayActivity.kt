/*
 * Loads the given HTML into an X5PayWebView with JavaScript on and wires its two callbacks:
 * payment links go to whatever app handles them through ACTION_VIEW, and onSuccess ends the screen
 * with a result.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.view.X5PayWebView
import com.cmcc.hbb.android.app.hbbqm.ui.view.X5PayWebViewClient

/**
 * Pays for content through the order's web page, given as "html". The page hands over to a payment
 * app by its scheme; the page's "hbbqmpay://" link means paid, and the result is then 250.
 */
class PayActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_activity_pay)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(NavigationClickListener(this, 2))
        val webView = findViewById<X5PayWebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = X5PayWebViewClient(webView)
        webView.onLaunchPay = { url, _ ->
            // Without the payment app nothing is paid, and the page stays.
            try {
                // ACTION_VIEW with the link lets the system pick the app registered for its
                // scheme.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        // setResult comes before finish so the result is delivered to the caller.
        webView.onSuccess = {
            setResult(250)
            finish()
        }
        // With a null base URL relative links in the page have nothing to resolve against; a
        // missing "html" extra loads an empty page instead of failing.
        webView.loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "utf-8", null)
    }
}
