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
import com.bumptech.glide.load.resource.bitmap.h_2
import com.bumptech.glide.load.resource.bitmap.r_2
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

/**
 * Shows one question with up to four shuffled picture answers. Only the first tap counts, until
 * the result dialog's replay unlocks the slots again.
 */
class SelectActivity : AppCompatActivity() {

    companion object {
        private const val defaultIndex = 0
    }

    private lateinit var binding: BabyListBaseBinding
    private var question: QuestionInfoItem? = null
    private var selectInfo: SelectInfo? = null
    private var albumId: Long = 0
    private var storyId: Long = 0

    private var answered = false
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0
    private var reportResult = -1

    private var showArrow = -1

    private var animating = false

    private var resultDialog: ResultDialog? = null
    private var animationDrawable: AnimationDrawable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BabyListBaseBinding.inflate(layoutInflater)


        setContentView(binding.root)
        window.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.statusBarColor = Color.TRANSPARENT
            // Screenshots stay allowed only for this one account
            val isFlagSecure = android.support.v4.media.b_2.u("login.phone", "10000000000", false, 2, null)
            if (!isFlagSecure) {
                it.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        // Missing extras fall back to -1. A reportResult or showArrow of -1 means the option is
        // off.
        intent?.let {
            question = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1L)
            storyId = it.getLongExtra("story_id", -1L)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }

        selectInfo = question?.questionStructure.parseJson(SelectInfo::class.java)
        // Every later use of selectInfo goes through !!, so the activity exits here before any
        // listener or animation is set up.
        if (selectInfo == null){
            finish()
            return
        }

        binding.ivBack.setDebouncedClickListener {
            onBackPressed()
        }

        binding.tvTitle.text = question!!.questionIntroduce
        // This runs before the shuffle because only the item count matters here. A count above
        // four only lengthens the lock and fades nothing extra.
        doAnimator(selectInfo!!.size)

        // After shuffling, list index n is drawn into the slot that getItemView(n) returns. The
        // click handlers below read the same indices, so the two mappings must change together.
        selectInfo!!.shuffle()
        val size = resources.getDimensionPixelOffset(R.dimen.p30)
        selectInfo!!.forEachIndexed { index, ansItem ->
            val view = getItemView(index)
            if (view != null) {
                Glide.with(this).c()
                    .load(ansItem.ansUrl)
                    .apply(RequestOptions().v(h_2(), r_2(size)))
                    .into(view)
            }
        }

        binding.ivVoice.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(question!!.questionAudio)
            return@setDebouncedClickListener false
        }

        // Slot ivItem1 shows index 0 (defaultIndex). answered is set before posting so a second
        // tap on any slot is ignored until replay.
        binding.ivItem1.setDebouncedClickListener {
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

        binding.ivItem2.setDebouncedClickListener {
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

        // ivItem4 holds index 2 and ivItem3 holds index 3, matching getItemView. The swapped view
        // names are intended.
        binding.ivItem4.setDebouncedClickListener {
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

        binding.ivItem3.setDebouncedClickListener {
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

        binding.ivItemA.setOnClickListener(NavigationClickListener(this, 11))
        binding.ivItemB.setOnClickListener(MultiClickListener(this, 13))
        binding.ivItemC.setOnClickListener(ActionClickListener(this, 7))
        binding.ivItemD.setOnClickListener(ActionClickListener2(this, 15))
        handler.post(androidx.core.widget.b_2(this, 4))

        // Answer time is measured from this point. The replay handler restarts it.
        startTime = System.currentTimeMillis()

        binding.ivTurnLeft.setDebouncedClickListener {
            QuestionNavigator.instance.openPreviousQuestion(this)
        }

        binding.ivTurnRight.setDebouncedClickListener {
            if (QuestionNavigator.instance.tryAdvance(this)) onBackPressed()
        }

        // showArrow == 1 hides the way back to the previous question. Any other value leaves it
        // shown.
        if (showArrow == 1) {
            binding.ivTurnLeft.visibility = View.GONE
        }

        // A passed-in result shows the dialog straight away: 1 means right, anything else means
        // wrong.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    /**
     * The dialog only appears from inside the callback handed to AnswerManager, not as soon as the
     * tap is handled.
     */
    private fun postAnswer(activity: SelectActivity, result: Boolean) {
        AnswerManager.instance.postAnswer(activity.albumId, activity.storyId, activity.question!!.id, result, activity.startTime) {
            activity.showResult(result)
        }
    }

    /**
     * Each item's views start 500 ms after the previous item's, from 1000 ms. For four items the
     * delays are 1000, 1500, 2000 and 2500 ms, and dl ends at 3000 ms. With zero items the lock
     * still lasts 1000 ms.
     */
    fun doAnimator(size: Int) {
        // Answers stay locked until the staggered fade-in has finished
        animating = true
        var delay = 1000L
        binding.tvTitle.fadeInView(duration = 1500L)
        binding.ivVoice.fadeInView(duration = 1500L)
        for (i in 1..size) {
            when (i) {
                1 -> {
                    binding.ivItem1.fadeInView(startDelay = delay)
                    binding.ivItem10.fadeInView(startDelay = delay)
                    binding.ivItemA.fadeInView(startDelay = delay)
                }
                2 -> {
                    binding.ivItem2.fadeInView(startDelay = delay)
                    binding.ivItem20.fadeInView(startDelay = delay)
                    binding.ivItemB.fadeInView(startDelay = delay)
                }
                3 -> {
                    binding.ivItem4.fadeInView(startDelay = delay)
                    binding.ivItem40.fadeInView(startDelay = delay)
                    binding.ivItemC.fadeInView(startDelay = delay)
                }
                4 -> {
                    binding.ivItem3.fadeInView(startDelay = delay)
                    binding.ivItem30.fadeInView(startDelay = delay)
                    binding.ivItemD.fadeInView(startDelay = delay)
                }
            }
            delay += 500L
        }

        val dl = delay

        // The release runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(dl)
            animating = false
        }
    }

    /**
     * A slot's group becomes visible only when an answer is loaded into it. Indices past 3 return
     * null and are skipped by the callers.
     */
    private fun getItemView(index: Int): AppCompatImageView? = when(index) {
        0 -> {
            binding.firstGroup.visibility = View.VISIBLE
            binding.ivItem1
        }
        1 -> {
            binding.secondGroup.visibility = View.VISIBLE
            binding.ivItem2
        }
        2 -> {
            binding.thirdGroup.visibility = View.VISIBLE
            binding.ivItem4
        }
        3 -> {
            binding.fourthGroup.visibility = View.VISIBLE
            binding.ivItem3
        }
        else -> null
    }

    private fun playAudio(url: String?){
        animationDrawable.stopAndReset()
        animationDrawable = null
        // This restarts the speaker animation from its first frame. The cast fails unless ivVoice
        // currently holds an AnimationDrawable.
        animationDrawable = binding.ivVoice.drawable as AnimationDrawable
        animationDrawable?.start()
        // With an empty or null url the animation still starts. Only the next playAudio or onPause
        // stops it.
        if (!url.isNullOrEmpty()) {
            var exoPlayer = androidx.collection.b_2.g
            // The stored player is stopped before it is replaced, so two prompts never play at
            // once.
            exoPlayer?.stop()
            exoPlayer = ExoPlayer.Builder(this)
                .setRenderersFactory(DefaultRenderersFactory(this).apply {
                    c = true
                })
                .build().apply {
                    setMediaItems(ImmutableList.of(MediaItem.fromUri(Uri.parse(url))), true)
                    addListener(
                        ExoPlayerPlayListener {
                            animationDrawable.stopAndReset()
                            animationDrawable = null
                        }
                    )
                    prepare()
                    (this as com.google.android.exoplayer2.d_2).t(true)
                }
            androidx.collection.b_2.g = exoPlayer
        }
    }

    fun showResult(right: Boolean){
        // This closes any earlier dialog so that only one result dialog is shown at a time.
        resultDialog?.dismiss()
        val dialog = createResultDialog(this, right) { QuestionNavigator.instance.openNextQuestion(this) }
        // Replay restores the state that onCreate set up: fresh timer, unlocked answers, a new
        // shuffle, hidden marks, the prompt audio and the fade-in lock.
        dialog.setOnReplay {
            startTime = System.currentTimeMillis()
            answered = false
            selectInfo!!.shuffle()
            val size = resources.getDimensionPixelOffset(R.dimen.p30)
            selectInfo!!.forEachIndexed { index, ansItem ->
                val view = getItemView(index)
                if (view != null) {
                    Glide.with(this).c()
                        .load(ansItem.ansUrl)
                        .apply(RequestOptions().v(h_2(), r_2(size)))
                        .into(view)
                }
            }
            // The right/wrong marks from the previous attempt must go, or they would sit over the
            // reshuffled images.
            binding.fourteenthImage.visibility = View.GONE
            binding.fifteenthImage.visibility = View.GONE
            binding.sixteenthImage.visibility = View.GONE
            binding.seventeenthImage.visibility = View.GONE

            playAudio(question!!.questionAudio)
            doAnimator(selectInfo!!.size)
        }
        resultDialog = dialog
        dialog.show()
        QuestionNavigator.instance.runPendingCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the dialog here keeps it from outliving its activity window.
        resultDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The animation stops when the screen leaves the foreground. The next playAudio creates it
        // again.
        animationDrawable.stopAndReset()
        animationDrawable = null
    }
}
