/*
 * WebViewClient that routes every navigation of an X5PayWebView by URL scheme. Payment schemes go
 * to onLaunchPay with the URL and a display label, and web URLs load in the same view. The
 * completion scheme fires onSuccess, and every URL is reported as handled, so the WebView never
 * navigates on its own.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class X5PayWebViewClient(private val x5PayWebView: X5PayWebView) : WebViewClient() {

    override fun onReceivedError(webview: WebView?, request: WebResourceRequest?,
                                 error: WebResourceError?) {
        super.onReceivedError(webview, request, error)
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?,
                                    error: SslError?) {
        super.onReceivedSslError(webView, handler, error)
        // Cancelling makes any certificate error abort the load instead of proceeding.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView?,
                                          request: WebResourceRequest?): Boolean {
        // Routes the request-based callback through the string version, so both callback paths
        // share one decision.
        return shouldOverrideUrlLoading(webView, request?.url?.toString())
    }

    override fun onReceivedError(webview: WebView?, errorCode: Int, description: String?,
                                 failingUrl: String?) {
        super.onReceivedError(webview, errorCode, description, failingUrl)
    }


    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {

        // Null or empty URLs are consumed with nothing loaded.
        if (url.isNullOrEmpty()) {
            return true
        }

        var payName = X5PayWebView.DEFAULT_FLAG
        if (url.startsWith("alipays://") ||
                url.startsWith("alipay://")) {
            payName = 1



            x5PayWebView.onLaunchPay?.invoke(url, "支付宝")
        } else if (url.startsWith("weixin://")) {
            payName = 2
            x5PayWebView.onLaunchPay?.invoke(url, "微信")

        } else if (url.startsWith("upwrp://")) {
            payName = 3

            x5PayWebView.onLaunchPay?.invoke(url, "云闪付")
        }

        // payName 1 to 3 matters only as differing from DEFAULT_FLAG, which keeps a payment URL
        // from being tested again below. The "http" prefix also matches https, and URLs with any
        // other scheme are dropped.
        if (payName != X5PayWebView.DEFAULT_FLAG) {

        } else if (url.startsWith("http")) {

            webView?.loadUrl(url)

        } else if (url.startsWith("hbbqmpay://")) {
            x5PayWebView.onSuccess?.invoke()

        }

        return true
    }
}
