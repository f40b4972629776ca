/*
 * Routes a click by an integer action code to a cast target, in the same way as
 * ActionClickListener2. It hides the ad container, runs a plain lambda, confirms a level choice,
 * closes dialogs and fragments, or flips the WiFi notice check. Codes without their own branch tap
 * SelectActivity's fourthImage. The level branch saves the chosen id under selected_level and
 * returns it with result code 2022 for MainActivityResultCallback.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ChangeVoiceDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.EmptyTipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.WifiNoticeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.AccountFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.FeedbackFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.OrderFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity
import com.tencent.mmkv.MMKV

class MultiClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as MainActivity).binding.adContainer.visibility =
                View.GONE

            // Code 1 lets a caller pass any no-argument lambda as the target and runs it on click.
            1 -> (target as () -> Unit).invoke()
            2 -> (target as SelectBabyActivity).binding.ivIcon2.performClick()
            3 -> {
                val activity = target as SelectLevelActivity
                // The id is -1 when the selected level has isLock == 1, that level's id otherwise,
                // and 0 when infoList is null or empty; a null adapter does nothing.
                activity.adapter?.let { adapter ->
                    val selectedLevel = adapter.infoList?.takeIf { it.isNotEmpty() }
                        ?.let { levels ->
                            if (levels[adapter.selectedPosition].isLock == 1) {
                                -1 // 返回-1表示不能选择
                            } else {
                                if (adapter.selectedPosition != -1) {
                                    levels[adapter.selectedPosition].id
                                } else {
                                    levels[0].id
                                }
                            }
                        } ?: 0
                    selectedLevel.let {
                        // -1 keeps the screen open with nothing saved, while 0 from an empty list
                        // is still saved and returned.
                        if (it != -1) {
                            MMKV.defaultMMKV().encode("selected_level", it)
                            val data = Intent().apply {
                                putExtra("selected_level", it)
                            }
                            // RESULT_OK is -1, so the code sent is 2022, which
                            // MainActivityResultCallback matches; MainActivityObserver reads the
                            // saved selected_level on its next level load.
                            activity.setResult(Activity.RESULT_OK + 2023, data)
                            activity.finish()
                        }
                    }
                }
            }

            4 -> (target as ChangeVoiceDialog).dismiss()

            5 -> {
                (target as EmptyTipDialog).apply {
                    // onClose runs before the dialog is dismissed.
                    this.onClose()
                    dismiss()
                }
            }

            6 -> (target as TipDialog).dismiss()
            7 -> {
                (target as WifiNoticeDialog).apply {
                    // The flag and the drawable are flipped together so the icon always matches
                    // checked.
                    if(checked){
                        checked=false
                        binding.ivCheck.setBackgroundResource(R.drawable.wifi_select)
                    }else{
                        checked=true
                        binding.ivCheck.setBackgroundResource(R.drawable.wifi_select_true)
                    }
                }
            }
            // The clicked view itself is passed on to onLogOutClick.
            8 -> (target as AccountFragment).apply { onLogOutClick(v) }
            9 -> (target as BabyListFragment).apply { requireActivity().onBackPressed() }
            10 -> (target as FeedbackFragment).apply { closeTypeListIfOpen() }
            11 -> (target as OrderFragment).apply { requireActivity().onBackPressed() }
            // Code 12 always passes true to updateSwitch, with no toggling.
            12 -> (target as StudyInfoFragment).apply { viewModel.updateSwitch(true) }
            else -> (target as SelectActivity).apply { binding.fourthImage.performClick() }
        }
    }
}
