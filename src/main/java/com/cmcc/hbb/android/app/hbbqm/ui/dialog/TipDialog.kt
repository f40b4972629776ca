/*
 * Builds one of two dialogs, chosen by the constructor: the default mode asks for a payment
 * confirmation and holds an optional dismiss callback, and mode 1 shows a given text with a close
 * button. The mode picks the theme, the layout inflated in onCreate and how dismiss behaves, and
 * the shared data field holds the callback or the text to match. In the default mode the center
 * icon and the cancel button close through dismiss, which runs the callback, while the confirm
 * button closes through dismissQuietly, so the callback is skipped.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import app.ui.binding.ConfirmDialogBinding2 as ConfirmDialogBinding
import app.ui.binding.DialogBinding

class TipDialog : Dialog {
    private lateinit var binding: ViewDataBinding
    // Dismiss callback in the payment confirmation mode, tip text in the voice tip mode
    private var data: Any?
    private val mode: Int

    companion object {
        const val MODE_DEFAULT = 0
    }

    constructor(context: Context, onDismiss: (() -> Unit)?) : super(context, R.style.PayTipDialog) {
        mode = MODE_DEFAULT
        data = onDismiss
    }

    constructor(context: Context, content: String) : super(context, R.style.VoiceTipDialog) {
        mode = 1
        data = content
    }

    // Closes without running the dismiss callback
    fun dismissQuietly() {
        data = null
        super.dismiss()
    }

    /**
     * Clearing data right after invoking the callback means it runs at most once, even if dismiss
     * is called again.
     */
    override fun dismiss() {
        when (mode) {
            MODE_DEFAULT -> {
                (data as (() -> Unit)?)?.invoke()
                data = null
                super.dismiss()
            }
            else -> super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            MODE_DEFAULT -> {
                super.onCreate(savedInstanceState)
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_confirm_tip, null, false)
                setContentView(binding.root)
                (binding as ConfirmDialogBinding).apply {
                    tvContent.text = "是否支付完成？"
                    tvCancel.text = "未完成"
                    tvConfirm.text = "支付完成"
                    root.findViewById<android.view.View>(R.id.iv_center).setOnClickListener {
                        dismiss()
                    }
                    tvCancel.setOnClickListener {
                        dismiss()
                    }
                    tvConfirm.setOnClickListener {
                        dismissQuietly()
                    }
                }
            }
            else -> {
                super.onCreate(savedInstanceState)
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_voice_tip, null, false)
                setContentView(binding.root)
                (binding as DialogBinding).apply {
                    // data still holds the constructor's string here, because dismiss in this mode
                    // never clears it.
                    contentView.text = data as String
                    closeView.setOnClickListener {
                        dismiss()
                    }
                }
            }
        }
    }
}
