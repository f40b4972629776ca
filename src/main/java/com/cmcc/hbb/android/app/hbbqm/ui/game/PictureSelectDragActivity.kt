/*
 * Runs one drag-and-drop picture question: onCreate parses the question's structure into a list of
 * up to four items, loads their pictures and wires the voice, drag, submit and navigation buttons.
 * Each draggable item's DragLayout asks checkRight where it was dropped; the answer is checked
 * against the target positions stored in answerPoints and recorded in placements, from drag index
 * to target slot. Submitting marks each placed item right or wrong, locks dragging and posts the
 * answer, then shows a result dialog whose replay resets that state. The flag animating blocks
 * voice and submit clicks while the entrance animation runs.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.DragBoardBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.PictureSelectDragInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import androidx.lifecycle.lifecycleScope
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PictureSelectDragActivity : AppCompatActivity() {
    private var voiceAnimation: AnimationDrawable? = null
    private var voicePlayer: ExoPlayer? = null
    companion object {
        const val initialState = 0
    }

    private lateinit var binding: DragBoardBinding2

    private var questionInfo: QuestionInfoItem? = null
    private var dragInfo: PictureSelectDragInfo? = null

    private var albumId = 0L
    private var storyId = 0L

    private var score = 0
    private var answerTotal = 0
    private var startTime = 0L

    private var resultDialog: ResultDialog? = null
    private var submitted = false
    private var animating = false

    private val answerPoints = mutableListOf<Point>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps a drag item's index to the index in answerPoints of the slot it sits on; a slot appears
     * at most once as a value.
     */
    private val placements = mutableMapOf<Int, Int>()

    /**
     * Passed in by the caller: -1 means no earlier result, 1 shows the dialog as correct and any
     * other value as wrong.
     */
    private var reportResult = -1
    /**
     * A value of 1 hides the previous-question button.
     */
    private var showArrow = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DragBoardBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Lets the layout draw under a transparent status bar.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            if (!"login.phone".equals("13800000000")) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        intent?.apply {
            questionInfo = getParcelableExtra("question_info")
            albumId = getLongExtra("album_id", -1L)
            storyId = getLongExtra("story_id", -1L)
            reportResult = getIntExtra("report_result", -1)
            showArrow = getIntExtra("show_arrow", -1)
        }

        // A structure that does not parse closes the screen at once, so every later dragInfo!!
        // runs only on parsed data.
        dragInfo = parseJson(questionInfo?.questionStructure, PictureSelectDragInfo::class.java)
            ?: return finish()

        playAnimation(dragInfo!!.size)

        binding.iconFive.setDebouncedClickListener {
            onBackPressed()
        }

        binding.titleText.text = questionInfo!!.questionIntroduce

        binding.iconSeventeen.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playVoice(binding.iconSeventeen, questionInfo!!.questionAudio)
            false
        }

        // answerTotal counts the items marked as answers; the submit check needs exactly this many
        // correct placements.
        for (item in dragInfo!!) {
            if (item.answer) {
                answerTotal++
            }
        }

        // This dimension is used as the corner radius of each picture.
        val marginStartPx = resources.getDimensionPixelOffset(R.dimen.p30)

        // Only the first four items get a visible group and picture; any further item is skipped
        // here.
        for ((index, item) in dragInfo!!.withIndex()) {
            val ansImage = when (index) {
                0 -> {
                    binding.group1.visibility = View.VISIBLE
                    binding.iconSix
                }

                1 -> {
                    binding.group2.visibility = View.VISIBLE
                    binding.iconSeven
                }

                2 -> {
                    binding.group3.visibility = View.VISIBLE
                    binding.iconEight
                }

                3 -> {
                    binding.group4.visibility = View.VISIBLE
                    binding.iconNine
                }

                else -> null
            }
            ansImage?.let {
                Glide.with(this)
                    .load(item.ansUrl)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(marginStartPx)
                            )
                    )
                    .into(it)
            }
        }

        // Emptied before the posted savePosition calls refill it, so slot indexes match the order
        // iconOne to iconFour.
        answerPoints.clear()

        binding.iconTen.setDebouncedClickListener {
            // submitted stays true until replay, so a second tap cannot post the answer twice.
            if (submitted || animating) return@setDebouncedClickListener true
            submitted = true

            score = 0
            var detectedAll = true

            // Each placed item is judged only by its answer flag. Example: with two answer items,
            // placing both gives score 2 and isCorrect true; placing a wrong item as well sets
            // detectedAll false, so the result is wrong.
            for ((index, position) in placements) {
                val correct = dragInfo?.get(index)?.answer ?: false
                val iconRes = if (correct) R.drawable.ic_right else {
                    detectedAll = false
                    R.drawable.ic_wrong
                }
                if (correct) score++

                getAnswerImage(index)?.apply {
                    setImageResource(iconRes)
                    visibility = View.VISIBLE
                    bringToFront()
                }
            }

            // Dragging stays locked after submission; replay turns it back on.
            binding.dragLayout1.isEnabled = false
            binding.dragLayout2.isEnabled = false
            binding.dragLayout3.isEnabled = false
            binding.dragLayout4.isEnabled = false

            val isCorrect = detectedAll && score == answerTotal
            // The result dialog opens only from the callback passed here, after the answer is
            // posted.
            AnswerManager.postAnswer(
                albumId, storyId,
                questionInfo!!.id, isCorrect, startTime
            ) { showResult(isCorrect) }
            false
        }

        bindDragLayout(0, binding.iconOne)
        bindDragLayout(1, binding.iconOne)
        bindDragLayout(2, binding.iconOne)
        bindDragLayout(3, binding.iconOne)
        bindDragLayout(4, binding.iconOne)

        binding.iconEighteen.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playVoice(binding.iconEighteen, dragInfo!![0].textAudio)
            false
        }

        binding.iconNineteen.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playVoice(binding.iconNineteen, dragInfo!![1].textAudio)
            false
        }

        binding.iconTwenty.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playVoice(binding.iconTwenty, dragInfo!![2].textAudio)
            false
        }

        binding.iconTwentyOne.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playVoice(binding.iconTwentyOne, dragInfo!![3].textAudio)
            false
        }

        // Deferred until onCreate has returned, so the views may have positions by then. All four
        // targets are recorded, as the first drop does, so no slot is left out.
        handler.post { listOf(binding.iconOne, binding.iconTwo, binding.iconThree, binding.iconFour).forEach(::savePosition) }
        // Starting time for the answer, sent with postAnswer and reset on replay.
        startTime = System.currentTimeMillis()

        binding.iconFifteen.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }

        binding.iconSixteen.setDebouncedClickListener {
            if (QuestionNavigator.tryAdvance(this)) {
                onBackPressed()
            }
        }

        if (showArrow == 1) {
            binding.iconFifteen.visibility = View.GONE
        }

        // Used to show an answer that was reported before, without a new submission.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    /**
     * Sets animating and fades in the title, then each item's layout and voice icon, then its drop
     * target later. Example with total 4: layouts start at 1000, 1500, 2000 and 2500 ms and
     * targets at 3000, 3500, 4000 and 4500 ms; hold then ends at 5000, when animating is cleared.
     */
    private fun playAnimation(total: Int) {
        animating = true

        val duration = 1500L
        var delay = 1000L
        var hold = 1000L + total * 500L
        binding.titleText.fadeInView(duration = duration)
        binding.iconSeventeen.fadeInView(duration = duration)
        for (i in 1..total) {
            val targetDelay = hold
            when (i) {
                1 -> {
                    binding.dragLayout1.fadeInView(delay)
                    binding.iconEighteen.fadeInView(delay)
                    binding.iconOne.fadeInView(targetDelay)
                }

                2 -> {
                    binding.dragLayout2.fadeInView(delay)
                    binding.iconNineteen.fadeInView(delay)
                    binding.iconTwo.fadeInView(targetDelay)
                }

                3 -> {
                    binding.dragLayout3.fadeInView(delay)
                    binding.iconTwenty.fadeInView(delay)
                    binding.iconThree.fadeInView(targetDelay)
                }

                4 -> {
                    binding.dragLayout4.fadeInView(delay)
                    binding.iconTwentyOne.fadeInView(delay)
                    binding.iconFour.fadeInView(targetDelay)
                }
            }
            delay += 500L
            hold += 500L
        }

        // Waits past the last fade-in before clicks are allowed again.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(hold)
            animating = false
        }
    }

    /**
     * A view with x or y at zero is taken as not yet laid out and is not stored, so it adds no
     * slot.
     */
    private fun savePosition(view: View) {
        if (view.x != 0f && view.y != 0f) {
            answerPoints.add(
                Point(view.x.toInt(), view.y.toInt())
            )
        }
    }

    /**
     * Installs the drop check for the layout at index; an index with no layout is ignored.
     * dragView supplies the size used both for the hit test and for centring the snapped item.
     */
    private fun bindDragLayout(index: Int, dragView: View) {
        val layout = getDragLayout(index) ?: return

        // Returns true when the item snaps to a free slot, false when the drop hits no slot or a
        // slot already taken.
        layout.checkRight = check@{ rawLeft, rawTop, toPosition ->
            if (answerPoints.isEmpty()) {
                savePosition(binding.iconOne)
                savePosition(binding.iconTwo)
                savePosition(binding.iconThree)
                savePosition(binding.iconFour)
            }

            // The hit test uses the dragged item's centre. Example: size 200 by 200 dropped at
            // 450, 300 gives centre 550, 400, which falls inside a slot at 500, 350, since 550 is
            // between 500 and 700 and 400 between 350 and 550.
            val dragImageSize = dragView.measuredWidth
            val dragImageHeight = dragView.measuredHeight
            val dragCenterX = rawLeft + dragImageSize / 2f
            val dragCenterY = rawTop + dragImageHeight / 2f

            // The item's old slot is freed first, so moving it to another slot, or dropping it off
            // the targets, leaves the old slot open.
            if (placements[index] != null) {
                placements.remove(index)
            }

            answerPoints.forEachIndexed { i, point ->
                if (dragCenterX > point.x && dragCenterX < point.x + dragImageSize &&
                    dragCenterY > point.y && dragCenterY < point.y + dragImageHeight
                ) {
                    // A slot held by another item rejects the drop rather than stacking two items.
                    if (placements.containsValue(i)) return@check false
                    placements[index] = i
                    // Centres the layout over the slot with integer division. Example: a layout
                    // 240 wide around a 200 wide picture at slot x 500 is moved to 500 - 20 = 480.
                    val adjustedX =
                        point.x - (binding.dragLayout1.measuredWidth - dragImageSize) / 2
                    val adjustedY =
                        point.y - (binding.dragLayout1.measuredHeight - dragImageHeight) / 2
                    toPosition(adjustedX, adjustedY)
                    return@check true
                }
            }

            false
        }

        layout.onStartDrag = {}
    }

    /**
     * Maps index 0 to 3 to the four drag layouts; any other index gives null.
     */
    private fun getDragLayout(index: Int): DragLayout? {
        return when (index) {
            0 -> binding.dragLayout1
            1 -> binding.dragLayout2
            2 -> binding.dragLayout3
            3 -> binding.dragLayout4
            else -> null
        }
    }

    /**
     * Maps index 0 to 3 to the right or wrong marks shown over each item.
     */
    private fun getAnswerImage(index: Int): ImageView? {
        return when (index) {
            0 -> binding.iconEleven
            1 -> binding.iconTwelve
            2 -> binding.iconThirteen
            3 -> binding.iconFourteen
            else -> null
        }
    }

    /**
     * The image's drawable must be an AnimationDrawable, or the cast fails. Any running voice
     * animation is stopped first so only one icon animates.
     */
    private fun playVoice(image: AppCompatImageView, url: String?) {
        voiceAnimation.stopAndReset()
        voiceAnimation = null
        voiceAnimation = (image.drawable as AnimationDrawable).apply { start() }

        // Handed to the player listener to stop this animation and clear it.
        val callback = {
            voiceAnimation.stopAndReset()
            voiceAnimation = null
        }

        // With no audio the animation is left running until the next playVoice or onPause stops
        // it.
        if (url.isNullOrEmpty()) return
        // one player is shared app-wide: release whatever is still playing
        androidx.collection.AppGlobals.player?.release()
        val player = ExoPlayer.Builder(this)
            .setRenderersFactory(
                DefaultRenderersFactory(this)
                    .setEnableAudioFloatOutput(true)
            ).build().apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                addListener(ExoPlayerPlayListener(callback))
                prepare()
                playWhenReady = true
            }
        // Kept so the next playVoice can release this player.
        androidx.collection.AppGlobals.player = player
        // Kept so onDestroy can release it if it is still the shared player.
        voicePlayer = player
    }

    /**
     * Any dialog already open is dismissed, so at most one is shown.
     */
    private fun showResult(isCorrect: Boolean) {
        resultDialog?.dismiss()
        resultDialog = createResultDialog(isCorrect) {
            QuestionNavigator.openNextQuestion(this)
        }.apply {
            // Replay restores the state before the first answer: a new start time, no placements,
            // layouts enabled and back at their origin, marks hidden, then the audio and entrance
            // animation play again.
            setOnReplay {
                startTime = System.currentTimeMillis()
                submitted = false
                score = 0

                placements.clear()
                dragInfo!!.forEachIndexed { i, _ ->
                    getDragLayout(i)?.apply {
                        isEnabled = true
                        returnToOrigin()
                    }
                    getAnswerImage(i)?.visibility = View.GONE
                }

                playVoice(binding.iconSeventeen, questionInfo!!.questionAudio)
                playAnimation(dragInfo!!.size)
            }
        }
        resultDialog!!.show()
        QuestionNavigator.runPendingCallback()
    }

    /**
     * Stops the voice animation when the screen leaves the foreground; the player itself keeps its
     * state.
     */
    override fun onPause() {
        super.onPause()
        voiceAnimation.stopAndReset()
        voiceAnimation = null
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        // Releases the player only if no later playVoice has replaced the shared one; a replaced
        // player was already released there.
        voicePlayer?.let {
            if (androidx.collection.AppGlobals.player === it) {
                it.release()
                androidx.collection.AppGlobals.player = null
            }
        }
        voicePlayer = null
    }
}
