/*
 * Shows a full-screen wheel date picker in a dialog and reports the chosen year, month and day
 * through onSelected. The constructor date seeds both the wheels and the year, month and day
 * fields. The wheel's selection listener overwrites those fields as the user scrolls. Only the
 * submit button hands them to the callback, while the top area and cancel dismiss without calling
 * back.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.DatePickerBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.lib.wheel.entity.DateEntity
import datepicker.DateFormatter

class DatePickerDialog(
    context: Context,
    private val onSelected: (Int, Int, Int) -> Unit,
    private var year: Int,
    private var month: Int,
    private var day: Int
) : Dialog(context, R.style.DatePickerDialog) {

    companion object {
        const val NONE = 0x0
    }

    private lateinit var binding: DatePickerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag and the match-parent window size set below let the layout cover the
        // whole screen, including the top area used as a tap-to-dismiss target.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView, androidx.room.ConsumeInsetsListener.INSTANCE)
        // binding is lateinit, so it must be inflated here before setContentView and before any
        // wheelLayout call, or reading it throws.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_date_picker, null, false)
        setContentView(binding.root)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes

        // Selectable from 100 years back up to today, starting at the given date
        with(DateEntity) {
            binding.wheelLayout.setRange(yearOnFuture(-100), today(), target(year, month, day))
        }
        // Each label is the number followed by a unit character, so year 2020 shows as "2020年" and
        // month 3 as "3月".
        binding.wheelLayout.setDateFormatter(object : DateFormatter {
            override fun formatYear(year: Int): String {
                return "${year}年"
            }

            override fun formatMonth(month: Int): String {
                return "${month}月"
            }

            override fun formatDay(day: Int): String {
                return "${day}日"
            }
        })
        // If the user never scrolls, these fields keep the constructor values and submit reports
        // the initial date.
        binding.wheelLayout.setOnDateSelectedListener { year, month, day ->
            this.year = year
            this.month = month
            this.day = day
        }
        val typeface = Typeface.createFromAsset(context.assets, "fonts/HappyZcool-2016.ttf")
        binding.wheelLayout.setTypeface(typeface)

        binding.topView.setDebouncedClickListener {
            dismiss()
        }

        binding.cancelButton.setDebouncedClickListener {
            dismiss()
        }

        // onSelected runs before dismiss.
        binding.submitButton.setDebouncedClickListener {
            onSelected.invoke(year, month, day)
            dismiss()
        }
    }
}
