/*
 * Runs a picture-to-word matching question: up to four pictures sit in fixed slots, their answer
 * texts are shuffled across the text slots, and the learner draws lines between them in one of
 * three pen colors on drawLineView. onCreate parses the question JSON, plays a staged fade-in that
 * keeps isBusy set until it ends, binds images and shuffled texts, then registers point views once
 * layout has given them positions. shuffledIndexes is the shared key: bindItems writes it,
 * playWithAnimator reads it to pick the audio for a tapped text, and the end listener grades the
 * drawn lines against it. Audio goes through one ExoPlayer kept in a global slot that each new
 * playback releases and replaces, while the blinking and frame animations are stopped through a
 * shared cancel flag.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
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
import androidx.core.animation.addListener
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.PictureLineInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.view.PointInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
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
import app.ui.binding.AbstractMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 图片连线 轨道拖动Activity
 */
class PictureLineActivity : AppCompatActivity() {

    companion object {
        /**
         * Used both as the fallback item when a text slot is not found in shuffledIndexes and as
         * the item count when pictureInfo is null.
         */
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: AbstractMainBinding

    // 题目信息
    var questionInfo: QuestionInfoItem? = null

    // 图片连线题信息
    private var pictureInfo: PictureLineInfo? = null

    // 专辑ID
    private var albumId: Long = 0

    // 故事ID
    private var storyId: Long = 0

    // 获取答案开始毫秒
    private var startTime: Long = 0

    // 上报结果 -1 未完成 0 错误 1 正确
    private var reportResult: Int = -1

    // 显示箭头 -1 显示 1隐藏
    private var showArrow: Int = -1

    /**
     * Index of the active pen, 0 to 2, matching getPenView and penColors; it stays -1 until the
     * first selectPen call, so that call has no previous pen to reset.
     */
    private var selectedPen: Int = -1

    // 答案弹窗
    private var resultDialog: ResultDialog? = null

    /**
     * True while doAnimator's staged fade-in runs; tap, audio-replay and pen handlers return early
     * while it is set.
     */
    private var isBusy = false

    // 全局动画对象
    private var animationDrawable: AnimationDrawable? = null

    // 全局动画取消标记
    private var isAnimationCancelled = false

    /**
     * Current blinking alpha animator from animateAlpha; it is replaced on every restart of the
     * blink, so cancel() reaches the live cycle.
     */
    private var animator: ValueAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    // Last player built by this page
    private var ownPlayer: Player? = null

    /**
     * Position i holds the text slot that shows item i's ansText, so slot shuffledIndexes[i] is
     * the correct match for picture slot i. Example: [2,0,1] puts item 0's text in slot 2, item
     * 1's in slot 0 and item 2's in slot 1.
     */
    private val shuffledIndexes = ArrayList<Int>()

    /**
     * Line colors indexed by selectedPen.
     */
    private val penColors = arrayListOf(
        "#FFEB9850".toColorInt(),
        "#FF7962D9".toColorInt(),
        "#FFD65A79".toColorInt()
    )

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbstractMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            if (!"login.phone".equals("13800000000", false)) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        // Missing extras default to -1, which here means no album or story id, no preloaded result
        // and the previous-question arrow shown.
        intent?.let {
            questionInfo =
                it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1)
            storyId = it.getLongExtra("story_id", -1)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow =
                it.getIntExtra("show_arrow", -1)
        }
        //  questionInfo -> pictureInfo
        pictureInfo = parseJson(
            questionInfo?.questionStructure,
            PictureLineInfo::class.java
        )
        // Without a parsed structure there is nothing to bind, so the page closes before any view
        // work.
        if (pictureInfo == null) {
            finish()
            return
        }

        // 播放属性动画
        doAnimator(pictureInfo?.size ?: DEFAULT_INDEX)

        binding.iconOne.setDebouncedClickListener {
            onBackPressed()
        }

        binding.titleText.text = questionInfo!!.questionIntroduce
        binding.iconTwentyThree.setDebouncedClickListener {
            if (isBusy) {
                return@setDebouncedClickListener true
            }
            playAudio(questionInfo!!.questionAudio)
            return@setDebouncedClickListener false
        }

        // 添加绘制监听
        binding.drawLineView.onClick = onClick@{ x, y ->
            if (isBusy) {
                return@onClick
            }
            when {
                // Each text slot is passed with its slot number (0 to 3) and the icon that blinks
                // while its audio plays; these numbers follow the same slot order bindItems uses
                // for the text views.
                isPointInView(x, y, binding.enTextOne) -> {
                    playWithAnimator(
                        DEFAULT_INDEX, binding.iconTen
                    )
                }

                isPointInView(x, y, binding.enTextTwo) -> {
                    playWithAnimator(1, binding.iconEleven)
                }

                isPointInView(x, y, binding.enTextFour) -> {
                    playWithAnimator(2, binding.iconThirteen)
                }

                isPointInView(x, y, binding.enTextThree) -> {
                    playWithAnimator(3, binding.iconTwelve)
                }
            }
        }

        // 绑定轨道图标点击
        selectPen(1)
        // Pen buttons map to pen indexes 0, 1 and 2; pen 1 is selected before any tap.
        binding.iconSixteen.setDebouncedClickListener {
            if (isBusy) {
                return@setDebouncedClickListener true
            }
            selectPen(0)
        }
        binding.iconFourteen.setDebouncedClickListener {
            if (isBusy) {
                return@setDebouncedClickListener true
            }
            selectPen(1)
        }
        binding.iconFifteen.setDebouncedClickListener {
            if (isBusy) {
                return@setDebouncedClickListener true
            }
            selectPen(2)
        }

        // bindItems must run before initPoint, because the end listener that initPoint installs
        // grades against shuffledIndexes.
        bindItems(pictureInfo!!)

        initPoint(pictureInfo?.size ?: DEFAULT_INDEX)

        // Posted so the prompt audio starts after onCreate returns rather than inside it.
        handler.post { playAudio(questionInfo!!.questionAudio) }

        binding.iconTwentyOne.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }

        binding.iconTwentyTwo.setDebouncedClickListener {
            // tryAdvance decides whether leaving is allowed; the page only goes back when it
            // returns true.
            val canProceed = QuestionNavigator.tryAdvance(this)
            if (canProceed) {
                onBackPressed()
            }
        }
        if (showArrow == 1) {
            binding.iconTwentyOne.visibility = View.GONE
        }
        // A result passed in the intent (1 correct, 0 wrong) opens the result dialog right away
        // instead of waiting for lines to be drawn.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    /**
     * 检查点击点是否在指定视图范围内（不包含边界）
     * @param x 点击点的X坐标（相对于父容器，或屏幕坐标，需保持一致）
     * @param y 点击点的Y坐标（同上）
     * @param v 要检测的目标视图
     * @return 如果点击点在视图范围内（不包括边界）返回true，否则返回false
     */
    private fun isPointInView(x: Float, y: Float, v: View): Boolean {
        // 视图的左边界X坐标
        val viewLeft = v.x
        // 视图的右边界X坐标（左边界+宽度）
        val viewRight = viewLeft + v.measuredWidth

        // 视图的上边界Y坐标
        val viewTop = v.y
        // 视图的下边界Y坐标（上边界+高度）
        val viewBottom = viewTop + v.measuredHeight

        // 判断点击点X是否在(左边界, 右边界)范围内
        val inHorizontalRange = x > viewLeft && x < viewRight

        // 判断点击点Y是否在(上边界, 下边界)范围内
        val inVerticalRange = y > viewTop && y < viewBottom

        // 只有当X和Y都在各自范围内时，才返回true（即点击点在视图内）
        return inHorizontalRange && inVerticalRange
    }

    /**
     * 播放动画
     *
     * @param index
     * @param startImageView
     */
    private fun playWithAnimator(
        index: Int,
        startImageView: AppCompatImageView
    ) {
        // 获取音频文件
        val audioItems = pictureInfo!!
        // Maps a text slot back to the item whose answer it shows: with shuffledIndexes [2,0,1],
        // tapping slot 0 finds position 1, so item 1's textAudio plays. A slot missing from the
        // list falls back to item 0.
        val finalIndex = shuffledIndexes.indexOfFirst { idx ->
            idx == index
        }.takeIf {
            it >= 0
        } ?: DEFAULT_INDEX
        val audio = audioItems[finalIndex].textAudio
        // 取消之前的代码
        // 取消当前动画
        isAnimationCancelled = true // 标记取消
        // Cancelling while the flag is true makes the old animator's end listener run its onEnd,
        // hiding the previously blinking icon before the flag is cleared for the new blink.
        animator?.cancel() // 停止当前动画
        animator = null // 重置属性动画对象
        // 重置标记（准备新动画）
        isAnimationCancelled = false
        // 闪烁图标，结束后隐藏
        animateAlpha(startImageView) { startImageView.alpha = 0f }
        // Stops the prompt-audio frame animation, since that audio is about to be replaced.
        animationDrawable.stopAndReset() // 停止当前播放的动画
        animationDrawable = null
        // 取消属性动画
        val onEnd: () -> Unit = {
            isAnimationCancelled = true // 标记取消
            animator?.cancel() // 停止当前动画
            animator = null // 重置属性动画对象
        }
        // 播放音频
        if (!audio.isNullOrEmpty()) {
            // Only one player lives in the shared slot. The previous one is released before a new
            // one is built and stored there.
            androidx.collection.AppGlobals.player?.release()
            // onEnd, handed to ExoPlayerPlayListener, sets the flag and cancels the blink so the
            // icon stops and hides; with an empty audio string no player is built and the blink
            // keeps repeating until the next cancel.
            val builder = ExoPlayer.Builder(this)
            val factory = DefaultRenderersFactory(this)
            factory.setEnableDecoderFallback(true)
            val player: Player = builder.setRenderersFactory(factory).build()
            val item: MediaItem = MediaItem.fromUri(Uri.parse(audio))
            // Passing true resets the start position, so the single item plays from its beginning.
            player.setMediaItems(ImmutableList.of(item), true)
            player.addListener(ExoPlayerPlayListener(onEnd))
            player.prepare()
            player.playWhenReady = true
            // Stored globally so the next playback anywhere releases it, and in ownPlayer so
            // onDestroy can release it.
            androidx.collection.AppGlobals.player = player
            ownPlayer = player
        }
    }

    /**
     * Maps a pen index to its button; anything outside 0 to 2, including the initial -1, gives
     * null.
     */
    private fun getPenView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> binding.iconSixteen
            1 -> binding.iconFourteen
            2 -> binding.iconFifteen
            else -> null
        }
    }

    /**
     * 绑定选项
     */
    @SuppressLint("SetTextI18n")
    private fun bindItems(list: PictureLineInfo) {
        // Cleared first so a replay rebuilds the list instead of appending to the previous one.
        shuffledIndexes.clear()
        val cornerRadius = resources.getDimensionPixelOffset(R.dimen.p30)
        // Items past the fourth get no slot and no image; each handled item shows its group and
        // adds its own index, so before shuffling the list is 0 up to n-1.
        for ((index, item) in list.withIndex()) {
            val imageView = when (index) {
                0 -> {
                    binding.groupOne.visibility = View.VISIBLE
                    shuffledIndexes.add(index)
                    binding.iconTwo
                }

                1 -> {
                    binding.groupTwo.visibility = View.VISIBLE
                    shuffledIndexes.add(index)
                    binding.iconFour
                }

                2 -> {
                    binding.groupFour.visibility = View.VISIBLE
                    shuffledIndexes.add(index)
                    binding.iconEight
                }

                3 -> {
                    binding.groupThree.visibility = View.VISIBLE
                    shuffledIndexes.add(index)
                    binding.iconSix
                }

                else -> {
                    null
                }
            }
            imageView?.let {
                // Images stay in their fixed slots, cropped to fill and rounded by the p30 radius.
                Glide.with(this).asDrawable().load(item.quesImgUrl).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(cornerRadius)
                    )
                ).into(it)
            }
        }
        // Shuffling is what scatters the answer texts; the pictures never move.
        shuffledIndexes.shuffle()
        // Position index names the item, value names the text slot that receives that item's
        // ansText.
        for ((index, value) in shuffledIndexes.withIndex()) {
            when (value) {
                0 -> binding.enTextOne
                1 -> binding.enTextTwo
                2 -> binding.enTextFour
                3 -> binding.enTextThree
                else -> null
            }?.let {
                it.text = pictureInfo!![index].ansText
            }
        }
    }

    /**
     * Retries [initPoint] once the views are laid out; posted by initPoint (DeferredUpdateRunnable
     * kind 1 calls it too).
     */
    fun updateItem(length: Int) {
        initPoint(length)
    }

    /**
     * 初始化点
     * @param length Int
     */
    private fun initPoint(length: Int) {
        // Positions read 0 before the first layout pass, so point registration waits 10 ms through
        // updateItem instead of recording wrong coordinates.
        if (binding.iconTwo.x == 0f || binding.iconTwo.y == 0f) {
            handler.postDelayed({ updateItem(length) }, 10L)
            return
        }
        // Registration order follows slots 0, 1, 2 (and 3 below), the same numbering
        // shuffledIndexes and the grading use.
        binding.drawLineView.addItemPointInfo(
            *arrayOf(
                PointInfo(binding.iconTwo),
                PointInfo(binding.iconFour),
                PointInfo(binding.iconEight)
            )
        )

        binding.drawLineView.addNamePointInfo(
            *arrayOf(
                PointInfo(binding.enTextOne),
                PointInfo(binding.enTextTwo),
                PointInfo(binding.enTextFour)
            )
        )

        // The fourth pair is only registered when there are more than three items.
        if (length > 3) {
            binding.drawLineView.addItemPointInfo(*arrayOf(PointInfo(binding.iconSix)))
            binding.drawLineView.addNamePointInfo(*arrayOf(PointInfo(binding.enTextThree)))
        }
        // Answer timing starts once the points are usable, not when the page opens.
        startTime = System.currentTimeMillis()
        binding.drawLineView.onEndListener = { lineList ->
            // true 全对，反之
            var result = true
            for ((index, value) in lineList.sortedBy { it.start }
                .withIndex()) {
                // Lines are sorted by start so position index lines up with picture slot index; a
                // line is correct when it ends at the text slot holding that item's answer, and
                // any wrong line makes the whole answer wrong.
                val equal = value.end == shuffledIndexes[index]
                if (!equal) result = false
                val resId = if (equal) {
                    R.drawable.ic_right
                } else {
                    R.drawable.ic_wrong
                }
                // Each position shows its right or wrong mark in its own icon; positions past the
                // fourth get no mark.
                when (index) {
                    0 -> binding.iconSeventeen
                    1 -> binding.iconEighteen
                    2 -> binding.iconTwenty
                    3 -> binding.iconNineteen
                    else -> null
                }?.let {
                    it.visibility = View.VISIBLE
                    it.setImageResource(resId)
                }
            }
            // 答案提交
            AnswerManager.postAnswer(
                albumId,
                storyId,
                questionInfo!!.id,
                result,
                startTime
            ) {
                // The result dialog opens only from postAnswer's callback, after the answer has
                // been handed off.
                showResult(result)
            }
        }
    }

    /**
     * 播放音频
     * @param url String?
     */
    fun playAudio(url: String?) {
        // 取消当前动画
        isAnimationCancelled = true // 标记取消
        // Stops any text-slot blink so only the prompt audio's animation runs.
        animator?.cancel() // 停止当前动画
        animator = null // 重置属性动画对象
        animationDrawable.stopAndReset() // 停止当前播放的动画
        animationDrawable = null
        // Relies on the replay icon's drawable being an AnimationDrawable; its frames run until
        // onEnd stops them.
        animationDrawable =
            (binding.iconTwentyThree.drawable as AnimationDrawable).apply {
                start()
            }

        // Given to ExoPlayerPlayListener to stop the frames; with an empty url no player is built
        // and the frames keep running.
        val onEnd: () -> Unit = {
            animationDrawable.stopAndReset() // 停止当前播放的动画
            animationDrawable = null
        }
        // 判空
        if (!url.isNullOrEmpty()) {
            // The previous shared player, whichever page built it, is released before a new one
            // takes the slot.
            androidx.collection.AppGlobals.player?.release()
            val builder = ExoPlayer.Builder(this)
            val factory = DefaultRenderersFactory(this)
            factory.setEnableDecoderFallback(true)
            val player: Player = builder.setRenderersFactory(factory).build()
            val item: MediaItem = MediaItem.fromUri(Uri.parse(url))
            player.setMediaItems(ImmutableList.of(item), true)
            player.addListener(ExoPlayerPlayListener(onEnd))
            player.prepare()
            player.playWhenReady = true
            androidx.collection.AppGlobals.player = player
            ownPlayer = player
        }
    }

    /**
     * 播放动画
     * @param view 执行透明度动画的视图
     * @param onEnd Function0<Unit>
     */
    private fun animateAlpha(view: View, onEnd: () -> Unit) {
        // Runs on end or repeat: if the shared flag is set the blink stops and onEnd runs,
        // otherwise a fresh 2 s cycle starts, so the view blinks until something sets
        // isAnimationCancelled.
        val onAnimRest = { animation: Animator ->
            if (isAnimationCancelled) onEnd() else animateAlpha(view, onEnd)
        }
        // 透明度 0 -> 1 -> 0
        val valueAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f, 0.0f))
        valueAnimator.addUpdateListener { view.alpha = it.animatedValue as Float }
        valueAnimator.addListener(onEnd = onAnimRest, onRepeat = onAnimRest)
        valueAnimator.duration = 2_000
        valueAnimator.start()
        // Each restart replaces animator, so a later cancel() hits the current cycle.
        animator = valueAnimator
    }

    /**
     * 界面属性动画
     *
     * @param length Int
     */
    private fun doAnimator(length: Int) {
        isBusy = true
        binding.titleText.fadeInView(0, 1500)
        binding.iconTwentyThree.fadeInView(0, 1500)

        // time paces the pictures and startTime the texts, each 500 ms apart per item. With length
        // 3, pictures fade in at 1000, 1500 and 2000 ms and texts at 2500, 3000 and 3500 ms; the
        // loop leaves startTime at 4000. This local startTime shadows the answer-timing field and
        // leaves it unchanged.
        var time = 1000L
        var startTime = 1000L + 500L * length
        for (index in 1..length) {
            when (index) {
                1 -> {
                    binding.iconTwo.fadeInView(time)
                    binding.iconThree.fadeInView(time)
                    binding.enTextOne.fadeInView(startTime)
                }

                2 -> {
                    binding.iconFour.fadeInView(time)
                    binding.iconFive.fadeInView(time)
                    binding.enTextTwo.fadeInView(startTime)
                }

                3 -> {
                    binding.iconEight.fadeInView(time)
                    binding.iconNine.fadeInView(time)
                    binding.enTextFour.fadeInView(startTime)
                }

                4 -> {
                    binding.iconSix.fadeInView(time)
                    binding.iconSeven.fadeInView(time)
                    binding.enTextThree.fadeInView(startTime)
                }
            }
            time += 500L
            startTime += 500L
        }
        // isBusy clears after the final startTime, one step past the last text fade-in start, so
        // taps stay ignored through the whole intro.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(startTime)
            isBusy = false
        }
    }

    private fun selectPen(newIndex: Int) {
        // Re-selecting the active pen does nothing.
        if (selectedPen == newIndex) {
            return
        }
        val selectWidth = resources.getDimensionPixelOffset(R.dimen.p85)
        val selectHeight = resources.getDimensionPixelOffset(R.dimen.p47)
        val unSelectWidth = resources.getDimensionPixelOffset(R.dimen.p111)
        val unSelectHeight = resources.getDimensionPixelOffset(R.dimen.p68)
        // The pen being left gets the p85 by p47 size and loses its selected state; the new pen
        // below gets p111 by p68.
        getPenView(selectedPen)?.let {
            it.layoutParams =
                it.layoutParams.apply {
                    width = selectWidth
                    height = selectHeight
                }
            it.isSelected = false
        }
        getPenView(newIndex)?.let {
            it.layoutParams =
                it.layoutParams.apply {
                    width = unSelectWidth
                    height = unSelectHeight
                }
            it.isSelected = true
        }
        selectedPen = newIndex
        // New lines take the chosen pen's color.
        binding.drawLineView.selectedColor = penColors[selectedPen]
    }

    private fun showResult(result: Boolean) {
        // Only one dialog is kept; an earlier one is dismissed before being replaced.
        resultDialog?.dismiss()
        resultDialog =
            createResultDialog(
                result,
                onNext = {
                    QuestionNavigator
                        .openNextQuestion(this@PictureLineActivity)
                }
            ).apply {
                // Replay resets timing, reshuffles the texts, restores pen 1, clears drawn lines
                // and marks, then replays the prompt audio and intro as onCreate does.
                setOnReplay {
                    // 重置答题状态
                    startTime = System.currentTimeMillis()
                    bindItems(pictureInfo!!)

                    selectPen(1)
                    binding.drawLineView.replay()
                    binding.iconSeventeen.visibility = View.GONE
                    binding.iconEighteen.visibility = View.GONE
                    binding.iconTwenty.visibility = View.GONE
                    binding.iconNineteen.visibility = View.GONE

                    playAudio(questionInfo!!.questionAudio)
                    // 播放属性动画
                    doAnimator(
                        pictureInfo?.size ?: DEFAULT_INDEX
                    )
                }
            }
        resultDialog?.show()
        QuestionNavigator.runPendingCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        // Clears the shared slot only if it still holds this page's player, so a player built
        // later by another page stays in place.
        if (androidx.collection.AppGlobals.player === ownPlayer) androidx.collection.AppGlobals.player = null
        ownPlayer?.release()
        ownPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // 取消当前动画
        isAnimationCancelled = true // 标记取消
        animator?.cancel() // 停止当前动画
        animator = null // 重置属性动画对象
        animationDrawable.stopAndReset() // 停止当前播放的动画
        animationDrawable = null
    }
}
