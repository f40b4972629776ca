/*
 * WebView that only carries two host-set callbacks, which X5PayWebViewClient invokes for
 * payment-app URLs and for the completion URL; DEFAULT_FLAG marks that no payment scheme matched.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class X5PayWebView: WebView {


    var onSuccess:((() -> Unit)?) = null

    var onLaunchPay: ((String, String) -> Unit)? = null

    companion object{
        const val DEFAULT_FLAG = 0
    }

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context!!, attributeSet, defStyleAttr)
}
