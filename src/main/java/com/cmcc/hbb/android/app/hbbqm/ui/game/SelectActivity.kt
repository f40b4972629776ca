/*
 * Shows one picture-choice question, where the child taps one of up to four shuffled answer images
 * and gets a right-or-wrong mark and a result dialog. onCreate reads the question from the intent,
 * parses its structure into selectInfo, loads the answer images and wires the clicks. doAnimator
 * fades the controls in and keeps answers locked through the flag animating. A tap checks the
 * tapped option, marks it, sets answered and reports through AnswerManager, whose callback opens
 * showResult. The dialog's replay path reshuffles the options and clears the marks, the audio
 * prompt and the lock, then runs the fade-in again.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.SelectInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.NavigationClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.ella.ActionClickListener
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import app.ui.binding.BabyListBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectActivity : AppCompatActivity() {

    companion object {
        private const val defaultIndex = 0
    }

    lateinit var binding: BabyListBaseBinding
    var question: QuestionInfoItem? = null
    private var selectInfo: SelectInfo? = null
    /**
     * Both ids default to -1 when the extra is missing, and they are only passed on to
     * AnswerManager with each answer.
     */
    private var albumId: Long = 0
    private var storyId: Long = 0

    /**
     * Once true, every option tap is ignored until the result dialog's replay resets it, so each
     * attempt reports just one answer.
     */
    private var answered = false
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0
    /**
     * Taken from the intent: -1 means no stored result, 1 opens the dialog as right and any other
     * value opens it as wrong.
     */
    private var reportResult = -1

    /**
     * Set to 1 by the intent to hide the previous-question button.
     */
    private var showArrow = -1

    private var animating = false

    private var resultDialog: ResultDialog? = null
    private var animationDrawable: AnimationDrawable? = null
    private var player: ExoPlayer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BabyListBaseBinding.inflate(layoutInflater)


        setContentView(binding.root)
        window.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.statusBarColor = Color.TRANSPARENT
            // Screenshots stay allowed only for this one account
            val isFlagSecure = "login.phone".equals("10000000000")
            if (!isFlagSecure) {
                it.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        intent?.let {
            question = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1L)
            storyId = it.getLongExtra("story_id", -1L)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }

        // The activity cannot work without a parsed answer list, so it closes at once when the
        // structure is missing or does not parse.
        selectInfo = parseJson(question?.questionStructure, SelectInfo::class.java)
        if (selectInfo == null){
            finish()
            return
        }

        binding.firstImage.setDebouncedClickListener {
            onBackPressed()
        }

        binding.titleText.text = question!!.questionIntroduce
        doAnimator(selectInfo!!.size)

        // The shuffle must come before the images load, because the click handlers below read
        // selectInfo by position. After the shuffle, position 0 is whatever option now drew the
        // first slot.
        selectInfo!!.shuffle()
        val size = resources.getDimensionPixelOffset(R.dimen.p30)
        selectInfo!!.forEachIndexed { index, ansItem ->
            val view = getItemView(index)
            if (view != null) {
                Glide.with(this).asDrawable()
                    .load(ansItem.ansUrl)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(size)))
                    .into(view)
            }
        }

        binding.twentiethImage.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(question!!.questionAudio)
            return@setDebouncedClickListener false
        }

        // Each of the four answer images reads the option at its own slot index and puts its mark
        // on a separate overlay. The mapping is secondImage to fourteenthImage (0), fourthImage to
        // fifteenthImage (1), eighthImage to seventeenthImage (2) and sixthImage to sixteenthImage
        // (3).
        binding.secondImage.setDebouncedClickListener {
            if (animating || answered) {
                return@setDebouncedClickListener true
            }
            binding.fourteenthImage.let { iv ->
                val info = selectInfo!![defaultIndex]
                if (info.answer) {
                    iv.setImageResource(R.drawable.ic_right)
                } else {
                    iv.setImageResource(R.drawable.ic_wrong)
                }
                iv.visibility = View.VISIBLE
                answered = true
                postAnswer(this, info.answer)
            }
            return@setDebouncedClickListener false
        }

        binding.fourthImage.setDebouncedClickListener {
            if (animating || answered) {
                return@setDebouncedClickListener true
            }
            binding.fifteenthImage.let { iv ->
                val info = selectInfo!![1]
                if (info.answer) {
                    iv.setImageResource(R.drawable.ic_right)
                } else {
                    iv.setImageResource(R.drawable.ic_wrong)
                }
                iv.visibility = View.VISIBLE
                answered = true
                postAnswer(this, info.answer)
            }
            return@setDebouncedClickListener false
        }

        binding.eighthImage.setDebouncedClickListener {
            if (animating || answered) {
                return@setDebouncedClickListener true
            }
            binding.seventeenthImage.let { iv ->
                val info = selectInfo!![2]
                if (info.answer) {
                    iv.setImageResource(R.drawable.ic_right)
                } else {
                    iv.setImageResource(R.drawable.ic_wrong)
                }
                iv.visibility = View.VISIBLE
                answered = true
                postAnswer(this, info.answer)
            }
            return@setDebouncedClickListener false
        }

        binding.sixthImage.setDebouncedClickListener {
            if (animating || answered) {
                return@setDebouncedClickListener true
            }
            binding.sixteenthImage.let { iv ->
                val info = selectInfo!![3]
                if (info.answer) {
                    iv.setImageResource(R.drawable.ic_right)
                } else {
                    iv.setImageResource(R.drawable.ic_wrong)
                }
                iv.visibility = View.VISIBLE
                answered = true
                postAnswer(this, info.answer)
            }
            return@setDebouncedClickListener false
        }

        binding.tenthImage.setOnClickListener(NavigationClickListener(this, 11))
        binding.eleventhImage.setOnClickListener(MultiClickListener(this, 13))
        binding.twelfthImage.setOnClickListener(ActionClickListener(this, 7))
        binding.thirteenthImage.setOnClickListener(ActionClickListener2(this, 15))
        handler.post(androidx.core.widget.QuestionAudioAction(this, 4))

        // The answer time is measured from here and reset on replay. postAnswer passes it on with
        // the result.
        startTime = System.currentTimeMillis()

        binding.eighteenthImage.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }

        // Goes back from this screen only when QuestionNavigator.tryAdvance returns true.
        binding.nineteenthImage.setDebouncedClickListener {
            if (QuestionNavigator.tryAdvance(this)) onBackPressed()
        }

        if (showArrow == 1) {
            binding.eighteenthImage.visibility = View.GONE
        }

        // This shows a stored result straight away, while the intro animation is still running.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    /**
     * The callback given to AnswerManager opens the result dialog for the same boolean that was
     * reported.
     */
    private fun postAnswer(activity: SelectActivity, result: Boolean) {
        AnswerManager.postAnswer(activity.albumId, activity.storyId, activity.question!!.id, result, activity.startTime) {
            activity.showResult(result)
        }
    }

    fun doAnimator(size: Int) {
        // Answers stay locked until the staggered fade-in has finished
        animating = true
        // Slot i fades in after 1000 + 500·(i−1) ms. With four options the delays are 1000, 1500,
        // 2000 and 2500 ms, the loop leaves delay at 3000, and answers unlock after 3000 ms.
        var delay = 1000L
        binding.titleText.fadeInView(duration = 1500L)
        binding.twentiethImage.fadeInView(duration = 1500L)
        // Only indexes 1 to 4 have views. A larger size still adds 500 ms per extra item to the
        // lock time without showing anything more.
        for (i in 1..size) {
            when (i) {
                1 -> {
                    binding.secondImage.fadeInView(delay = delay)
                    binding.thirdImage.fadeInView(delay = delay)
                    binding.tenthImage.fadeInView(delay = delay)
                }
                2 -> {
                    binding.fourthImage.fadeInView(delay = delay)
                    binding.fifthImage.fadeInView(delay = delay)
                    binding.eleventhImage.fadeInView(delay = delay)
                }
                3 -> {
                    binding.eighthImage.fadeInView(delay = delay)
                    binding.ninthImage.fadeInView(delay = delay)
                    binding.twelfthImage.fadeInView(delay = delay)
                }
                4 -> {
                    binding.sixthImage.fadeInView(delay = delay)
                    binding.seventhImage.fadeInView(delay = delay)
                    binding.thirteenthImage.fadeInView(delay = delay)
                }
            }
            delay += 500L
        }

        // The value is copied into a val because the coroutine below captures it, and delay keeps
        // changing in the loop.
        val dl = delay

        lifecycleScope.launch(Dispatchers.IO) {
            delay(dl)
            animating = false
        }
    }

    /**
     * Besides returning the image for a slot, this also makes that slot's group visible. A group
     * is shown only when the answer list has an item for it, and indexes from 4 up return null, so
     * they get no image.
     */
    private fun getItemView(index: Int): AppCompatImageView? = when(index) {
        0 -> {
            binding.firstGroup.visibility = View.VISIBLE
            binding.secondImage
        }
        1 -> {
            binding.secondGroup.visibility = View.VISIBLE
            binding.fourthImage
        }
        2 -> {
            binding.thirdGroup.visibility = View.VISIBLE
            binding.eighthImage
        }
        3 -> {
            binding.fourthGroup.visibility = View.VISIBLE
            binding.sixthImage
        }
        else -> null
    }

    fun playAudio(url: String?){
        // Any running frame animation is stopped first, so each call restarts the speaker
        // animation from its first frame. The cast assumes the audio button's drawable is an
        // AnimationDrawable.
        animationDrawable.stopAndReset()
        animationDrawable = null
        animationDrawable = binding.twentiethImage.drawable as AnimationDrawable
        animationDrawable?.start()
        // With a null or empty url the animation starts but no player is made, so it runs until
        // the next playAudio or onPause.
        if (!url.isNullOrEmpty()) {
            var exoPlayer = androidx.collection.AppGlobals.player
            // The stored player is released before it is replaced, so two prompts never play at
            // once.
            exoPlayer?.release()
            exoPlayer = ExoPlayer.Builder(this)
                .setRenderersFactory(DefaultRenderersFactory(this).apply {
                    // With decoder fallback on, ExoPlayer tries another decoder when the preferred
                    // one fails to initialise.
                    setEnableDecoderFallback(true)
                })
                .build().apply {
                    // The true argument resets the playback position, so the prompt always starts
                    // from the beginning.
                    setMediaItems(ImmutableList.of(MediaItem.fromUri(Uri.parse(url))), true)
                    addListener(
                        ExoPlayerPlayListener {
                            animationDrawable.stopAndReset()
                            animationDrawable = null
                        }
                    )
                    prepare()
                    playWhenReady = true
                }
            // The new player goes both into the shared AppGlobals slot and into this activity's
            // field. onDestroy uses the field to tell whether the shared slot still holds its own
            // player.
            androidx.collection.AppGlobals.player = exoPlayer
            player = exoPlayer
        }
    }

    fun showResult(right: Boolean){
        // Any earlier dialog is dismissed so that replays or a stored result do not stack dialogs.
        resultDialog?.dismiss()
        val dialog = createResultDialog(right) { QuestionNavigator.openNextQuestion(this) }
        // Replay restores the state onCreate sets up: a new start time, answered cleared, new
        // positions, hidden marks, the prompt played again and the answers locked again by
        // doAnimator.
        dialog.setOnReplay {
            startTime = System.currentTimeMillis()
            answered = false
            selectInfo!!.shuffle()
            val size = resources.getDimensionPixelOffset(R.dimen.p30)
            selectInfo!!.forEachIndexed { index, ansItem ->
                val view = getItemView(index)
                if (view != null) {
                    Glide.with(this).asDrawable()
                        .load(ansItem.ansUrl)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(size)))
                        .into(view)
                }
            }
            binding.fourteenthImage.visibility = View.GONE
            binding.fifteenthImage.visibility = View.GONE
            binding.sixteenthImage.visibility = View.GONE
            binding.seventeenthImage.visibility = View.GONE

            playAudio(question!!.questionAudio)
            doAnimator(selectInfo!!.size)
        }
        resultDialog = dialog
        dialog.show()
        // QuestionNavigator.runPendingCallback is called only after the dialog is showing.
        QuestionNavigator.runPendingCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        player?.let {
            // The shared slot is cleared only if it still holds this activity's player, so a
            // player stored there later by another screen is left alone.
            if (androidx.collection.AppGlobals.player === it) {
                androidx.collection.AppGlobals.player = null
            }
            it.release()
        }
        player = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops only the speaker animation. The player is left alone and is released in
        // onDestroy or by the next playAudio.
        animationDrawable.stopAndReset()
        animationDrawable = null
    }
}
