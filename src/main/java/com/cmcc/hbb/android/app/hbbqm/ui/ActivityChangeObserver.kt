/*
 * Applies a LiveData value to one of four screens picked by type. Types 0 and 1 take a (page, id)
 * pair and redraw the follow-read or picture-book page. Type 2 takes study info and fills the
 * account header, and every type above 2 hands a list of OrderInfo to the order fragment. target,
 * activity and the value are cast per type, so the constructor's arguments and the posted value
 * must match the type or onChanged throws ClassCastException. Both page branches load the new
 * image with the current drawable as placeholder and no animation, so the old picture stays until
 * the new one is ready.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.util.valueIterator
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.Content
import com.cmcc.hbb.android.app.hbbqm.bean.FollowReadInfo
import com.cmcc.hbb.android.app.hbbqm.bean.FollowReadInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo
import com.cmcc.hbb.android.app.hbbqm.bean.PictureBookInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StudyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.Subtitle
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.AccountFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.OrderFragment
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView

/**
 * Observer shared by several screens; [type] selects which screen's update runs.
 */
class ActivityChangeObserver(val target: Any?, val activity: Any?, val type: Int) : Observer<Any> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val historyInfo = target as FollowReadInfo
                val followActivity = activity as FollowReadActivity
                // The pair is (page index, subtitle index within that page). Both are used as
                // indexes without checks, so an out-of-range value throws.
                val pageId = t as Pair<Int, Int>
                val page = pageId.first
                val id = pageId.second
                val info = historyInfo[page] as FollowReadInfoItem
                val followReadBaseBinding = followActivity.binding
                Glide.with(followActivity).load(info.imgUrl).placeholder(followReadBaseBinding.fourthImage.drawable).dontAnimate().into(
                        followReadBaseBinding.fourthImage
                )
                val stringBuilder = StringBuilder()
                // While the top audio plays, the note shows every subtitle of the page joined with
                // no separator. Otherwise it shows only subtitle id.
                if (followActivity.isTopPlaying) {
                    info.contentList.forEach { content ->
                        stringBuilder.append(content.subtitle)
                    }
                } else {
                    stringBuilder.append(info.contentList[id].subtitle)
                }
                followActivity.binding.noteText.text = stringBuilder.toString()
                // Hidden only on the very first subtitle of the first page, (0, 0); shown for
                // every other position.
                followActivity.binding.firstImage.visibility = if (page != 0 || id != 0) View.VISIBLE else View.GONE
                // Key -1 is looked up and the result is posted to urlResult, so its observers
                // update on the main thread later.
                val key = followActivity.buildUrlKey(-1)
                val progress = followActivity.viewModel.getUrl(key)
                followActivity.viewModel.urlResult.postValue(progress)
                // Voice playback for the new item starts here only when the top audio is not
                // playing.
                if (!followActivity.isTopPlaying) {
                    followActivity.onVoiceClick(historyInfo)
                }
            }
            1 -> {
                val historyInfo = target as PictureBookInfo
                val pictureActivity = activity as PictureBookActivity
                val pageId = t as Pair<Int, Int>
                val page = pageId.first
                val id = pageId.second

                val content = historyInfo.content[page] as Content
                val subtitle = content.subtitles[id] as Subtitle

                // The Chinese subtitle goes through the model's LiveData, while the English text
                // below is set on the view directly.
                pictureActivity.pictureBookModel.titleText.postValue(subtitle.subtitleCn)

                val text = subtitle.subtitleEn
                val pictureBookBaseBinding = pictureActivity.binding
                val fontEnTextView: FontEnTextView = pictureBookBaseBinding.tvEnText
                val model = subtitle.wordReads
                val mHighLightColor = Color.parseColor("#FFFF9600")
                val ranges = ArrayList<String>()
                for (readEntity in model) {
                    ranges.add(readEntity.wordText)
                }
                // Called with the index of the tapped word
                val onHighWordPlay: (Int) -> Unit = { index ->
                    pictureActivity.onHighWordPlay(model, index, fontEnTextView)
                }
                val stringBuilder = SpannableStringBuilder(text)
                for ((index, range) in ranges.withIndex()) {

                    val start = text.indexOf(range, 0, true)

                    if (start == -1) {
                        // A word that is not found gets no span, but later words keep their own
                        // indexes into wordReads because index comes from withIndex.
                        continue
                    }

                    val end = start + range.length
                    stringBuilder.setSpan(ForegroundColorSpan(mHighLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The colour span and the clickable span share one range, and each span
                    // captures its own loop index.
                    stringBuilder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onHighWordPlay(index)
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                fontEnTextView.text = stringBuilder
                // LinkMovementMethod makes the ClickableSpans react to taps, and the transparent
                // highlight color removes the tint a tapped span would otherwise show.
                fontEnTextView.movementMethod = LinkMovementMethod.getInstance()
                fontEnTextView.highlightColor = Color.TRANSPARENT

                val url = content.imgUrl
                val imageView: ImageView = pictureBookBaseBinding.ivImgLeft
                Glide.with(pictureActivity as Context).load(url).placeholder(imageView.drawable).dontAnimate().into(
                        imageView
                )

                // autoPlay is one-shot: the first page plays its audio at once and clears the
                // flag. Later pages play the turn-page sound and pass playPageAudio in a lambda to
                // it.
                if (pictureActivity.autoPlay) {
                    pictureActivity.autoPlay = false
                    pictureActivity.playPageAudio(historyInfo)
                } else {
                    androidx.collection.AppGlobals.SoundEffect.play(pictureActivity, R.raw.turn_page) {
                        pictureActivity.playPageAudio(historyInfo)
                    }
                }

                // Position of the current subtitle counted over all pages so far
                var i = 0
                var position = 0
                // The pages before this one, then this page's subtitles up to id; missing keys
                // count as 0. With counts 3 and 4, page 1 and id 2 give 3 + 3 = 6, out of 7.
                while (i < page) {
                    position += pictureActivity.pictureBookModel.indexMap[i] ?: 0
                    i++
                }
                position += id + 1

                // Totals every value in indexMap, the subtitle counts of all pages it holds. Pages
                // missing from the map add nothing here or to position.
                var sum = 0
                for (value in pictureActivity.pictureBookModel.indexMap.valueIterator()) {
                    sum += value
                }
                val count = "$position/$sum"
                pictureActivity.binding.tvPage.text = count
                // Reaching the last subtitle posts a completed answer with the current time.
                // questionInfo must be non-null by then or !! throws, and each later visit to the
                // last subtitle posts again.
                if (position == sum) {
                    AnswerManager.postAnswer(
                            pictureActivity.albumId,
                            pictureActivity.storyId,
                            pictureActivity.questionInfo!!.id,
                            true,
                            System.currentTimeMillis()
                    )
                }
            }
            2 -> {
                val resource = target as Context
                val fragment = activity as AccountFragment
                val info = t as StudyInfo
                // A null avatar loads an empty string. The image is centre-cropped with 100 px
                // rounded corners, and ic_baby_head shows while loading and on error.
                Glide.with(resource)
                        .load(info.avatar ?: "")
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                        .error(R.drawable.ic_baby_head)
                        .placeholder(R.drawable.ic_baby_head)
                        .into(fragment.binding!!.avatarView)
                // binding must still be non-null here, which holds only while the fragment has its
                // view.
                fragment.binding!!.babyNameText.text = info.babyName
                fragment.binding!!.phoneText.text = info.phone
            }
            else -> {
                (target as OrderFragment).refreshOrders(activity as Context, t as List<OrderInfo>)
            }
        }
    };

}
