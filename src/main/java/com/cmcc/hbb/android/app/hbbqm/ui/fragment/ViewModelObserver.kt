/*
 * Applies LiveData values to the views of the fragment the observer was built for, with the
 * integer kind choosing both the fragment class to cast to and the type of the value. Each branch
 * writes straight into that fragment's binding or adapter, so the observer should only be
 * registered against the view lifecycle owner, while the binding is set. A kind that does not
 * match the fragment's real class fails with a ClassCastException on the first change.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.Menu
import com.cmcc.hbb.android.app.hbbqm.bean.WeekInfo

// LiveData observer shared by several fragments; kind selects the fragment and how the value is applied
class ViewModelObserver<T>(private val fragment: Fragment, private val kind: Int) : Observer<T> {
    /**
     * Kinds 0 to 3 have their own branches; every other value, including the 4 passed by the voice
     * list, falls to the else branch.
     */
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                val me = fragment as AccountFragment
                (value as Boolean).also {
                    me.binding!!.ivHeadVip.visibility =
                        if (it) View.VISIBLE else View.GONE
                }
            }

            1 -> {
                val me = fragment as CodeLoginFragment
                (value as Int?).also { num ->
                    if (num == 0) {
                        // Zero ends the countdown, so the button shows its idle label and takes
                        // taps again; any other number is shown as the remaining count with the
                        // button disabled.
                        me.binding!!.apply {
                            firstText.text = "验证码"
                            firstText.isEnabled = true
                        }
                    } else {
                        me.binding!!.apply {
                            firstText.text = num.toString()
                            firstText.isEnabled = false
                        }
                    }
                }
            }

            2 -> {
                val me = fragment as ParentSettingFragment
                (value as List<Menu>).also {
                    // Old titles are dropped before refilling so that repeated emissions do not
                    // append duplicates; the map call is used only for its side effect.
                    me.titles.clear()
                    it.map { menu->
                        me.titles.add(menu.name)
                    }
                    me.adapter.notifyDataSetChanged()
                }
            }

            3 -> {
                val me = fragment as StudyInfoFragment
                (value as WeekInfo).also {
                    val readStoryNum = it.totalStoryCnt
                    val hours = it.totalStudyHours
                    val summaryText =
                        "宝贝共读完 $readStoryNum 个故事，阅读时长 $hours 个小时"
                    me.binding!!.summaryText.setText(summaryText)
                    val labels = mutableListOf<String>()
                    val values = mutableListOf<Int>()
                    // Each day contributes one chart label, the date with its first five
                    // characters cut off, and one value, its read-story count, so both lists stay
                    // the same length.
                    it.dailyInfoList.forEach { dailyInfo ->
                        //  yyyy-MM-dd 去掉年份
                        val dayStr = dailyInfo.dayStr.substring(5)
                        labels.add(dayStr)
                        val readStoryCnt = dailyInfo.readStoryCnt
                        values.add(readStoryCnt)
                    }
                    me.binding!!.lineChart.apply {
                        this.labels.clear()
                        this.values.clear()
                        this.labels.addAll(labels)
                        this.values.addAll(values)
                        val max = this.values.max()

                        // Rounds the y-axis top up to a multiple of 5, never below 5: a maximum of
                        // 12 gives ceil(12 / 5) = 3, so 15; a maximum of 3 is first raised to 5,
                        // giving 5.
                        val stepCount = Math.ceil(
                            Math.max(max, 5).toDouble() / 5
                        ).toInt() * 5

                        this.stepCount = stepCount
                        // Redraws the chart after the labels, values and step count have all been
                        // replaced.
                        invalidate()
                    }
                }
            }

            else -> {
                val me = fragment as VoiceListFragment
                (value as Boolean?).also {
                    val info = me.viewModel.vocInfo.value
                    // True when the list is null or empty, because a null list makes the safe call
                    // yield null, which is not false.
                    val isEmpty = info?.isEmpty() != false
                    // The image shows only when there are items and the observed value is false.
                    me.binding!!.thirdImage.visibility =
                        if (!isEmpty && !it!!) View.VISIBLE else View.GONE
                    // Refreshes the single row whose index equals the list size, or row 0 when
                    // there is no list.
                    me.adapter.notifyItemChanged(
                        if(info == null) {
                    		0
                    	} else {
                    		info.size
                    	}
                    )
                }
            }
        }
    }
}
