/*
 * Shows a dialog in the FreezeDialog style whose only interaction is a close view that dismisses
 * it.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.CloseImageBinding
import androidx.databinding.DataBindingUtil
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class FreezeDialog(context: Context) : AlertDialog(context, R.style.FreezeDialog) {

    private lateinit var binding: CloseImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then becomes the dialog's content view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_freeze, null, false)
        setContentView(binding.root)

        binding.closeView.setDebouncedClickListener {
            dismiss()
        }
    }
}
