/*
 * Shows an alert with an image and a text line, using the given string only when it is non-empty;
 * tapping the image passes the dialog to ActionClickListener2 with mode 5.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cmcc.hbb.android.app.hbbqm.all.R
import app.ui.binding.ImageTextBaseBinding
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2

class NoDataDialog(context: Context, val onConfirm: (() -> Unit)?, private val content: String?) : AlertDialog(context, R.style.NoDataDialog) {

    private lateinit var binding: ImageTextBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_no_data, null, false)
        setContentView(binding.root)
        // Null or empty content keeps whatever text the dialog_no_data layout already shows.
        content?.let {
            if (it.isNotEmpty()) {
                binding.textView.text = it
            }
        }
        binding.imageView.setOnClickListener(ActionClickListener2(this, 5))
    }

}
