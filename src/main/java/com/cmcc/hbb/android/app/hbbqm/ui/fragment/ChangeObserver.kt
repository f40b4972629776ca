/*
 * Applies one LiveData emission to one of three fragment screens, and the constructor's branch
 * value decides which screen. Branch 0 fills a message detail view and passes the content width to
 * a loader that runs on the IO dispatcher. Branch 1 draws a study card: a level badge, title and
 * colour, a reading progress bar, an avatar and the baby's age. Any other branch restores a saved
 * download id and asks the DownloadManager for its status. The host fragment and the emitted value
 * are both cast without checks, so each branch only works when it is paired with the matching
 * fragment type and payload.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.app.DownloadManager
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MessageDetail
import com.cmcc.hbb.android.app.hbbqm.bean.StudyInfo
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.UpgradeDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A branch of 0 needs a MessageDetailFragment and a MessageDetail payload, and 1 needs a
 * ParentSettingFragment and a StudyInfo payload. Any other branch needs a VersionFragment, and its
 * payload is ignored. A mismatch throws ClassCastException.
 */
class ChangeObserver(private val host: Fragment, private val context: Context, private val branch: Int) : Observer<Any?> {
    override fun onChanged(refresh: Any?) {
        when (branch) {
            0 -> {
                val frame: MessageDetailFragment = host as MessageDetailFragment
                val appContext: Context = context
                val messageSnapshot: MessageDetail = refresh as MessageDetail
                val detailPanel = frame.binding
                detailPanel!!.tvTitle.text = messageSnapshot.title
                // The width is read on the main thread before the coroutine starts, so the
                // background loader never touches the view. If the view has not been measured yet,
                // this value is 0.
                val contentWidth = detailPanel.tvContent.measuredWidth
                ViewFinder.lifecycleScope(frame).launch(Dispatchers.IO) {
                    messageDetailLoader(messageSnapshot, appContext, contentWidth, frame)
                }
                // The time is set right away, without waiting for the launched loader to finish.
                detailPanel.tvTime.text = messageSnapshot.sendTime
            }

            1 -> {
                val frame: ParentSettingFragment = host as ParentSettingFragment
                val appContext: Context = context
                val studySnapshot: StudyInfo = refresh as StudyInfo
                val progressLevel: Int = studySnapshot.studyLevel
                val readingAmount: Int = studySnapshot.readCount
                val resourceStrip = frame.binding
                // Levels 1 to 4 each have their own image, title, colour and bar shape. Any other
                // value, including 0 or values above 5, uses the level-5 resources.
                resourceStrip!!.ivLevel.setImageResource(
                    when (progressLevel) {
                        1 -> R.drawable.study_level_1
                        2 -> R.drawable.study_level_2
                        3 -> R.drawable.study_level_3
                        4 -> R.drawable.study_level_4
                        else -> R.drawable.study_level_5
                    }
                )
                when (progressLevel) {
                    1 -> {
                        resourceStrip.tvLevel.text = "启蒙种子"
                    }

                    2 -> {
                        resourceStrip.tvLevel.text = "启蒙小苗"
                    }

                    3 -> {
                        resourceStrip.tvLevel.text = "启蒙小树"
                    }

                    4 -> {
                        resourceStrip.tvLevel.text = "启蒙大树"
                    }

                    else -> {
                        resourceStrip.tvLevel.text = "启蒙森林"
                    }
                }
                when (progressLevel) {
                    1 -> {
                        resourceStrip.tvLevel.setTextColor(Color.parseColor("#FF6EBB5F"))
                    }

                    2 -> {
                        resourceStrip.tvLevel.setTextColor(Color.parseColor("#FF2E87FF"))
                    }

                    3 -> {
                        resourceStrip.tvLevel.setTextColor(Color.parseColor("#FF9567FF"))
                    }

                    4 -> {
                        resourceStrip.tvLevel.setTextColor(Color.parseColor("#FFFE8E20"))
                    }

                    else -> {
                        resourceStrip.tvLevel.setTextColor(Color.parseColor("#FFFC5257"))
                    }
                }
                // This is the number of reads that fills the bar. It is 20, 50 or 100 for levels 1
                // to 3, and 200 for every other level.
                val levelCeiling = when (progressLevel) {
                    1 -> 20
                    2 -> 50
                    3 -> 100
                    else -> 200
                }
                // For example, level 2 with 30 reads shows "30/50".
                resourceStrip.tvProgress.text = "$readingAmount/$levelCeiling"
                (resourceStrip.vProgress.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The filled view and the background view split the width in proportion to
                    // their weights. With 30 reads of 50, that split is 30:20.
                    horizontalWeight = readingAmount.toFloat()
                    resourceStrip.vProgress.layoutParams = this
                }
                (resourceStrip.vProgressBg.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalWeight = (levelCeiling - readingAmount).toFloat()
                    resourceStrip.vProgressBg.layoutParams = this
                }
                resourceStrip.vProgress.setBackgroundResource(
                    when (progressLevel) {
                        1 -> R.drawable.shape_study_level_1
                        2 -> R.drawable.shape_study_level_2
                        3 -> R.drawable.shape_study_level_3
                        4 -> R.drawable.shape_study_level_4
                        else -> R.drawable.shape_study_level_5
                    }
                )
                // Crops the image to fill the view, then rounds its corners with a 100-pixel
                // radius.
                val typeOption: RequestOptions =
                    RequestOptions().transform(CenterCrop(), RoundedCorners(100))
                val avatarLoader =
                    Glide.with(appContext).asDrawable().load(studySnapshot.avatar ?: "").apply(typeOption)
                avatarLoader.placeholder(R.drawable.ic_baby_head).error(R.drawable.ic_baby_head)
                    .into(resourceStrip.ivBaby)
                resourceStrip.tvBabyName.text = studySnapshot.babyName
                frame.viewModel
                // Age in years and months, counted from the birthday's year and month
                var ageText = ""
                val babyBirthday = studySnapshot.babyBirthday
                if (babyBirthday != null) {
                    // If the text cannot be parsed, the date is null and the age stays empty.
                    val birthDate: Date? = try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(babyBirthday)
                    } catch (e: Exception) {
                        null
                    }
                    if (birthDate != null) {
                        // Date.year counts from 1900, and Date.month, like Calendar.MONTH, starts
                        // at 0, so the two months can be compared directly.
                        val birthYear = birthDate.year + 1900
                        val birthMonth = birthDate.month
                        val now = Calendar.getInstance()
                        var year = now.get(Calendar.YEAR)
                        var month = now.get(Calendar.MONTH)
                        // When the current month index is below the birth month, one year is
                        // borrowed. For example, a birth month of 8 and a current month of 2 gives
                        // 14 - 8 = 6 months, with one year taken off. The day of the month is
                        // ignored.
                        if (month < birthMonth) {
                            month += 12
                            year--
                        }
                        ageText = "${year - birthYear}岁${month - birthMonth}个月"
                    }
                }
                resourceStrip.tvBabyAge.apply {
                    text = ageText
                }
            }

            else -> {
                val frame: VersionFragment = host as VersionFragment
                val appContext: Context = context
                val versionHost = frame.binding
                // The upgrade icon and tip are hidden and the progress view is shown before the
                // status query returns.
                versionHost!!.upgradeIcon.visibility = View.INVISIBLE
                versionHost.groupTip.visibility = View.INVISIBLE
                frame.setProgressVisible(true)
                // The id held in memory is used first. If it is null, the id is read back from
                // storage under "download_id".
                if (frame.downloadId == null) {
                    frame.downloadId = frame.mmkv.decodeLong("download_id")
                }
                frame.downloadId?.toLong()?.also {
                    val loadSpinner = appContext
                        .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // The callback is given the fragment, the manager and the id, so it can act on
                    // the same download.
                    UpgradeDownloader.queryDownloadStatus(
                        loadSpinner,
                        it,
                        versionQueryCallback(frame, loadSpinner, it)
                    )
                }
            }
        }
    }
}
