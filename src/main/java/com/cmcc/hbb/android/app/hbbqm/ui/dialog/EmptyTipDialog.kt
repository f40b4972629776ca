/*
 * Shows a non-cancelable message dialog with the given text. Its close button runs the caller's
 * onClose callback and then dismisses the dialog.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.all.R
import androidx.databinding.DataBindingUtil
import app.ui.binding.CenterDialogBinding

class EmptyTipDialog(
    context: Context,
    private val content: String,
    val onClose: () -> Unit
) : Dialog(context, R.style.EmptyTipDialog) {

    private lateinit var binding: CenterDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_empty_tip, null, false)
        setContentView(binding.root)
        // Back presses and outside taps are ignored, so the user can leave only through the close
        // button, which always triggers onClose.
        setCancelable(false)
        binding.contentText.text = content
        binding.closeButton.setOnClickListener {
            // The callback runs before dismiss(), so it sees the dialog still showing.
            onClose.invoke()
            dismiss()
        }
    }
}
