/*
 * Shows a permission prompt with a caller-given title and body, set in onCreate once the layout is
 * inflated. Both text views used as buttons close the dialog through a debounced listener. Only
 * firstTextView also runs onAgree.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import androidx.databinding.DataBindingUtil
import app.ui.binding.TextGroupBinding

class CameraPermissionDialog(
    context: Context, private val title: String, private val content: String,
    private val onAgree: () -> Unit,
) : AlertDialog(context, R.style.FollowReadDialog) {
    private lateinit var binding: TextGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_camera_permission, null, false)
        setContentView(binding.root)
        binding.fourthTextView.text = title
        binding.secondTextView.text = content

        binding.firstTextView.setDebouncedClickListener {
            // The dialog is dismissed first, so onAgree runs after it is already closed.
            dismiss()
            onAgree()
        }

        binding.thirdTextView.setDebouncedClickListener {
            dismiss()
        }
    }

}
