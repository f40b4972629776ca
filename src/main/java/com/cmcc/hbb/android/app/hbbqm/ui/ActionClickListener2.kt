/*
 * Routes a click by an integer action code fixed at construction: the code picks a branch, the
 * untyped target is cast to the type that branch expects, and the branch calls into that object. A
 * target that does not match its code fails with ClassCastException when clicked, not when the
 * listener is built. Codes without their own branch fall to SelectActivity, where the click is
 * passed on by tapping sixthImage.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ConfirmTipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VoiceListAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderUseImpl
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.AccountFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyModifyFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.OrderManagementFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.UserSetFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceAddFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity
import com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView

class ActionClickListener2(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Shows the ad container; MultiClickListener code 0 hides the same view.
            0 -> (target as MainActivity).binding.adContainer.visibility =
                View.VISIBLE

            1 -> (target as MoreStorySearchActivity).onBackPressed()
            2 -> {
                val activity = target as VideoActivity
                val mView = MoveView(activity).apply {
                    setImageResource(R.drawable.icon_flower)
                }
                // A 0 by 0 size with all four edges tied to spaceEnd makes ConstraintLayout use
                // match-constraint on both axes, so the flower takes exactly the bounds of
                // spaceEnd.
                val params = ConstraintLayout.LayoutParams(0, 0).apply {
                    val baseView = activity.binding.spaceEnd
                    this.topToTop = baseView.id
                    this.bottomToBottom = baseView.id
                    this.startToStart = baseView.id
                    this.endToEnd = baseView.id
                }
                // The flower is added to the clicked view's grandparent, so spaceEnd has to be a
                // child of that same ConstraintLayout for the id constraints to resolve.
                mView.layoutParams = params
                ((v.parent.parent) as ConstraintLayout).addView(mView)
                val r = Runnable {
                    mView.startAnimator(false)
                }
                // Posting moves the animation onto the handler's queue, so it runs after this
                // click callback and the addView call have returned.
                activity.handler.post(r)
                activity.viewModel.sendFlower()
            }

            3 -> (target as VoiceListAdapter).apply { onAddClick() }
            4 -> (target as ConfirmTipDialog).dismiss()
            5 -> {
                (target as NoDataDialog).apply {
                    // onConfirm is optional; with none set, the dialog is only dismissed.
                    onConfirm?.invoke()
                    dismiss()
                }
            }

            6 -> (target as TipDialog).dismiss()
            7 -> (target as TipDialog).dismiss()
            8 -> {
                (target as EllaReaderUseImpl).apply {
                    if (readerControl!=null) {
                        val readerTime: Long = System.currentTimeMillis()
                        readerControl?.exit()
                    }

                }
            }
            9 -> (target as AccountFragment).apply { requireActivity().onBackPressed() }
            10 -> (target as BabyModifyFragment).apply {
                modified = true
                babyInfo.babySex = false
                updateSexButtons(false)
            }
            11 -> (target as OrderManagementFragment).apply { requireActivity().onBackPressed() }
            12 -> (target as UserSetFragment).apply {
                // The flag is flipped, stored under is_open_new and then drawn from its new value;
                // MainActivityResultCallback reads the same key, with default true, to decide
                // whether the 上新推荐 album is shown.
                isOpen = !isOpen
                mmkv.encode("is_open_new", isOpen)
                binding!!.switchBtn.setBackgroundResource(if (isOpen) R.drawable.switch_true else R.drawable.switch_false)
            }

            13 -> (target as VoiceAddFragment).apply { viewModel.enabled.postValue(false) }
            14 -> (target as VoiceListFragment).apply { viewModel.setLoading(false) }
            else -> (target as SelectActivity).apply { binding.sixthImage.performClick() }
        }
    }
}
