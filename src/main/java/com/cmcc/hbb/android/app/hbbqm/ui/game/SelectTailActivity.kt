/*
 * A drag-and-match puzzle screen. It shows up to four question pictures, each with a TailView, and
 * four draggable answer tiles (DragLayout) that show answer images in shuffled order. onCreate
 * parses the question structure into SelectTailInfo, fills the groups in use, shuffles answerOrder
 * and wires each tile's checkRight callback. That callback snaps a dropped tile onto the first
 * free slot under its centre. Once every recorded slot is filled, it grades all placements, posts
 * the answer and opens the result dialog. Slot coordinates are captured the first time a tile is
 * dropped, after layout; the dialog's replay action resets placements, reshuffles the tiles and
 * restores them.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.SelectTailInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerManager
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout
import com.cmcc.hbb.android.app.hbbqm.ui.view.TailView
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import app.ui.binding.PuzzleLayoutBaseBinding
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class SelectTailActivity : AppCompatActivity() {

    private lateinit var binding: PuzzleLayoutBaseBinding

    /**
     * Read from the launching intent; the album and story ids default to -1 when absent and are
     * passed unchanged to AnswerManager.postAnswer.
     */
    private var questionInfo: QuestionInfoItem? = null
    private var selectTailInfo: SelectTailInfo? = null
    private var albumId: Long = 0
    private var storyId: Long = 0
    /**
     * Set on create and again on replay; it is sent with the answer as the start time of the
     * attempt.
     */
    private var startTimeMillis = 0L

    /**
     * True from the start of playIntroAnimation until its coroutine clears it, and while true the
     * voice and sign taps skip audio playback.
     */
    private var animating: Boolean = false
    private var voiceAnimation: AnimationDrawable? = null
    private var resultDialog: ResultDialog? = null

    // 记录每个 tailView 的尾巴锚点和位置坐标
    private val tailAnchors: MutableList<Point> = mutableListOf()
    /**
     * Top-left corner of each laid-out TailView, kept parallel to tailAnchors so that the same
     * list index names the same slot.
     */
    private val slotPoints: MutableList<Point> = mutableListOf()
    /**
     * Position i holds the info index whose answer image tile i shows; e.g. [2,0,1] means tile 0
     * is right only when dropped on slot 2.
     */
    private val answerOrder: MutableList<Int> = mutableListOf()
    /**
     * Tile index to slot index; the containsValue check in checkRight keeps any slot from holding
     * two tiles.
     */
    private val placements: MutableMap<Int, Int> = mutableMapOf()

    /**
     * When not -1, the result dialog opens at once on create, and 1 means correct; showArrow of 1
     * hides the previous-question arrow.
     */
    private var reportResult: Int = -1
    private var showArrow: Int = -1
    /**
     * Used to post the first question audio so it runs after onCreate returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PuzzleLayoutBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        // FLAG_SECURE blocks screenshots and screen recording of this window; it is set unless the
        // stored login.phone string equals one fixed value.
        if (!MMKV.defaultMMKV().decodeString("login.phone", "").equals("13900000000")) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        intent?.let {
            questionInfo = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1)
            storyId = it.getLongExtra("story_id", -1)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }

        // If parsing yields null, the activity finishes before any view is set up.
        val info = parseJson(questionInfo?.questionStructure, SelectTailInfo::class.java)
        selectTailInfo = info
        if (info == null) {
            finish()
            return
        }

        playIntroAnimation(info.size)
        binding.ivBackButton.setDebouncedClickListener { onBackPressed() }
        binding.titleText.text = questionInfo!!.questionIntroduce

        binding.ivVoice.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(questionInfo!!.questionAudio)
            return@setDebouncedClickListener false
        }
        // Question pictures use this dimension as their corner radius, while answer tiles use a
        // fixed 100 px.
        val roundRadius = resources.getDimensionPixelOffset(R.dimen.p30)
        // Items past index 3 are ignored. For each shown item the TailView gets its point and size
        // as fractions of maxWidth/maxHeight; e.g. index "150,300", max 600x600, width 300 gives
        // point (0.25,0.5) and width ratio 0.5. answerOrder collects 0..n-1 here.
        info.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    binding.groupOne.visibility = View.VISIBLE
                    loadImage(binding.ivItem1, item.quesImgUrl, roundRadius)
                    answerOrder.add(index)
                    binding.tailView1.updateTail(
                        parsePoint(item.index, item.maxWidth, item.maxHeight),
                        item.width.toFloat() / item.maxWidth,
                        item.height.toFloat() / item.maxHeight
                    )
                }
                1 -> {
                    binding.groupTwo.visibility = View.VISIBLE
                    loadImage(binding.ivItem2, item.quesImgUrl, roundRadius)
                    answerOrder.add(index)
                    binding.tailView2.updateTail(
                        parsePoint(item.index, item.maxWidth, item.maxHeight),
                        item.width.toFloat() / item.maxWidth,
                        item.height.toFloat() / item.maxHeight
                    )
                }
                2 -> {
                    binding.groupThree.visibility = View.VISIBLE
                    loadImage(binding.ivItem3, item.quesImgUrl, roundRadius)
                    answerOrder.add(index)
                    binding.tailView3.updateTail(
                        parsePoint(item.index, item.maxWidth, item.maxHeight),
                        item.width.toFloat() / item.maxWidth,
                        item.height.toFloat() / item.maxHeight
                    )
                }
                3 -> {
                    binding.groupFour.visibility = View.VISIBLE
                    loadImage(binding.ivItem4, item.quesImgUrl, roundRadius)
                    answerOrder.add(index)
                    binding.tailView4.updateTail(
                        parsePoint(item.index, item.maxWidth, item.maxHeight),
                        item.width.toFloat() / item.maxWidth,
                        item.height.toFloat() / item.maxHeight
                    )
                }
            }
        }

        // Both lists are filled lazily inside checkRight, because the TailViews have no position
        // yet during onCreate.
        tailAnchors.clear()
        slotPoints.clear()

        // All four tiles are wired even when fewer items exist; their listeners are only reached
        // through drags.
        setupDragLayout(0, binding.dragLayout1)
        setupDragLayout(1, binding.dragLayout2)
        setupDragLayout(2, binding.dragLayout3)
        setupDragLayout(3, binding.dragLayout4)

        // Each sign plays the textAudio of the item at the same position in info.
        binding.ivSign1.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(info[0].textAudio)
            return@setDebouncedClickListener false
        }
        binding.ivSign2.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(info[1].textAudio)
            return@setDebouncedClickListener false
        }
        binding.ivSign3.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(info[2].textAudio)
            return@setDebouncedClickListener false
        }
        binding.ivSign4.setDebouncedClickListener {
            if (animating) {
                return@setDebouncedClickListener true
            }
            playAudio(info[3].textAudio)
            return@setDebouncedClickListener false
        }

        // After shuffling, tile i shows the answer image of info[answerOrder[i]] and starts at 3x
        // scale; only the first n tiles get an image.
        answerOrder.shuffle()
        answerOrder.forEachIndexed { index, value ->
            val layout = getDragLayout(index)
            layout?.apply {
                scaleX = 3.0f
                scaleY = 3.0f
            }
            getAnswerImageView(index)?.let { loadImage(it, info[value].ansImgUrl, 100) }
        }

        mainHandler.post {
            playAudio(questionInfo!!.questionAudio)
        }

        startTimeMillis = System.currentTimeMillis()

        binding.ivTurnLeft.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }
        binding.ivTurnRight.setDebouncedClickListener {
            // When tryAdvance returns true, this screen is closed the same way as the back button.
            if (QuestionNavigator.tryAdvance(this)) {
                onBackPressed()
            }
        }

        if (showArrow == 1) {
            binding.ivTurnLeft.visibility = View.GONE
        }

        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the speaker animation stops here; the shared player itself is released in
        // onDestroy.
        voiceAnimation.stopAndReset()
        voiceAnimation = null
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        // Releases the player kept by ExoPlayerManager and clears the reference so it is not
        // reused.
        ExoPlayerManager.player?.release()
        ExoPlayerManager.player = null
    }

    // 记录 tailView 尾巴的锚点坐标，未布局（坐标为 0）时跳过
    private fun recordTailPoint(tailView: TailView) {
        // A view at exactly 0 on either axis is treated as not laid out and adds no anchor, which
        // shortens the list.
        if (tailView.x != 0f && tailView.y != 0f) {
            tailAnchors.add(Point(tailView.getTailX().toInt(), tailView.getTailY().toInt()))
        }
    }

    /**
     * Records the slot's top-left with the same zero check as recordTailPoint, so both lists stay
     * the same length when the same views pass.
     */
    private fun recordSlotPoint(tailView: TailView) {
        if (tailView.x != 0f && tailView.y != 0f) {
            slotPoints.add(Point(tailView.x.toInt(), tailView.y.toInt()))
        }
    }

    /**
     * index is the tile index used as the placements key; view supplies the measured tile size
     * used for the centre test.
     */
    private fun setupDragLayout(index: Int, view: View) {
        val dragLayout = getDragLayout(index) ?: return
        // Given the drop end position and a toPosition snap callback, it returns true only when
        // the tile was put into a free slot.
        dragLayout.checkRight = { endX, endY, toPosition ->
            // 如果还没初始化锚点列表，则先初始化
            if (tailAnchors.isEmpty()) {
                recordTailPoint(binding.tailView1)
                recordTailPoint(binding.tailView2)
                recordTailPoint(binding.tailView3)
                recordTailPoint(binding.tailView4)
            }

            // 如果还没初始化槽位列表，则先初始化
            if (slotPoints.isEmpty()) {
                recordSlotPoint(binding.tailView1)
                recordSlotPoint(binding.tailView2)
                recordSlotPoint(binding.tailView3)
                recordSlotPoint(binding.tailView4)
            }

            // 拖动块的宽高
            val dragW = view.measuredWidth
            val dragH = view.measuredHeight

            // 槽位宽高，用 ivTail1 的宽高
            val slotW = binding.ivSign1.measuredWidth
            val slotH = binding.ivSign1.measuredHeight

            placements[index]?.let {
                // The tile's old placement is dropped first, so dragging a placed tile again frees
                // its slot before the search.
                placements.remove(index)
            }

            var hasPostAnswer = false

            // 只处理拖动块中心落入的第一个槽位
            for ((slotIndex, anchor) in tailAnchors.withIndex()) {
                val slotPoint = slotPoints[slotIndex]
                // The tile centre must lie strictly inside the slot; e.g. dragW 200, endX 100
                // gives centre x 200, inside a slot at x 150 with width 120, since 150 < 200 <
                // 270.
                val inBounds =
                    (dragW / 2f + endX) > slotPoint.x && (dragW / 2f + endX) < slotPoint.x + slotW &&
                            (dragH / 2f + endY) > slotPoint.y && (dragH / 2f + endY) < slotPoint.y + slotH
                if (inBounds) {
                    // If the slot under the centre already holds another tile, nothing is placed
                    // and the loop still stops, so the callback returns false.
                    if (!placements.containsValue(slotIndex)) {
                        placements[index] = slotIndex
                        // 将底部 view 吸到这个 anchor（中心对齐 tailView）
                        val tailW = getTailView(index)?.tailWidth ?: 0f
                        val tailH = getTailView(index)?.tailHeight ?: 0f
                        // Offsets the anchor by half the size difference; e.g. anchor x 400, dragW
                        // 200, tailW 120 gives 400 - 40 = 360.
                        toPosition(
                            (anchor.x - abs(dragW - tailW) / 2).roundToInt(),
                            (anchor.y - abs(dragH - tailH) / 2).roundToInt()
                        )
                        // Completion is measured against the number of recorded anchors, not the
                        // item count, and all tiles are then locked.
                        if (placements.size == tailAnchors.size) {
                            binding.dragLayout1.isEnabled = false
                            binding.dragLayout2.isEnabled = false
                            binding.dragLayout3.isEnabled = false
                            binding.dragLayout4.isEnabled = false
                            var result = true
                            answerOrder.forEachIndexed { anchorIndex, answerIndex ->
                                var ivDrawable: Int
                                // A tile is right when it sits in slot answerOrder[tile]. Then
                                // that item's tail is cleared and the tile hidden; each item's
                                // result image shows the right or wrong icon either way.
                                if (placements[anchorIndex] != null && placements[anchorIndex] == answerIndex) {
                                    getTailView(answerIndex)?.apply {
                                        tailPoint = null
                                        invalidate()
                                    }
                                    getDragLayout(anchorIndex)?.apply {
                                        visibility = View.INVISIBLE
                                    }
                                    ivDrawable = R.drawable.ic_right
                                } else {
                                    result = false
                                    ivDrawable = R.drawable.ic_wrong
                                }
                                getItemImageView(answerIndex)?.apply {
                                    visibility = View.VISIBLE
                                    setImageResource(ivDrawable)
                                }
                            }
                            // The dialog opens from the postAnswer callback, with result true only
                            // if every tile matched.
                            AnswerManager.postAnswer(
                                albumId,
                                storyId,
                                questionInfo!!.id,
                                result,
                                startTimeMillis
                            ) { showResult(result) }
                        }
                        hasPostAnswer = true
                    }
                    // Only the first slot containing the centre is checked, whether or not it was
                    // free.
                    break
                }
            }
            hasPostAnswer
        }

        // A true drag result keeps the tile at 3x scale; false shrinks it to normal size.
        dragLayout.onEndDrag = { result ->
            if (result) {
                dragLayout.scaleX = 3.0f
                dragLayout.scaleY = 3.0f
            } else {
                dragLayout.scaleX = 1.0f
                dragLayout.scaleY = 1.0f
            }
        }

    }

    /**
     * Any open dialog is dismissed first. Its main action opens the next question, and replay
     * restarts this one in place.
     */
    private fun showResult(result: Boolean) {
        resultDialog?.dismiss()
        val dialog = createResultDialog(result) {
            QuestionNavigator.openNextQuestion(this)
        }
        // Replay clears placements, reshuffles and reloads the tile images, then re-enables,
        // enlarges, shows and returns each tile. It restores each tail from lastTailPoint and
        // hides the result icons before replaying the audio and intro.
        dialog.setOnReplay {
            startTimeMillis = System.currentTimeMillis()
            placements.clear()
            answerOrder.shuffle()
            val info = selectTailInfo!!
            answerOrder.forEachIndexed { index, value ->
                getAnswerImageView(index)?.let { loadImage(it, info[value].ansImgUrl, 100) }
                val layout = getDragLayout(index)
                layout?.apply {
                    isEnabled = true
                    scaleX = 3.0f
                    scaleY = 3.0f
                    visibility = View.VISIBLE
                    returnToOrigin()
                }
                getTailView(index)?.apply {
                    tailPoint = lastTailPoint
                    invalidate()
                }
                getItemImageView(index)?.visibility = View.GONE
            }
            playAudio(questionInfo!!.questionAudio)
            playIntroAnimation(info.size)
        }
        resultDialog = dialog
        dialog.show()
        // Runs after the dialog is shown, so any pending navigator callback sees it open.
        QuestionNavigator.runPendingCallback()
    }

    /**
     * The picture is centre-cropped first and then rounded, so the corners match the view's
     * visible bounds.
     */
    private fun loadImage(view: AppCompatImageView, url: String, roundRadius: Int) {
        Glide.with(this)
            .asDrawable()
            .load(url)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(roundRadius)))
            .into(view)
    }

    /**
     * Stops any running speaker animation, restarts the one from ivVoice's drawable, and stops it
     * again when the player's completion callback runs.
     */
    private fun playAudio(url: String?) {
        voiceAnimation.stopAndReset()
        voiceAnimation = null
        voiceAnimation = binding.ivVoice.drawable as AnimationDrawable
        voiceAnimation!!.start()
        ExoPlayerManager.play(this, url) {
            voiceAnimation.stopAndReset()
            voiceAnimation = null
        }
    }

    private fun getDragLayout(index: Int): DragLayout? {
        return when (index) {
            0 -> binding.dragLayout1
            1 -> binding.dragLayout2
            2 -> binding.dragLayout3
            3 -> binding.dragLayout4
            else -> null
        }
    }

    private fun getAnswerImageView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> binding.ivDv1
            1 -> binding.ivDv2
            2 -> binding.ivDv3
            3 -> binding.ivDv4
            else -> null
        }
    }

    private fun getItemImageView(index: Int): ImageView? {
        return when (index) {
            0 -> binding.ivResult1
            1 -> binding.ivResult2
            2 -> binding.ivResult3
            3 -> binding.ivResult4
            else -> null
        }
    }

    private fun getTailView(index: Int): TailView? {
        return when (index) {
            0 -> binding.tailView1
            1 -> binding.tailView2
            2 -> binding.tailView3
            3 -> binding.tailView4
            else -> null
        }
    }

    /**
     * position is "x,y" in pixels of the max image size and becomes fractions; a missing comma or
     * a non-number throws.
     */
    private fun parsePoint(position: String, w: Int, h: Int): PointF {
        val arr = position.split(",")
        val x = arr[0].toFloat()
        val y = arr[1].toFloat()
        return PointF(x / w, y / h)
    }

    /**
     * Tile timing starts at 1000 ms and the other views at childCount*500+1000 ms, each rising 500
     * ms per item. With 3 items that gives tiles 1000/1500/2000, the rest 2500/3000/3500, and
     * animating cleared after 4000 ms.
     */
    private fun playIntroAnimation(childCount: Int) {
        animating = true
        binding.titleText.fadeInView(duration = 1500L)
        binding.ivVoice.fadeInView(duration = 1500L)
        var handleTime = 1000L
        var tvDelay = childCount * 500L + 1000L
        (1..childCount).forEach { index ->
            when (index) {
                1 -> {
                    binding.dragLayout1.fadeInView(handleTime)
                    binding.ivSign1.fadeInView(tvDelay)
                    binding.tailView1.fadeInView(tvDelay)
                    binding.ivItem1.fadeInView(tvDelay)
                }
                2 -> {
                    binding.dragLayout2.fadeInView(handleTime)
                    binding.ivSign2.fadeInView(tvDelay)
                    binding.tailView2.fadeInView(tvDelay)
                    binding.ivItem2.fadeInView(tvDelay)
                }
                3 -> {
                    binding.dragLayout3.fadeInView(handleTime)
                    binding.ivSign3.fadeInView(tvDelay)
                    binding.tailView3.fadeInView(tvDelay)
                    binding.ivItem3.fadeInView(tvDelay)
                }
                4 -> {
                    binding.dragLayout4.fadeInView(handleTime)
                    binding.ivSign4.fadeInView(tvDelay)
                    binding.tailView4.fadeInView(tvDelay)
                    binding.ivItem4.fadeInView(tvDelay)
                }
            }
            handleTime += 500L
            tvDelay += 500L
        }
        // Waits for the tvDelay left after the loop, one step past the last fade value, before
        // taps can play audio again.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(tvDelay)
            animating = false
        }
    }

}
