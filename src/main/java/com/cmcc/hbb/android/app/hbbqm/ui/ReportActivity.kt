/*
 * Shows a story's result report: a summary line counting completed mini-games and earned stars,
 * above a list of the individual results. The activity keeps its own ReportInfo and fills it from
 * the shared QuestionNavigator.reportInfo LiveData. Each emission replaces the contents, rebuilds
 * the summary with getHighString and refreshes ReportAdapter, which was given the same ReportInfo
 * instance. The PlaceholderViewModel is touched only to force its creation.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.model.PlaceholderViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.ReportAdapter
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import java.util.Objects

class ReportActivity : AppCompatActivity() {

    lateinit var binding: ListBaseBinding

    private val viewModel by viewModels<PlaceholderViewModel>()

    val reportInfo = ReportInfo()

    lateinit var adapter : ReportAdapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_report,
            null,
            false
        )
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        if (!android.support.v4.media.b_2.u("login.phone", "13000000000", false, 2, null)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // 触发 ViewModel 创建
        Objects.requireNonNull(viewModel)

        binding.apply {

            // LiveData runs this callback only once the activity is at least started, which is
            // after onCreate has assigned adapter below, so the lateinit field is set by then.
            QuestionNavigator.reportInfo.observe(this@ReportActivity) { info ->
                reportInfo.clear()
                reportInfo.addAll(info.orEmpty())
                tvContent.text = getHighString()
                adapter.notifyDataSetChanged()
            }

            ivBack.setDebouncedClickListener {
                onBackPressed()
            }

            // Fills the summary from whatever reportInfo holds before the first emission, so the
            // text view is never left blank.
            tvContent.text = getHighString();

            rvList.layoutManager = LinearLayoutManager(this@ReportActivity, RecyclerView.VERTICAL,false)
            adapter = ReportAdapter(this@ReportActivity, reportInfo)
            rvList.adapter = adapter
        }
    }

    /**
     * Each item whose tof is true counts as three stars and each false one as one star; items with
     * a null tof count toward neither games nor stars. The highlight ranges depend on the fixed
     * text: seven characters come before the game count and five follow the star count. For
     * example, two true items and one false give totalCount 3 and total 7, so the span from 7 to 8
     * covers "3" and the span from length minus 6 to length minus 5 covers "7".
     */
    @SuppressLint("ResourceAsColor")
    fun getHighString(): CharSequence {
        var easyCount = 0
        var hardCount = 0
        for (item in reportInfo) {
            when (item.tof) {
               true -> easyCount++
               false ->hardCount++
               else -> {}
            }
        }
        // Opaque yellow, used for both highlighted numbers.
        val colorYellow = Color.parseColor("#FFFFD400")
        val totalCount = easyCount + hardCount
        val total = easyCount *3 + hardCount *1
        val text = "本故事共完成 $totalCount 个互动小游戏，获得了 $total 颗星星！"

        val highlights = listOf(
            Pair(7, totalCount.toString().length + 7),
            Pair(text.length - 5 - total.toString().length, text.length - 5)
        )
        return SpannableStringBuilder(text).apply {
            for ((start, end) in highlights) {
                setSpan(ForegroundColorSpan(colorYellow), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The click handler does nothing. This span only overrides drawing to turn off the
                // underline, so the highlighted numbers keep the yellow from the colour span
                // without being underlined.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // 空实现
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false // 去除下划线
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
