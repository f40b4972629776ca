/*
 * Shows a consent dialog with agree and disagree actions and a line of text in which three
 * bracketed document titles are colored and clickable. onCreate wires each button to its callback
 * followed by dismiss, then builds the spans. Two of the links read their address from MMKV at
 * click time, and the third uses a fixed address. openUrl opens any non-empty address in
 * WebActivity under the "web_url" extra. The nested Android class offers two JavaScript-callable
 * methods that open the same stored addresses in WebActivity.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.ThreeTextBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.WebActivity
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV

class PrivacySummaryDialog(
    private val context: Context,
    private val onAgree: () -> Unit,
    private val onDisAgree: () -> Unit
) :
    AlertDialog(context, R.style.FollowReadDialog) {

    private lateinit var binding: ThreeTextBaseBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_privacy_summary, null, false)
        setContentView(binding.root)
        // Width fills the screen while height follows the content.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        )

        binding.tvFirst.setDebouncedClickListener {
            onAgree.invoke()
            dismiss()
        }
        binding.tvSecond.setDebouncedClickListener {
            onDisAgree.invoke()
            dismiss()
        }
        // Addresses are looked up when a link is clicked rather than here, so values stored after
        // the dialog opens are still used.
        val mmkv = MMKV.defaultMMKV()
        try {
            val string =
                "点击黄色字体查看完整版《用户协议》、《隐私政策》、《儿童隐私政策》"
            val spanStr = SpannableStringBuilder(string)
            // The text holds exactly three 《…》 pairs, and this is the first one found. Using end
            // index + 1 makes the span include the closing bracket.
            val foregroundIndex = string.indexOf("《")
            val index = string.indexOf("》")
            spanStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_f27b0f
                    )
                ),
                foregroundIndex, index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = mmkv.decodeString("url_agreement") ?: ""
                    openUrl(url)
                }

                // Not calling super skips the default link styling, so no underline is drawn and
                // the ForegroundColorSpan color stays visible.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, foregroundIndex, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Searching after the first pair's positions finds the second pair.
            val foregroundIndex2 = string.indexOf("《", foregroundIndex + 1)
            val index2 = string.indexOf("》", index + 1)
            spanStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_f27b0f
                    )
                ),
                foregroundIndex2, index2 + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = mmkv.decodeString("url_secret") ?: ""
                    openUrl(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, foregroundIndex2, index2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // lastIndexOf reaches the third pair because the text ends with it.
            val f3 = string.lastIndexOf("《")
            val index3 = string.lastIndexOf("》")
            spanStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_f27b0f
                    )
                ),
                f3, index3 + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = "https://privacy.example/res/agreement/agreement2.html"
                    openUrl(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, f3, index3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvThird.setText(spanStr)
            // Without LinkMovementMethod the TextView would not pass touches to the
            // ClickableSpans, so the links would not respond.
            binding.tvThird.setMovementMethod(LinkMovementMethod.getInstance())

        } catch (e: Exception) {
            // Any failure while building the spans is only logged, leaving tvThird unchanged.
            e.printStackTrace()
        }
    }

    private fun openUrl(url: String) {
        // An empty address, which is what a missing MMKV key becomes, opens nothing.
        if (url.isNotEmpty()) {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("web_url", url)
            })
        }
    }

    class Android(private val context: Context) {
        private var mContext: Context? = context
        private val mmkv = MMKV.defaultMMKV()

        @JavascriptInterface
        fun privacy(msg: String?) {
            // Unlike openUrl, these methods start WebActivity even when the address is empty.
            val url: String = mmkv.decodeString("url_secret") ?: ""

            mContext?.apply {
                startActivity(Intent(mContext, WebActivity::class.java).apply {
                    putExtra("web_url", url)
                })
            }
        }

        @JavascriptInterface
        fun userAgreement(msg: String?) {
            val url: String = mmkv.decodeString("url_agreement") ?: ""
            mContext?.apply {
                startActivity(Intent(mContext, WebActivity::class.java).apply {
                    putExtra("web_url", url)
                })
            }
        }
    }
}
