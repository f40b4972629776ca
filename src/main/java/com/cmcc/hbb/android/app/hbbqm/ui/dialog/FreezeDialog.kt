package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.CloseImageBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

/**
 * Offers only a close button and no callback; closing just dismisses it.
 */
class FreezeDialog(context: Context) : AlertDialog(context, R.style.FreezeDialog) {

    private lateinit var binding: CloseImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CloseImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }
    }
}
