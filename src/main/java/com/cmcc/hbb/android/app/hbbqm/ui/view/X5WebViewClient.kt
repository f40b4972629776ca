package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.webkit.WebView
import android.webkit.WebViewClient

class X5WebViewClient : WebViewClient() {

    /**
     * Loads every non-null URL in this same view, then still returns the default result.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url != null) {
            view.loadUrl(url)
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

}
