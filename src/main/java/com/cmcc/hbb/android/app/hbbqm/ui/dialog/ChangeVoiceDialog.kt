/*
 * Shows a full-screen grid of voices built from two lists and reports the chosen index through
 * onSelect. onCreate sets the full-screen flag and size, then builds a VoiceItemAdapter. The
 * adapter's callback calls onSelect and then dismisses the dialog. Items go on a four-column grid
 * where view type 1 takes a whole row. A tap on the root view dismisses through
 * DismissClickListener. The extra and icon views get listeners from shared listener classes.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener4
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VoiceItemAdapter
import app.ui.binding.ListItemHolder as DialogChangeVoiceBinding

class ChangeVoiceDialog(
    private val mContext: Context,
    private val selectedIndex: Int,
    private val voiceList: List<Pair<String, String>>,
    private val selfVoiceList: List<Pair<String, String>>,
    private val onSelect: (Int) -> Unit,
) : Dialog(mContext, R.style.ChangeVoiceDialog) {
    private lateinit var binding: DialogChangeVoiceBinding
    private lateinit var adapter: VoiceItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView, BundleCreator.insetsChangeVoice)
        binding = DialogChangeVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val attr = window!!.attributes
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = WindowManager.LayoutParams.MATCH_PARENT
        // The edited attributes are assigned back to the window so that the width and height take
        // effect.
        window!!.attributes = attr

        adapter = VoiceItemAdapter(mContext, selectedIndex, selfVoiceList, voiceList) {
            onSelect(it)
            dismiss()
        }
        binding.list.adapter = adapter
        (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val layoutManager = GridLayoutManager(mContext, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 4 spans per row, a type-1 item fills a row on its own, while other items
                // sit four to a row.
                return if (adapter.getItemViewType(position) == 1) 4 else 1
            }
        }
        binding.list.layoutManager = layoutManager

        (binding.extra as View).setOnClickListener(
            MultiClickListener(this, 4)
        )

        binding.root.setOnClickListener(
            DismissClickListener(this, 0)
        )

        binding.icon.setOnClickListener(ActionClickListener4.changeVoice)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
