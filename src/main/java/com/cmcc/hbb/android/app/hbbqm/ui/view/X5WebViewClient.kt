package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.webkit.WebView
import android.webkit.WebViewClient

class X5WebViewClient : WebViewClient() {

    /**
     * Loads every non-null URL in this same view and reports it as handled; otherwise returns the default result.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url != null) {
            view.loadUrl(url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url as String?)
    }

}
