/*
 * Dispatches a click to one of fourteen branches chosen by type, each casting the held object to
 * the screen, dialog, adapter row or reader it expects. Types 0 to 11 show the ad background, go
 * back, forward the click to another button, toggle a help row's list, dismiss a dialog, turn a
 * reader page, log off, set the baby's sex or enable voice adding. Types 12 and above always throw
 * UnsupportedOperationException naming the held object's class.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.HelpAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderUseImpl
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.AccountFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyModifyFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceAddFragment
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity

/**
 * Click listener shared by several screens and views; [type] selects which action runs.
 */
class NavigationClickListener(val activity: Any, val type: Int): View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                val mainActivity = activity as MainActivity
                mainActivity.binding.adBackground.visibility = View.VISIBLE
            }
            1 -> {
                val moreStoryActivity = activity as MoreStoryActivity
                moreStoryActivity.onBackPressed()
            }
            2 -> {
                val payActivity = activity as PayActivity
                payActivity.onBackPressed()
            }
            3 -> {
                val selectBabyActivity = activity as SelectBabyActivity
                selectBabyActivity.binding.ivIcon1.performClick()
            }
            4 -> {
                val selectLevelActivity = activity as SelectLevelActivity
                selectLevelActivity.onBackPressed()
            }
            5 -> {
                val viewHolder = activity as HelpAdapter.ViewHolder
                // showItem is flipped first and the list's visibility then follows it, so each
                // click alternates between shown and hidden.
                viewHolder.showItem = !viewHolder.showItem
                viewHolder.binding.recyclerView.visibility = if (viewHolder.showItem) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            6 -> {
                val verifyDialog = activity as VerifyDialog
                verifyDialog.dismiss()
            }
            7 -> {
                val ellaReaderUseImpl = activity as EllaReaderUseImpl
                // Nothing happens when readerControl is null. Otherwise currentPage is read with
                // !!, so it must be non-null.
                ellaReaderUseImpl.readerControl?.also {
                    // Exactly one page left fires onPageEnd first. With 10 pages at page 9, 10 - 9
                    // = 1 fires it, and nextPage still runs unless the check below returns.
                    if (it.totalPage - ellaReaderUseImpl.readerControl?.currentPage!! == 1) {
                        ellaReaderUseImpl.onPageEnd()
                    }

                    // Past page 1 and on the last page the click stops here. Because also is
                    // inline, this return leaves onClick itself.
                    if (ellaReaderUseImpl.readerControl?.currentPage!! > 1 && ellaReaderUseImpl.readerControl!!.isInLastPage) {
                        return
                    }

                    ellaReaderUseImpl.readerControl?.nextPage()
                }
            }
            8 -> {
                (activity as AccountFragment).onLogOffClick(v!!)
            }
            9 -> {
                val babyModifyFragment = activity as BabyModifyFragment
                // Marks the form as changed, stores babySex as true and refreshes the sex buttons
                // to match.
                babyModifyFragment.modified = true
                babyModifyFragment.babyInfo.babySex = true
                babyModifyFragment.updateSexButtons(true)
            }
            10 -> {
                val fragment = activity as VoiceAddFragment
                // postValue delivers the enabled state on the main thread later, not within this
                // click.
                fragment.viewModel.enabled.postValue(true)
            }
            11 -> {
                val selectActivity = activity as SelectActivity
                selectActivity.binding.secondImage.performClick()
            }
            12 -> {
                // ExoPlayer's StyledPlayerControlView click handling, merged in by R8; private to
                // the library, which runs its own copy.
                throw UnsupportedOperationException("StyledPlayerControlView click: ${activity.javaClass}")
            }
            else -> {
                // ExoPlayer's StyledPlayerControlViewLayoutManager click handling, merged in by R8;
                // package-private in the library, which runs its own copy.
                throw UnsupportedOperationException("StyledPlayerControlViewLayoutManager click: ${activity.javaClass}")
            }
        }
    }
}
