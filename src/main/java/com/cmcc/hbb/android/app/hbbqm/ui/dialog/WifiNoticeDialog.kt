/*
 * A Wi-Fi notice dialog with three actions. rbDefault just dismisses, tvOpenWifi dismisses and
 * calls onOpen, and tvContinue reports a toggle's state to onContinue as 1 or 0 and then
 * dismisses. The toggle's state lives in checked, and ivCheck's background is swapped to match it.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.WifiTipBaseBinding as DialogWifiNoticeBinding
import androidx.databinding.DataBindingUtil

/**
 * Wifi提示dialog
 */
class WifiNoticeDialog(
    context: Context,
    private val onOpen: () -> Unit,
    private val onContinue: (Int) -> Unit
) : AlertDialog(context, R.style.FollowReadDialog) {

    internal lateinit var binding: DialogWifiNoticeBinding

    /**
     * The toggle state. It starts false for each new dialog instance and is flipped only by taps
     * on ivCheck.
     */
    internal var checked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_wifi_notice, null, false)
        setContentView(binding.root)
        // Dismisses without invoking either callback.
        binding.rbDefault.setOnClickListener {
            dismiss()
        }
        binding.ivCheck.setDebouncedClickListener {
            // The drawable is changed in the same branch as the flag, so the image always matches
            // checked.
            if (checked) {
                checked = false
                binding.ivCheck.setBackgroundResource(R.drawable.wifi_select)
            } else {
                checked = true
                binding.ivCheck.setBackgroundResource(R.drawable.wifi_select_true)
            }
        }
        binding.tvOpenWifi.setDebouncedClickListener {
            // Here the dialog is dismissed before onOpen runs, whereas continue runs its callback
            // first and dismisses afterwards.
            dismiss()
            onOpen.invoke()
        }
        binding.tvContinue.setDebouncedClickListener {
            // A checked toggle is passed as 1 and an unchecked one as 0.
            onContinue.invoke(if (checked) 1 else 0)
            dismiss()
        }
    }
}
