package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MazeInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import androidx.lifecycle.lifecycleScope
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import com.tencent.mmkv.MMKV

import app.ui.binding.MazeDrawBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MazeActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before any view access; all other methods reach their views through it.
     */
    private lateinit var binding: MazeDrawBinding
    private var questionInfo: QuestionInfoItem? = null
    private var albumId = 0L
    private var storyId = 0L
    /**
     * Set when the OK button posts an answer and cleared only by the replay action, so clear and
     * OK do nothing while a result is pending.
     */
    private var submitting = false
    private var resultDialog: ResultDialog? = null
    /**
     * Reset on screen open and on replay, then passed to AnswerManager.postAnswer with the answer.
     */
    private var startTime = 0L
    private var voiceAnimation: AnimationDrawable? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read from the "report_result" extra: -1 means no earlier result, 1 shows the success dialog,
     * and any other value shows the failure dialog.
     */
    private var reportResult = -1
    private var showArrow = -1
    /**
     * This activity's own player, kept so onDestroy can release it even if the shared AppGlobals
     * slot now holds another player.
     */
    private var audioPlayer: Player? = null

    /**
     * -1 means no pen yet, so the first selectPen call has no previous view to shrink.
     */
    private var selectedPen = -1
    /**
     * Indexed by pen number: 0 matches penYellowView, 1 penBlueView and 2 penRedView in
     * getPenView.
     */
    private val penColors = arrayListOf<Int>().apply {
        add(Color.parseColor("#FFEB9850"))
        add(Color.parseColor("#FF7962D9"))
        add(Color.parseColor("#FFD65A79"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MazeDrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val win = window
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        win.statusBarColor = Color.TRANSPARENT
        // Screenshots are blocked except for the configured test account
        if (!"login.phone".equals("19900000000")) {
            win.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        intent?.let {
            questionInfo = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1)
            storyId = it.getLongExtra("story_id", -1)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }
        val mazeInfo = parseJson(questionInfo?.questionStructure, MazeInfo::class.java)
        // A question whose structure can't be parsed closes the screen before any view is wired
        // up.
        if (mazeInfo == null) {
            finish()
            return
        }
        doAnimator()
        Glide.with(this).load(mazeInfo.imgUrl).into(binding.imageView)
        binding.backButton.setDebouncedClickListener {
            onBackPressed()
        }
        // Uses the stored "radius" value, or 40 when none is stored, as the draw view's range.
        binding.drawView.range = MMKV.defaultMMKV().decodeInt("radius", 40).toFloat()
        binding.clearButton.setDebouncedClickListener {
            if (submitting) {
                return@setDebouncedClickListener true
            }
            binding.drawView.clearLine()
            false
        }
        startTime = System.currentTimeMillis()
        binding.okButton.setDebouncedClickListener {
            if (submitting) {
                return@setDebouncedClickListener true
            }
            submitting = true
            // The result is taken from the drawn line before posting, and the same value feeds the
            // dialog once postAnswer calls back.
            val success = binding.drawView.isSuccess()
            AnswerManager.postAnswer(
                albumId, storyId, questionInfo!!.id, success, startTime,
                { showResult(success) })
            false
        }
        // drawPath may return at once and retry later if the draw view has no size yet.
        drawPath(mazeInfo)
        binding.titleView.text = questionInfo!!.questionIntroduce
        binding.voiceView.setDebouncedClickListener {
            playAudio(questionInfo!!.questionAudio)
        }

        /***  画笔  **/
        selectPen(1)
        binding.penYellowView.setDebouncedClickListener {
            selectPen(0)
        }
        binding.penBlueView.setDebouncedClickListener {
            selectPen(1)
        }
        binding.penRedView.setDebouncedClickListener {
            selectPen(2)
        }

        // Posted rather than called directly, so the first playback starts after onCreate has
        // returned.
        handler.post {
            playAudio(questionInfo!!.questionAudio)
        }
        binding.turnLeftView.setDebouncedClickListener { QuestionNavigator.openPreviousQuestion(this) }
        binding.turnRightView.setDebouncedClickListener {
            // When tryAdvance returns true, this screen is closed instead of opening another
            // question.
            if (QuestionNavigator.tryAdvance(this)) {
                onBackPressed()
            }
        }
        if (showArrow == 1) {
            binding.turnLeftView.visibility = View.GONE
        }
        // Lets the screen open straight onto a previous result without a new submission.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the dialog does not outlive its activity.
        resultDialog?.dismiss()
        audioPlayer?.let {
            it.release()
            // The shared slot is cleared only when it still points to this player, so a player
            // started elsewhere is left in place.
            if (androidx.collection.AppGlobals.player === it) {
                androidx.collection.AppGlobals.player = null
            }
        }
        audioPlayer = null
    }

    override fun onPause() {
        super.onPause()
        voiceAnimation.stopAndReset()
        voiceAnimation = null
    }

    private fun showResult(success: Boolean) {
        // Any earlier dialog is closed first so only one result dialog is shown at a time.
        resultDialog?.dismiss()
        val dialog = createResultDialog(
            success
        ) { QuestionNavigator.openNextQuestion(this) }
        // Replay restores the state from onCreate: a new start time, submitting cleared, the
        // drawing wiped, the audio replayed and the fade-in run again.
        dialog.setOnReplay {
            startTime = System.currentTimeMillis()
            submitting = false
            binding.drawView.clearAll()
            playAudio(questionInfo!!.questionAudio)
            doAnimator()
        }
        resultDialog = dialog
        dialog.show()
        // Runs after the dialog is on screen.
        QuestionNavigator.runPendingCallback()
    }

    fun drawPath(mazeInfo: MazeInfo) {
        val qW = binding.drawView.width.toFloat()
        val qH = binding.drawView.height.toFloat()
        // Width and height are 0 before layout, so the call reposts itself every 10 ms until the
        // view has a size.
        if (qW == 0f || qH == 0f) {
            // The view is not laid out yet, try again shortly
            println("handlerPost")
            handler.postDelayed({ drawPath(mazeInfo) }, 10L)
            return
        }
        // The maze's coordinates are given in a maxWidth by maxHeight space and are scaled to the
        // view's pixels.
        val rW = mazeInfo.maxWidth.toFloat()
        val rH = mazeInfo.maxHeight.toFloat()
        // Points are appended to the draw view's own rightPath list.
        val list = binding.drawView.rightPath as MutableList<PointF>
        // Only the path at index answer is used. Each entry is an "x,y" string, e.g. "150,300"
        // with maxWidth 600, maxHeight 1200 and a 1080x1920 view gives x = 150/600*1080 = 270 and
        // y = 300/1200*1920 = 480.
        for (point in mazeInfo.paths[mazeInfo.answer]) {
            val coor = point.split(",")
            val x = coor[0].toFloat() / rW * qW
            val y = coor[1].toFloat() / rH * qH
            println("x=$x y=$y")
            list.add(PointF(x, y))
        }
    }

    private fun playAudio(url: String?) {
        // Any running speaker animation is reset before a new one starts, so repeated taps do not
        // stack animations.
        voiceAnimation.stopAndReset()
        voiceAnimation = null
        voiceAnimation = (binding.voiceView.drawable as AnimationDrawable).apply {
            start()
        }
        // Stops and clears the animation. It is handed to ExoPlayerPlayListener below.
        val onEnd = {
            voiceAnimation.stopAndReset()
            voiceAnimation = null
        }
        // The animation has already started at this point, but without a URL no player is created.
        if (url.isNullOrEmpty()) {
            return
        }
        // Stop and release the player held in this slot before it is replaced below, so the previous clip does
        // not keep playing over the new one.
        androidx.collection.AppGlobals.player?.stop()
        androidx.collection.AppGlobals.player?.release()
        val builder = ExoPlayer.Builder(this)
        val factory = DefaultRenderersFactory(this)
        // Decoder fallback lets ExoPlayer try another decoder when the first one fails to start.
        factory.setEnableDecoderFallback(true)
        val player: Player = builder.setRenderersFactory(factory).build()
        val item: MediaItem = MediaItem.fromUri(url)
        // The true argument resets the position, so the clip plays from the start.
        player.setMediaItems(ImmutableList.of(item), true)
        player.addListener(ExoPlayerPlayListener(onEnd))
        player.prepare()
        // Playback begins as soon as prepare has buffered enough.
        player.playWhenReady = true
        // Stored in the shared slot so the next playAudio call can stop and release it before
        // creating its own player.
        androidx.collection.AppGlobals.player = player
        audioPlayer = player
    }

    /**
     * Returns null for any index outside 0 to 2, including the initial -1.
     */
    private fun getPenView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> {
                binding.penYellowView
            }

            1 -> {
                binding.penBlueView
            }

            2 -> {
                binding.penRedView
            }

            else -> {
                null
            }
        }
    }

    private fun selectPen(index: Int) {
        // Selecting the current pen again does nothing.
        if (selectedPen == index) {
            return
        }
        val nor = resources.getDimensionPixelOffset(R.dimen.p85)
        val nor1 = resources.getDimensionPixelOffset(R.dimen.p47)
        val sel = resources.getDimensionPixelOffset(R.dimen.p111)
        val sel1 = resources.getDimensionPixelOffset(R.dimen.p68)
        // The old pen shrinks back to the normal size and the new one grows to the selected size.
        // At startup selectPen(1) has no old pen, so it only enlarges the blue pen.
        getPenView(selectedPen)?.apply {
            val params = this.layoutParams
            params.width = nor
            params.height = nor1
            this.layoutParams = params
            this.isSelected = false
        }
        getPenView(index)?.apply {
            val params = this.layoutParams
            params.width = sel
            params.height = sel1
            this.layoutParams = params
            this.isSelected = true
        }
        selectedPen = index
        // selectedPen is always 0, 1 or 2 here, because callers only pass those values, so the
        // penColors lookup stays in range.
        binding.drawView.selectedColor = penColors[selectedPen]
    }

    private fun doAnimator() {
        val delayTime = 1000L
        // The title and voice icon fade in over 1500 ms. The board and buttons start their fade
        // after a 1000 ms delay.
        binding.titleView.fadeInView(duration = 1500L)
        binding.voiceView.fadeInView(duration = 1500L)
        binding.circleView.fadeInView(delay = delayTime)
        binding.imageView.fadeInView(delay = delayTime)
        binding.clearButton.fadeInView(delay = delayTime)
        binding.okButton.fadeInView(delay = delayTime)
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delayTime + 1500L + 500L)
        }
    }
}
