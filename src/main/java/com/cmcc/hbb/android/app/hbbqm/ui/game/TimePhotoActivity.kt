/*
 * Runs a picture-ordering exercise in which up to six photos are dealt in shuffled order onto
 * draggable views, and the child drags each one onto a row of target image slots. The photos come
 * from a TimePhotoInfo parsed from the question's structure JSON. onCreate reads the intent
 * extras, lays out and fades in the views, fills the shuffled list and wires each drag view
 * through bindDragView. Each drop is tested against the recorded slot positions, and once every
 * slot holds a photo the answer is marked, posted through AnswerManager and shown in a
 * ResultDialog, whose replay resets the shared state. The question audio plays through an
 * ExoPlayer that is also stored in a shared global field.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.TimePhotoInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import app.ui.binding.AbstractGuideBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class TimePhotoActivity : AppCompatActivity() {

    private lateinit var binding: AbstractGuideBinding
    private var questionInfo: QuestionInfoItem? = null
    private var photoInfo: TimePhotoInfo? = null
    private var albumId = -1L
    private var storyId = -1L
    private var startTime = 0L
    private var soundAnimation: AnimationDrawable? = null
    private var resultDialog: ResultDialog? = null
    /**
     * Top-left positions of the target slot images that were visible at the first drop check; a
     * slot's position in this list is the slot number stored in matches.
     */
    private val points = mutableListOf<Point>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shuffled permutation of photo indices: order[k] is the photo shown on drag view k, so [2, 0,
     * 1] puts photo 2 on the first view.
     */
    private val order = mutableListOf<Int>()
    /**
     * Maps a drag view index to the slot it currently sits in; a slot can hold at most one view
     * because a hit on an occupied slot is refused.
     */
    private val matches = mutableMapOf<Int, Int>()

    /**
     * Taken from the intent: -1 means no stored result, 1 means a right answer and any other value
     * a wrong one, and any value other than -1 opens the result dialog at start.
     */
    private var reportResult = -1
    private var showArrow = -1
    private var audioPlayer: ExoPlayer? = null

    /**
     * Fades the view in over 200 ms and makes it visible only as the animation starts, so it does
     * not flash at full opacity first; fillAfter keeps the final alpha.
     */
    private fun toShow(view: AppCompatImageView) {
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.fillAfter = true
        alphaAnimation.duration = 200L
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view.startAnimation(alphaAnimation)
    }

    /**
     * Hidden slots are skipped, so points holds only the slots visible when they are recorded.
     */
    private fun recordVisiblePosition(view: View) {
        if (view.visibility != View.VISIBLE) return
        points.add(Point(view.x.toInt(), view.y.toInt()))
    }

    /**
     * Gives drag view index its drop check and end-of-drag handling; view is the target slot image
     * of the same index, and its measured size sets the hit box used for every slot.
     */
    private fun bindDragView(index: Int, view: View) {
        getDragView(index)?.apply {
            checkRight = { x, y, moveTo ->
                if (points.isEmpty()) {
                    // Positions are recorded lazily on the first drop, after layout has run, so x
                    // and y reflect the placed views.
                    recordVisiblePosition(binding.imageOne)
                    recordVisiblePosition(binding.imageTwo)
                    recordVisiblePosition(binding.imageThree)
                    recordVisiblePosition(binding.imageFour)
                    recordVisiblePosition(binding.imageFive)
                    recordVisiblePosition(binding.imageSix)
                }

                val dragWidth = view.measuredWidth
                val dragHeight = view.measuredHeight
                val photoWidth = binding.itemOne.measuredWidth
                val photoHeight = binding.itemOne.measuredHeight

                if (matches[index] != null) {
                    // A view that is dragged again gives up its earlier slot before the new drop
                    // is tested.
                    matches.remove(index)
                }

                // 检测重叠
                var isRight = false
                for ((i, point) in points.withIndex()) {
                    // The hit test uses the center of the dragged view: with x = 100 and width 200
                    // the center is 200, which hits a slot at point.x = 150 because 150 < 200 <
                    // 350; the same check is then applied to y.
                    val threshold = (dragWidth / 2.0f) + x
                    if (threshold > point.x && threshold < (point.x + dragWidth)) {
                        val threshold2 = (dragHeight / 2.0f) + y
                        if (threshold2 > point.y && threshold2 < (point.y + dragHeight)) {

                            // An occupied slot is not taken, and the break below ends the search,
                            // so the drop returns false and the view is not snapped.
                            if (!matches.containsValue(i)) {
                                isRight = true
                                matches[index] = i
                                // 磁吸对齐
                                val nx = (point.x - (photoWidth - dragWidth) / 2.0f).roundToInt()
                                // Centers the larger photo on the slot: with photoWidth 240 and a
                                // slot width of 200, nx = point.x - 20.
                                val ny = (point.y - (photoHeight - dragHeight) / 2.0f).roundToInt()
                                moveTo(nx, ny)

                                // 所有匹配完成时结算
                                if (matches.size == points.size) {
                                    // 禁用所有图片再次拖动
                                    for (j in 0 until 8) {
                                        // Drag views past index 5 are null and are skipped by the
                                        // safe call.
                                        getDragView(j)?.isEnabled = false
                                    }
                                    var allRight = true
                                    // Photo k belongs in slot k, so drag view answerIdx is right
                                    // when its slot equals order[answerIdx]. Each view's sign
                                    // shows a tick or a cross, and a single wrong view makes
                                    // allRight false.
                                    order.forEachIndexed { answerIdx, targetSlot ->
                                        val signView = getAnswerView(answerIdx)
                                        signView?.apply {
                                            visibility = View.VISIBLE
                                            bringToFront()
                                            val draggedIndex = matches[answerIdx]
                                            val isCorrect = (draggedIndex == targetSlot)
                                            if (isCorrect) {
                                                setImageResource(R.drawable.ic_right)
                                            } else {
                                                allRight = false
                                                setImageResource(R.drawable.ic_wrong)
                                            }
                                        }
                                    }

                                    // The dialog opens from the callback, after the post call
                                    // reports back.
                                    AnswerManager.postAnswer(albumId, storyId, questionInfo!!.id, allRight, startTime) {
                                        showResultDialog(allRight)
                                    }
                                }
                            }
                            // 命中的位置已被占用时不再继续检测
                            break
                        }
                    }
                }
                isRight
            }

            // Shows the space icon for this index after a hit and fades it out after a miss; the
            // visibility checks stop an icon that is already in the wanted state from animating
            // again.
            onEndDrag = { isRight ->
                getSpaceView(index)?.apply {
                    if (isRight) {
                        if (visibility != View.VISIBLE) {
                            toShow(this)
                        }
                    } else {
                        if (visibility == View.VISIBLE) {
                            val alphaAnimation = AlphaAnimation(1f, 0f)
                            alphaAnimation.fillAfter = true
                            alphaAnimation.duration = 200L
                            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    visibility = View.INVISIBLE
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                            startAnimation(alphaAnimation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an index from 0 to 5 to the matching view in the binding and returns null for any other
     * index, so callers can use safe calls.
     */
    private fun getSpaceView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> binding.spaceOneIcon
            1 -> binding.spaceTwoIcon
            2 -> binding.spaceThreeIcon
            3 -> binding.spaceFourIcon
            4 -> binding.spaceFiveIcon
            5 -> binding.spaceSixIcon
            else -> null
        }
    }

    private fun getDragView(index: Int): DragImageView? {
        return when (index) {
            0 -> binding.itemOne
            1 -> binding.itemTwo
            2 -> binding.itemThree
            3 -> binding.itemFour
            4 -> binding.itemFive
            5 -> binding.itemSix
            else -> null
        }
    }

    private fun getAnswerView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> binding.signOne
            1 -> binding.signTwo
            2 -> binding.signThree
            3 -> binding.signFour
            4 -> binding.signFive
            5 -> binding.signSix
            else -> null
        }
    }

    /**
     * Restarts the voice icon animation on every call, then plays audioUrl in a new ExoPlayer
     * whose listener stops the animation through playEnd.
     */
    private fun playAudio(audioUrl: String?) {
        soundAnimation.stopAndReset()
        soundAnimation = null

        val animationDrawable = binding.voiceIcon.drawable as AnimationDrawable
        soundAnimation = animationDrawable
        soundAnimation!!.start()

        val playEnd: () -> Unit = {
            soundAnimation.stopAndReset()
            soundAnimation = null
        }

        // With no URL the method returns here, after the animation has already been started.
        if (audioUrl.isNullOrEmpty()) return
        val player = androidx.collection.AppGlobals.player
        // A player held in the shared field from an earlier call is released before a new one
        // starts, so two clips never overlap.
        player?.release()

        val exoPlayer = ExoPlayer.Builder(this@TimePhotoActivity)
            .setRenderersFactory(
                DefaultRenderersFactory(this@TimePhotoActivity).setEnableDecoderFallback(true)
            )
            .build()

        val mediaItem = MediaItem.fromUri(audioUrl)

        exoPlayer.apply {
            setMediaItems(ImmutableList.of(mediaItem), /* resetPosition= */ true)
            addListener(ExoPlayerPlayListener(playEnd))
            prepare()
            playWhenReady = true
        }

        // The new player is kept in the shared field so the next call can release it.
        androidx.collection.AppGlobals.player = exoPlayer
        audioPlayer = exoPlayer
    }

    /**
     * Any earlier dialog is dismissed first so only one is on screen; the dialog's next action
     * moves on to the next question.
     */
    private fun showResultDialog(rightAnswer: Boolean) {
        resultDialog?.dismiss()
        resultDialog = createResultDialog(rightAnswer, onNext = { QuestionNavigator.openNextQuestion(this) }).apply {
            setOnReplay {
                startTime = System.currentTimeMillis()
                matches.clear()
                // Replay reshuffles the existing permutation, reloads each drag view's photo,
                // re-enables the view and returns it to its origin, shows its space icon and hides
                // its sign. It then restarts the timer and the audio, while points keeps the
                // positions already recorded.
                order.shuffle()
                order.forEachIndexed { index, answerValue ->
                    getDragView(index)?.apply {
                        Glide.with(this)
                            .load(photoInfo!![answerValue].imgUrl)
                            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20)))
                            .into(this)
                        isEnabled = true
                        returnToOrigin()
                        getSpaceView(index)?.let { toShow(it) }
                        getAnswerView(index)?.visibility = View.GONE
                    }
                }
                playAudio(questionInfo!!.questionAudio)
            }
        }
        resultDialog?.show()
        // Runs the navigator's pending callback once the dialog is on screen.
        QuestionNavigator.runPendingCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_time_photo, null, false)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0x00000000

        if (!"login.phone".equals("15900000000", false)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Missing extras leave the defaults in place, so albumId and storyId stay -1 and
        // questionInfo stays null.
        intent?.let {
            questionInfo = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1L)
            storyId = it.getLongExtra("story_id", -1L)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }

        // If the structure cannot be parsed, the screen closes at once, before any view is set up.
        photoInfo = parseJson(questionInfo?.questionStructure, TimePhotoInfo::class.java)
        if (photoInfo == null) {
            finish(); return
        }

        val size = photoInfo!!.size
        var showTime = 0L

        binding.titleText.fadeInView(duration = 1500L)
        binding.voiceIcon.fadeInView(duration = 1500L)
        // Each index up to size fades in its slot image and arrow after 1000 ms and its drag view
        // and space icon after 1500 ms. The first slot has no arrow before it, and sizes above six
        // add nothing.
        for (index in 1..size) {
            when (index) {
                1 -> {
                    binding.imageOne.fadeInView(delay = 1000L)
                    binding.itemOne.fadeInView(delay = 1500L)
                    binding.spaceOneIcon.fadeInView(delay = 1500L)
                }
                2 -> {
                    binding.arrowOne.fadeInView(delay = 1000L)
                    binding.imageTwo.fadeInView(delay = 1000L)
                    binding.itemTwo.fadeInView(delay = 1500L)
                    binding.spaceTwoIcon.fadeInView(delay = 1500L)
                }
                3 -> {
                    binding.arrowTwo.fadeInView(delay = 1000L)
                    binding.imageThree.fadeInView(delay = 1000L)
                    binding.itemThree.fadeInView(delay = 1500L)
                    binding.spaceThreeIcon.fadeInView(delay = 1500L)
                }
                4 -> {
                    binding.arrowThree.fadeInView(delay = 1000L)
                    binding.imageFour.fadeInView(delay = 1000L)
                    binding.itemFour.fadeInView(delay = 1500L)
                    binding.spaceFourIcon.fadeInView(delay = 1500L)
                }
                5 -> {
                    binding.arrowFour.fadeInView(delay = 1000L)
                    binding.imageFive.fadeInView(delay = 1000L)
                    binding.itemFive.fadeInView(delay = 1500L)
                    binding.spaceFiveIcon.fadeInView(delay = 1500L)
                }
                6 -> {
                    binding.arrowFive.fadeInView(delay = 1000L)
                    binding.imageSix.fadeInView(delay = 1000L)
                    binding.itemSix.fadeInView(delay = 1500L)
                    binding.spaceSixIcon.fadeInView(delay = 1500L)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            showTime += 1500L + 1000L
            delay(showTime)
        }

        // Builds the indices 0 until size and then shuffles them, so size 3 may give [1, 2, 0].
        for (index in 0 until size) order.add(index)
        order.shuffle()
        // Views four to six, with their arrows, slots and space icons, are made visible here only
        // when the shuffled list reaches that index. Unused slots therefore stay hidden and are
        // left out of points.
        order.forEachIndexed { index, answerValue ->
            val dragView = when (index) {
                0 -> binding.itemOne
                1 -> binding.itemTwo
                2 -> binding.itemThree
                3 -> {
                    binding.arrowThree.visibility = View.VISIBLE
                    binding.imageFour.visibility = View.VISIBLE
                    binding.spaceFourIcon.visibility = View.VISIBLE
                    binding.itemFour
                }
                4 -> {
                    binding.arrowFour.visibility = View.VISIBLE
                    binding.imageFive.visibility = View.VISIBLE
                    binding.spaceFiveIcon.visibility = View.VISIBLE
                    binding.itemFive
                }
                5 -> {
                    binding.arrowFive.visibility = View.VISIBLE
                    binding.imageSix.visibility = View.VISIBLE
                    binding.spaceSixIcon.visibility = View.VISIBLE
                    binding.itemSix
                }
                else -> null
            }
            dragView?.apply {
                visibility = View.VISIBLE
                Glide.with(this@TimePhotoActivity)
                    .load(photoInfo!![answerValue].imgUrl)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20)))
                    .into(this)
            }
        }


        binding.backIcon.setDebouncedClickListener { view -> onBackPressed() }
        binding.titleText.text = questionInfo!!.questionIntroduce

        // 重新听题
        binding.voiceIcon.setDebouncedClickListener { view -> playAudio(questionInfo!!.questionAudio) }

        // Emptying points makes the first drop record the slot positions again.
        points.clear()
        bindDragView(0, binding.imageOne)
        bindDragView(1, binding.imageTwo)
        bindDragView(2, binding.imageThree)
        bindDragView(3, binding.imageFour)
        bindDragView(4, binding.imageFive)
        bindDragView(5, binding.imageSix)

        // Posting to the main handler runs the first playback after onCreate returns.
        handler.post { playAudio(questionInfo!!.questionAudio) }

        // startTime marks when the answer timer starts and is sent along with the answer.
        startTime = System.currentTimeMillis()

        binding.turnLeft.setDebouncedClickListener { QuestionNavigator.openPreviousQuestion(this) }
        binding.turnRight.setDebouncedClickListener{
            if (QuestionNavigator.tryAdvance(this)){
                onBackPressed()
            }
        }

        // A show_arrow value of 1 hides the previous-question button; the next button calls
        // onBackPressed when tryAdvance returns true.
        if (showArrow == 1){
            binding.turnLeft.visibility = View.GONE
        }

        if (reportResult != -1){
            showResultDialog(reportResult == 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        audioPlayer?.let {
            // The shared field is cleared only while it still holds this activity's player, so a
            // player stored by another screen stays in place.
            if (androidx.collection.AppGlobals.player === it) androidx.collection.AppGlobals.player = null
            it.release()
        }
        audioPlayer = null
    }

    /**
     * Stops the voice icon animation when the screen leaves the foreground; playback itself is not
     * stopped here.
     */
    override fun onPause() {
        super.onPause()
        soundAnimation.stopAndReset()
        soundAnimation = null
    }
}
