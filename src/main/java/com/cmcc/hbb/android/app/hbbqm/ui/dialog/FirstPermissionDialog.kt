/*
 * Shows an agreement prompt with a caller-supplied title and content, and calls onAgree only when
 * the agree text is tapped; the disagree text just dismisses.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.AgreementDialogBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class FirstPermissionDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val onAgree: () -> Unit
) : AlertDialog(context, R.style.FollowReadDialog) {

    private lateinit var binding: AgreementDialogBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgreementDialogBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.text = title
        binding.contentText.text = content
        // Dismiss comes first, so the dialog is already closing when onAgree runs.
        binding.agreeText.setDebouncedClickListener {
            dismiss()
            onAgree.invoke()
        }
        binding.disagreeText.setDebouncedClickListener {
            dismiss()
        }
    }
}
