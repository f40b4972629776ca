package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cmcc.hbb.android.app.hbbqm.all.R
import app.ui.binding.ImageTextBaseBinding

class NoDataDialog(context: Context, private val onConfirm: (() -> Unit)?, private val content: String?) : AlertDialog(context, R.style.NoDataDialog) {

    private lateinit var binding: ImageTextBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_no_data, null, false)
        setContentView(binding.root)
        // Null or empty content leaves the layout's own default text in place.
        content?.let {
            if (it.isNotEmpty()) {
                binding.textView.text = it
            }
        }
        // Only runs onConfirm; the dialog itself is not dismissed here.
        binding.imageView.setOnClickListener {
            onConfirm?.invoke()
        }
    }

}
