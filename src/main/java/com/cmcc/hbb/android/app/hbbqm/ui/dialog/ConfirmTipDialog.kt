/*
 * Builds a confirmation dialog whose message comes from the caller. The companion functions only
 * create instances with preset messages and never show them, so the caller must call show.
 * onCreate puts the message in tvContent and gives close and cancel listeners from shared classes.
 * A debounced confirm tap runs confirmClick and then dismisses.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.ConfirmDialogBinding2

/**
 * 通用的二次确认弹窗
 */
class ConfirmTipDialog(context: Context, private val content: String, private val confirmClick: () -> Unit) :
    Dialog(context, R.style.ConfirmTipDialog) {
    private lateinit var binding: ConfirmDialogBinding2

    companion object {
        // context 环境, tip 提示内容, confirmClick 点击确认回调函数
        fun tip(
            context: Context, tip: String,
            confirmClick: () -> Unit
        ): ConfirmTipDialog {
            return ConfirmTipDialog(
                context, tip, confirmClick
            )
        }

        fun delete(
            context: Context, name: String,
            confirmClick: () -> Unit
        ): ConfirmTipDialog {
            // The name is placed into the delete question exactly as given, with no trimming or
            // length limit.
            return ConfirmTipDialog(
                context, "您确定要删除【${name}】吗？", confirmClick
            )
        }

        fun logOff(context: Context, confirmClick: () -> Unit): ConfirmTipDialog {
            return ConfirmTipDialog(context, "注销账户将丢失全部数据\n确定注销吗？", confirmClick)
        }

        fun logOut(context: Context, confirmClick: () -> Unit): ConfirmTipDialog {
            return ConfirmTipDialog(context, "退出登录将无法继续同步数据\n确定退出吗？", confirmClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmDialogBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvContent.text = content

        binding.ivClose.setOnClickListener(
            DismissClickListener(this, 1)
        )

        binding.tvCancel.setOnClickListener(
            ActionClickListener2(this, 4)
        )

        // confirmClick runs before dismiss, so it sees the dialog still open. If it throws,
        // dismiss is never reached and the dialog stays up.
        binding.tvConfirm.setDebouncedClickListener {
            confirmClick()
            dismiss()
        }
    }
}
