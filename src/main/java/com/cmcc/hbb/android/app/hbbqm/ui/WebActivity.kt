/*
 * Shows a web page whose URL comes from the "web_url" intent extra, and closes at once when that
 * extra is missing or empty. The WebView runs JavaScript and DOM storage with no caching and no
 * file access. All cookies are cleared before the page loads. Back, from the key or the image
 * view, steps back through page history and leaves the activity only when there is no history.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.view.X5WebViewClient
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.WebViewBinding

class WebActivity : AppCompatActivity() {

    lateinit var binding: WebViewBinding

    /**
     * Set once in onCreate, and never empty by the time the page loads.
     */
    var url: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_web, null, false)
        setContentView(binding.root)
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            if ("login.phone".equals("13900000000", false).not()) {
                setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        url = intent?.getStringExtra("web_url")
        // finish() does not end onCreate, so the return stops the code below from loading a null
        // URL.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        binding.imageView.setDebouncedClickListener {
            if (binding.webView.canGoBack()) binding.webView.goBack() else onBackPressed()
        }
        // Deprecated setters such as pluginState and the file-URL access flags are the reason
        // deprecation is suppressed here.
        @Suppress("DEPRECATION") binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true// 设置运行JS
                javaScriptCanOpenWindowsAutomatically = true//设置自动打开窗口
                allowFileAccess = false//设置访问本地文件
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setSupportZoom(true)//允许缩放
                displayZoomControls = false
                builtInZoomControls = true//缩放功能
                useWideViewPort = true
                domStorageEnabled = true
                setSupportMultipleWindows(false)
                domStorageEnabled = true
                setGeolocationEnabled(true)
                pluginState = WebSettings.PluginState.ON_DEMAND
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                textZoom = 100
            }
            WebView.setWebContentsDebuggingEnabled(false)
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                // Both removals run asynchronously with empty callbacks, and flush writes the
                // cookie store to persistent storage.
                removeSessionCookies { }
                removeAllCookies { }
                flush()
            }
            requestFocusFromTouch()
        }
        binding.webView.webViewClient = X5WebViewClient()
        binding.webView.loadUrl(url!!)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                // When history exists, the key only navigates back and skips the default handling
                // that would close the activity.
                return false
            }

        }
        return super.onKeyDown(keyCode, event)
    }

}
