/*
 * Asks how to leave a practice session, with the first button's label and the message chosen by
 * isSaveMode. The exit text always calls onExit. The other button either saves through onPositive
 * or simply cancels.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.ExitDialogBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class FollowReadDialog(
    context: Context,
    private val isSaveMode: Boolean,
    private val onExit: () -> Unit,
    private val onPositive: () -> Unit
) : AlertDialog(context, R.style.FollowReadDialog) {

    private lateinit var binding: ExitDialogBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExitDialogBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // In save mode this button dismisses and then calls onPositive; otherwise it only
        // dismisses.
        binding.cancelText.setDebouncedClickListener {
            dismiss()
            if (isSaveMode) {
                onPositive.invoke()
            }
        }
        // onExit runs before dismiss, the reverse of the order used by the other button.
        binding.exitText.setDebouncedClickListener {
            onExit.invoke()
            dismiss()
        }

        // This branch only sets texts, while the change in behaviour lives in the cancelText
        // listener above.
        if (isSaveMode) {
            binding.cancelText.text = "保存"
            binding.contentText.text = "宝贝已完成本次练习，是否保存？"
        } else {
            binding.cancelText.text = "取消"
            binding.contentText.text = "宝贝还没完成本次练习，是否退出？"
        }
    }
}
