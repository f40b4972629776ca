/*
 * Shows a full-screen wheel picker whose entries are years from the current one onward, each
 * displayed as the matching string from infoList. onCreate sets up the window, configures the
 * wheel's range and formatter, and tracks the scrolled-to year in selectedYear. Confirming turns
 * that year back into an offset from currentYear and passes the offset and its label to
 * onSelected. The top area and the cancel button just close the dialog.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.DatePickerBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.lib.wheel.entity.DateEntity
import datepicker.DateFormatter
import java.util.Calendar

/**
 * @Description 日期选择Dialog
 */
class PickerDialog(
    context: Context,
    private val onSelected: (Int, String) -> Unit,  //选择数值的index
    private var infoList: List<String>,
    private val initialOffset: Int
) : Dialog(context, R.style.PickerDialog) {

    private val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    private var selectedYear = 0
    private var defaultOffset = 0
    private lateinit var binding: DatePickerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView, androidx.room.ConsumeInsetsListener.INSTANCE)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_date_picker, null, false)
        setContentView(binding.root)
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        val year = infoList.size
        // A negative initialOffset falls back to defaultOffset, which stays 0, so the current year
        // is preselected. An offset of 2 preselects currentYear + 2.
        selectedYear = currentYear + (if (initialOffset >= 0) initialOffset else defaultOffset)
        binding.wheelLayout.apply {  //配置参数
            setDateMode(3)
            // The range runs from today to year - 1 years ahead, one wheel entry per infoList
            // item. With three items it spans currentYear to currentYear + 2.
            setRange(
                DateEntity.today(),
                DateEntity.yearOnFuture(year - 1),
                DateEntity.target(selectedYear, 1, 1)
            )
            setDateFormatter(object : DateFormatter {
                override fun formatYear(year: Int): String {    //这里重写日期显示字符
                    // The year's distance from currentYear indexes infoList, so the wheel shows
                    // labels instead of numbers.
                    return infoList[year - currentYear]
                }
            })
            // Only scrolling updates selectedYear; without it, submit uses the preselected year.
            setOnDateSelectedListener { year, month, day ->
                selectedYear = year //选择的年份
            }
        }
        val typeface =
            Typeface.createFromAsset(context.assets, "fonts/HappyZcool-2016.ttf") //设置年份数字的字体
        binding.wheelLayout.setTypeface(typeface)   //设置年份数字的字体
        binding.topView.setDebouncedClickListener {
            dismiss()
        }
        binding.cancelButton.setDebouncedClickListener {
            dismiss()
        }
        binding.submitButton.setDebouncedClickListener {
            // Turns the year back into a list index, e.g. currentYear + 1 gives index 1 and
            // infoList[1].
            val selectedIndex = selectedYear - currentYear
            onSelected.invoke(selectedIndex, infoList[selectedIndex])
            dismiss()
        }
    }
}
