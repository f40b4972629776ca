/*
 * Runs a color-matching question in which up to four question pictures each have a front image
 * (imageSlot5 to imageSlot8) that flips away to show a slot view, and the player drags shuffled
 * color tiles onto the slots. onCreate parses the question structure, fills and shuffles
 * answerIndexes to decide which tile shows which color, and binds a drop check to each DragLayout.
 * Each drop goes through the checkRight lambda, which snaps the tile onto a free slot and records
 * it in placedMap. Once every recorded slot is taken, the answer is graded, revealed with flips,
 * posted through AnswerManager and shown in a result dialog. playIntro and playFlipAnimation
 * preview the colors and keep dragging off while they run; replay from the dialog reshuffles and
 * restarts the intro, and audio goes through a player shared in AppGlobals.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.SelectColorInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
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
import com.google.common.collect.ImmutableList
import app.ui.binding.DragBoardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * All game progress lives in these fields and in view state, so the replay path in showResult has
 * to reset each piece by hand.
 */
class SelectColorActivity : AppCompatActivity() {
    private lateinit var binding: DragBoardBinding

    /**
     * Read from the intent in onCreate; the code after the colorInfo check dereferences it with
     * !!.
     */
    var questionInfo: QuestionInfoItem? = null
    /**
     * Parsed question structure, used as an indexed list whose items carry quesImgUrl and ansUrl;
     * its size decides how many groups are shown and faded in.
     */
    private var colorInfo: SelectColorInfo? = null
    /**
     * Both ids default to -1 from the intent and are only passed on to AnswerManager.postAnswer.
     */
    private var albumId = 0L
    private var storyId = 0L
    /**
     * Set at the start of playIntro and cleared once its delayed flips are launched; the voice
     * icon and front image click handlers ignore taps while it is true.
     */
    private var animating = false
    private var resultDialog: ResultDialog? = null
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Start of the current attempt, sent with the answer; reset on replay.
     */
    private var startTime: Long = 0
    /**
     * Positions of layoutSlot1..4 (view x and y truncated to Int), filled on the first drop; a
     * slot with x or y equal to zero is not recorded. The index in this list is the slot index
     * stored in placedMap.
     */
    private val pointList: MutableList<Point> = mutableListOf()
    /**
     * Permutation of 0..n-1 for n items. Entry k = j means option image j shows color k, and
     * grading expects drag layout k to sit in slot answerIndexes[k].
     */
    private val answerIndexes = mutableListOf<Int>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Drag layout index to the pointList slot it occupies; containsValue checks keep each slot
     * held by at most one layout.
     */
    private val placedMap = mutableMapOf<Int, Int>()
    /**
     * -1 means the extra was absent; otherwise onCreate opens the result dialog at once, treating
     * 1 as correct.
     */
    private var reportResult: Int = -1
    /**
     * A value of 1 hides the previous-question button.
     */
    private var showArrow: Int = -1
    /**
     * Player created by this screen's latest playAudio call, kept so onDestroy can release it even
     * after AppGlobals.player points elsewhere.
     */
    private var audioPlayer: ExoPlayer? = null

    /**
     * playFlipAnimation is static and takes the activity as thiz, which it uses only to switch
     * dragging off and back on.
     */
    companion object {
        // 翻转 source 显示 targetBottom，延迟 duration 后再翻回
        fun playFlipAnimation(
            thiz: SelectColorActivity,
            source: View,
            targetBottom: View,
            duration: Long
        ) {
            // The four animators start together and are staggered by startDelay: source 0 to 90 in
            // 0–200 ms, targetBottom 90 to 180 in 200–400 ms, targetBottom 180 to 90 from
            // 400+duration, source 90 to 0 from 600+duration. With duration 3000 the target is
            // shown from 400 to 3400 ms and the set ends at 3800 ms.
            val animatorSet = AnimatorSet()
            // 执行翻转的动画
            source.rotationY = 0f
            val rotationYAnimator1 = ValueAnimator.ofFloat(0f, 90f).apply {
                interpolator = LinearInterpolator()
                this.duration = 200
                addUpdateListener(ResultFlipAnimatorListener(source, 0))
            }

            // Starting the target at 90 degrees keeps it edge-on until its own animator begins
            // after the 200 ms start delay.
            targetBottom.rotationY = 90f
            val rotationYAnimator2 = ValueAnimator.ofFloat(90f, 180f).apply {
                interpolator = LinearInterpolator()
                this.duration = 200
                startDelay = 200 // Start 200ms after rotationYAnimator1
                addUpdateListener(ColorRotationAnimatorListener(targetBottom, 0))
            }
            // Flip back after a delay
            source.isEnabled = false
            // Source clicks and all drag layouts stay disabled for the whole set, so no tile can
            // be dropped while a color is shown; onAnimationEnd turns both back on.
            thiz.setDragEnabled(false)
            // Despite its name, this animator produces values from 90 down to 0 for source, the
            // reverse of rotationYAnimator1.
            val moveYAnimator = ValueAnimator.ofFloat(90f, 0f).apply {
                interpolator = LinearInterpolator()
                this.duration = 200
                startDelay = 600 + duration// Start after the rotation animation
                addUpdateListener(ResultMoveAnimatorListener(source, 0))
            }
            // Starts 200 ms before moveYAnimator, so the target turns away before the source turns
            // back.
            val downRotationYAnimator = ValueAnimator.ofFloat(180f, 90f).apply {
                interpolator = LinearInterpolator()
                this.duration = 200
                startDelay = 400 + duration
                addUpdateListener(ColorFlipAnimatorListener(targetBottom, 0))
            }
            // Execute all animations together
            animatorSet.playTogether(
                rotationYAnimator1, rotationYAnimator2,
                moveYAnimator, downRotationYAnimator
            )
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Restore the view state
                    source.isEnabled = true
                    // Puts source back at 0 degrees whatever value the update listeners last
                    // applied.
                    source.rotationY = 0f
                    thiz.setDragEnabled(true)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.start()
        }
    }

    /**
     * A zero x or y is treated as not yet positioned, so that slot never enters pointList.
     */
    private fun recordPoint(view: View) {
        if (view.x != 0f && view.y != 0f) {
            pointList.add(Point(view.x.toInt(), view.y.toInt()))
        }
    }

    /**
     * The p30 dimension is converted to pixels for the device; CenterCrop runs before
     * RoundedCorners so the corners are cut on the cropped bitmap.
     */
    private fun loadRoundedImage(imageView: AppCompatImageView, url: String) {
        val cornerRadius =
            imageView.resources.getDimensionPixelOffset(R.dimen.p30)
        Glide.with(this)
            .asBitmap() // 确保我们只加载静态图片
            .load(url)
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(cornerRadius)
                    )
            )
            .into(imageView)
    }

    /**
     * Installs the drop test for one DragLayout: the lambda gets the dropped x and y plus a
     * callback that moves the layout, calls the callback with a snap position on success, and
     * returns true only when the drop lands on a free slot. The view argument supplies just the
     * width and height used by the hit test and snap offset.
     */
    private fun bindDragLayout(index: Int, view: View) {
        getDragLayout(index)?.apply {
            checkRight = { x: Int, y: Int, callback: (toX: Int, toY: Int) -> Unit ->
                if (pointList.isEmpty()) {
                    // Positions are read on the first drop instead of in onCreate, when the slots
                    // may not be laid out yet; replay keeps this list.
                    recordPoint(binding.layoutSlot1)
                    recordPoint(binding.layoutSlot2)
                    recordPoint(binding.layoutSlot3)
                    recordPoint(binding.layoutSlot4)
                }

                val width = view.measuredWidth
                val height = view.measuredHeight
                // 用拖动元素的中心点判断落在哪个区域内，区域已被占用时不放置
                if (placedMap[index] != null) {
                    // A layout dragged again first gives up its old slot, so a drop that misses
                    // leaves it unplaced and the placed count one lower.
                    placedMap.remove(index)
                }
                var find = false
                for ((i, point) in pointList.withIndex()) {
                    // Tests the tile's center against a box of the tile's own size anchored at the
                    // slot's top-left, with strict bounds. Example: width 160 and x 250 give
                    // center 330, which hits a slot at point.x 300 because 300 < 330 < 460.
                    if ((x + width / 2f) > point.x && (x + width / 2f) < (point.x + width)
                        && (y + height / 2f) > point.y && (y + height / 2f) < (point.y + height)
                    ) {
                        // An occupied slot rejects the drop: find stays false and the break below
                        // ends the search at this first matching slot.
                        if (!placedMap.containsValue(i)) {
                            placedMap[index] = i

                            // 让两个元素重叠
                            val w = binding.dragLayoutTop.measuredWidth
                            val h = binding.dragLayoutTop.measuredHeight
                            // Centers dragLayoutTop's size over the slot: with w 200, width 160
                            // and point.x 300, the new x is 300 − 20 = 280. dragLayoutTop's
                            // measured size is used for every layout.
                            callback.invoke(
                                (point.x - ((w - width) / 2f)).roundToInt(),
                                (point.y - ((h - height) / 2f)).roundToInt()
                            )
                            // 判断是否所有匹配都完成
                            if (placedMap.size == pointList.size) {
                                // Completion is measured against pointList.size, so only recorded
                                // slots count; dragging is switched off before grading so
                                // placements cannot change during the check.
                                setDragEnabled(false)
                                // 判断最终结果
                                var result: Boolean = true
                                // The inner index shadows the outer one; layout index is right
                                // only when placedMap holds exactly answerIndexes[index]. Example:
                                // [2,0,1] needs layout 0 in slot 2, layout 1 in slot 0 and layout
                                // 2 in slot 1, and any miss or missing entry makes result false.
                                answerIndexes.forEachIndexed { index, i ->
                                    val entry = placedMap[index]
                                    val resultId = if (entry != null && entry == i) {
                                        R.drawable.ic_right
                                    } else {
                                        result = false
                                        R.drawable.ic_wrong
                                    }
                                    // bringToFront raises the tick or cross above its sibling
                                    // views.
                                    getResultImage(index)?.apply {
                                        visibility = View.VISIBLE
                                        bringToFront()
                                        setImageResource(resultId)
                                    }

                                    // Reveals the slot that answerIndexes[index] names; because
                                    // the list is a permutation, each slot in use is flipped once.
                                    val targetTop = when (i) {
                                        0 -> binding.imageSlot5
                                        1 -> binding.imageSlot6
                                        2 -> binding.imageSlot7
                                        3 -> binding.imageSlot8
                                        else -> null

                                    }
                                    val targetBottom = when (i) {
                                        0 -> binding.layoutSlot1
                                        1 -> binding.layoutSlot2
                                        2 -> binding.layoutSlot3
                                        3 -> binding.layoutSlot4
                                        else -> null
                                    }
                                    // Unlike playFlipAnimation, this reveal has no return half, so
                                    // the colors stay shown after grading.
                                    if (targetTop != null && targetBottom != null) {
                                        // 翻转显示正确答案
                                        val animatorSet = AnimatorSet()
                                        targetTop.rotationY = 0f
                                        val rotationYAnimator1 = ValueAnimator.ofFloat(0f, 90f).apply {
                                            interpolator = LinearInterpolator()
                                            duration = 200
                                            addUpdateListener(
                                                ResultFlipAnimatorListener(
                                                    targetTop,
                                                    1
                                                )
                                            )
                                        }

                                        targetBottom.rotationY = 90f
                                        val rotationYAnimator2 =
                                            ValueAnimator.ofFloat(90f, 180f).apply {
                                                interpolator = LinearInterpolator()
                                                duration = 200
                                                startDelay = 200 // Start 200ms after rotationYAnimator1
                                                addUpdateListener(
                                                    ColorRotationAnimatorListener(
                                                        targetBottom,
                                                        1
                                                    )
                                                )
                                            }
                                        // Execute both animations together
                                        animatorSet.playTogether(
                                            rotationYAnimator1,
                                            rotationYAnimator2
                                        )
                                        animatorSet.start()
                                    }
                                }
                                // 调用接口
                                AnswerManager.postAnswer(
                                    albumId,
                                    storyId,
                                    questionInfo!!.id,
                                    result,
                                    startTime,
                                ) {
                                    // The dialog opens from AnswerManager's completion callback,
                                    // so it appears only when postAnswer invokes it.
                                    showResult(result)
                                }
                            }
                            find = true
                        }
                        break
                    }
                }
                find
            }
        }
    }

    /**
     * Hides the slots and front images, fades in the title, voice icon and the first maxIndex drag
     * layouts, then after 1.5 s shows the slots and previews the colors with 3000 ms flips. All
     * four flips run even when fewer items exist.
     */
    private fun playIntro(maxIndex: Int) {
        animating = true
        setDragEnabled(false)
        // 在入场动画结束前锁定点击
        binding.imageSlot5.isEnabled = false
        binding.imageSlot6.isEnabled = false
        binding.imageSlot7.isEnabled = false
        binding.imageSlot8.isEnabled = false
        // Alpha 0 hides the slots and front images until the delayed block restores 1; fadeInView
        // handles the other views.
        setItemAlpha(0f)
        binding.titleText.fadeInView(duration = 1500)
        binding.imageSlot15.fadeInView(duration = 1500)
        for (i in 1..maxIndex) {
            when (i) {
                1 -> binding.dragLayoutTop.fadeInView(1000)
                2 -> binding.dragLayoutBottom.fadeInView(1000)
                3 -> binding.dragLayoutLeft.fadeInView(1000)
                4 -> binding.dragLayoutRight.fadeInView(1000)
            }
        }
        // The delay runs in lifecycleScope, so it is dropped if the activity is destroyed first;
        // view changes switch back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000L + 500)
            withContext(Dispatchers.Main) {
                setItemAlpha(1f)
                // These flips' end listeners re-enable imageSlot5..8, disabled above, and turn
                // dragging back on about 3.8 s later.
                playFlipAnimation(this@SelectColorActivity, binding.imageSlot5, binding.layoutSlot1, 3000)
                playFlipAnimation(this@SelectColorActivity, binding.imageSlot6, binding.layoutSlot2, 3000)
                playFlipAnimation(this@SelectColorActivity, binding.imageSlot7, binding.layoutSlot3, 3000)
                playFlipAnimation(this@SelectColorActivity, binding.imageSlot8, binding.layoutSlot4, 3000)
            }
            // Cleared once the flips are launched, not when they finish; the flips themselves keep
            // dragging off until they end.
            animating = false
        }
    }

    /**
     * Indexes 0..3 map to the four drag layouts; any other value gives null, which callers skip
     * with ?.
     */
    private fun getDragLayout(index: Int): DragLayout? {
        return when (index) {
            0 -> binding.dragLayoutTop
            1 -> binding.dragLayoutBottom
            2 -> binding.dragLayoutLeft
            3 -> binding.dragLayoutRight
            else -> null
        }
    }

    /**
     * Option image j shows whichever color answerIndexes assigned to it; same 0..3 range as
     * getDragLayout.
     */
    private fun getOptionImage(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> binding.imageSlot1
            1 -> binding.imageSlot2
            2 -> binding.imageSlot3
            3 -> binding.imageSlot4
            else -> null
        }
    }

    /**
     * Tick or cross mark for drag layout index; replay hides it again.
     */
    private fun getResultImage(index: Int): ImageView? {
        return when (index) {
            0 -> binding.imageSlot9
            1 -> binding.imageSlot10
            2 -> binding.imageSlot11
            3 -> binding.imageSlot12
            else -> null
        }
    }

    /**
     * The corner radius is a fixed 100 px rather than a dimension resource, so it does not follow
     * screen density.
     */
    private fun loadImage(view: AppCompatImageView, url: String) {
        val p50 = 100
        Glide.with(this).asBitmap().load(url)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(p50))).into(view)
    }

    /**
     * Restarts the voice icon animation. Any earlier player held in the shared slot is stopped
     * and released before a new one is built, so only one plays at a time.
     */
    fun playAudio(url: String?) {
        animationDrawable.stopAndReset()
        animationDrawable = null
        // imageSlot15 must hold an AnimationDrawable or this cast throws; the icon animation
        // starts even when url is null or empty, and then only onPause or the next playAudio stops
        // it.
        animationDrawable = (binding.imageSlot15.drawable as AnimationDrawable)
        animationDrawable?.start()

        if (!url.isNullOrEmpty()) {
            androidx.collection.AppGlobals.player?.stop()
            androidx.collection.AppGlobals.player?.release()
            val exoPlayer = ExoPlayer.Builder(this)
                .also {
                    val renderFactory = DefaultRenderersFactory(this)
                        .apply {
                            // Decoder fallback lets ExoPlayer try another decoder when the first
                            // one fails to initialize.
                            setEnableDecoderFallback(true)
                        }
                    it.setRenderersFactory(renderFactory)
                }
                .build()
            val mediaItem = MediaItem.fromUri(Uri.parse(url))
            // true resets playback to the start of the single item.
            exoPlayer.setMediaItems(ImmutableList.of(mediaItem), true)
            // Stops and clears the icon animation when ExoPlayerPlayListener invokes its callback.
            exoPlayer.addListener(ExoPlayerPlayListener {
                animationDrawable.stopAndReset()
                animationDrawable = null
            })
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            // Stored so that the next playAudio call can stop and release this player.
            androidx.collection.AppGlobals.player = exoPlayer
            audioPlayer = exoPlayer
        }
    }

    /**
     * Both the flip code and grading toggle all four drag layouts through this one call.
     */
    private fun setDragEnabled(enable: Boolean) {
        binding.dragLayoutTop.isEnabled = enable
        binding.dragLayoutBottom.isEnabled = enable
        binding.dragLayoutLeft.isEnabled = enable
        binding.dragLayoutRight.isEnabled = enable
    }

    /**
     * Front images and slot views are faded as one set: playIntro sets 0, then 1 after its delay.
     */
    private fun setItemAlpha(alpha: Float) {
        binding.imageSlot5.alpha = alpha
        binding.imageSlot6.alpha = alpha
        binding.imageSlot7.alpha = alpha
        binding.imageSlot8.alpha = alpha
        binding.layoutSlot1.alpha = alpha
        binding.layoutSlot2.alpha = alpha
        binding.layoutSlot3.alpha = alpha
        binding.layoutSlot4.alpha = alpha
    }

    private fun showResult(correct: Boolean) {
        // Dismissing any earlier dialog first keeps replays from stacking dialogs.
        resultDialog?.dismiss()

        val dialog = createResultDialog(correct) {
            QuestionNavigator.openNextQuestion(this)
        }
        // Replay keeps pointList, so slot positions are not re-measured; only placements, marks,
        // the shuffle, images, audio and the intro are reset.
        dialog.setOnReplay {
            // 还原起始答题时间
            startTime = System.currentTimeMillis()
            // 清理
            placedMap.clear()
            // Because answerIndexes is a permutation, going through its values hides every result
            // mark in use.
            answerIndexes.forEach {
                getResultImage(it)?.visibility = View.GONE
            }
            // 重新打乱
            answerIndexes.shuffle()
            // 重新赋值
            answerIndexes.forEachIndexed { one, two ->
                // 加载颜色
                getOptionImage(two)?.apply {
                    // Same mapping as onCreate: option image answerIndexes[k] gets color k.
                    loadImage(this, colorInfo!![one].ansUrl)
                }
                // Each layout returns to its starting place before the intro runs again.
                getDragLayout(one)?.returnToOrigin()
            }
            playAudio(questionInfo!!.questionAudio)
            // 具体内容重置再播放
            playIntro(answerIndexes.size)
        }

        resultDialog = dialog
        dialog.show()
        // Called on every showResult, including the immediate one triggered by reportResult.
        QuestionNavigator.runPendingCallback()
    }

    /**
     * Order matters: the extras and parsed structure must exist before the intro, images, drop
     * checks and click handlers, and startTime is taken once setup is done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DragBoardBinding.inflate(
            layoutInflater,
        )
        setContentView(binding.root)
        val window = window
        // The translucent flag and transparent color let the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        // 非指定账号时禁止截屏录屏
        if (!"login.phone".equals("13800000000", false)) {
            // FLAG_SECURE blocks screenshots and screen recording of this window.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // 获取传入参数
        intent?.apply {
            // Missing extras leave the ids and both flags at -1, which later checks treat as
            // absent.
            questionInfo = getParcelableExtra("question_info")
            albumId = getLongExtra("album_id", -1L)
            storyId = getLongExtra("story_id", -1L)
            reportResult = getIntExtra("report_result", -1)
            showArrow = getIntExtra("show_arrow", -1)
        }

        colorInfo = parseJson(questionInfo?.questionStructure, SelectColorInfo::class.java)
        // A missing or unparsable structure closes the screen before any view setup, so the !!
        // uses of colorInfo below never see null.
        if (colorInfo == null) {
            finish()
            return
        }

        // 进入入场动画
        playIntro(colorInfo!!.size)

        // 初始化
        binding.imageTopLeft.setDebouncedClickListener {
            onBackPressed()
        }

        binding.titleText.text = questionInfo!!.questionIntroduce
        binding.imageSlot15.setDebouncedClickListener {
            // While the intro runs the tap returns true without playing audio.
            if (animating) {
                return@setDebouncedClickListener true
            }
            // 播放音频
            playAudio(questionInfo!!.questionAudio)
            false
        }

        // 加载显示的图
        colorInfo?.forEachIndexed { index, it ->
            when (index) {
                // Only indexes 0..3 are handled, so items past the fourth get no picture and no
                // answerIndexes entry; each handled item shows its group and front image.
                0 -> {
                    loadRoundedImage(binding.imageTopRight, it.quesImgUrl)
                    answerIndexes.add(index)
                    binding.groupTop.visibility = View.VISIBLE
                    binding.imageSlot5.visibility = View.VISIBLE
                }

                1 -> {
                    loadRoundedImage(binding.imageBottomLeft, it.quesImgUrl)
                    answerIndexes.add(index)
                    binding.groupBottom.visibility = View.VISIBLE
                    binding.imageSlot6.visibility = View.VISIBLE
                }

                2 -> {
                    loadRoundedImage(binding.imageBottomRight, it.quesImgUrl)
                    answerIndexes.add(index)
                    binding.groupLeft.visibility = View.VISIBLE
                    binding.imageSlot7.visibility = View.VISIBLE
                }

                3 -> {
                    loadRoundedImage(binding.imageCenter, it.quesImgUrl)
                    answerIndexes.add(index)
                    binding.groupRight.visibility = View.VISIBLE
                    binding.imageSlot8.visibility = View.VISIBLE
                }
            }
        }

        // 初始化 DragLayout
        pointList.clear()
        // All four layouts are bound with layoutSlot1, so every hit test and snap offset uses
        // layoutSlot1's measured size, and all four are bound even when fewer items exist.
        bindDragLayout(0, binding.layoutSlot1)
        bindDragLayout(1, binding.layoutSlot1)
        bindDragLayout(2, binding.layoutSlot1)
        bindDragLayout(3, binding.layoutSlot1)

        // 加载选项图
        answerIndexes.shuffle()
        // Option image answerIndexes[k] gets color k; after a shuffle to [1,0], option image 1
        // shows color 0 and option image 0 shows color 1.
        answerIndexes.forEachIndexed { one, two ->
            // 加载颜色
            getOptionImage(two)?.apply {
                loadImage(this, colorInfo!![one].ansUrl)
            }
        }
        // Tapping a front image previews its slot's color for 2000 ms, ignored during the intro;
        // the flip keeps dragging off until it ends.
        binding.imageSlot5.setDebouncedClickListener { v ->
            if (animating) {
                return@setDebouncedClickListener true
            }
            playFlipAnimation(this@SelectColorActivity, v, binding.layoutSlot1, 2000)
            false
        }
        binding.imageSlot6.setDebouncedClickListener { v ->
            if (animating) {
                return@setDebouncedClickListener true
            }
            playFlipAnimation(this@SelectColorActivity, v, binding.layoutSlot2, 2000)
            false
        }
        binding.imageSlot7.setDebouncedClickListener { v ->
            if (animating) {
                return@setDebouncedClickListener true
            }
            playFlipAnimation(this@SelectColorActivity, v, binding.layoutSlot3, 2000)
            false
        }
        binding.imageSlot8.setDebouncedClickListener { v ->
            if (animating) {
                return@setDebouncedClickListener true
            }
            playFlipAnimation(this@SelectColorActivity, v, binding.layoutSlot4, 2000)
            false
        }

        // Posted to the main looper, so playback starts in a later message after onCreate has
        // returned.
        handler.post { playAudio(questionInfo!!.questionAudio) }

        startTime = System.currentTimeMillis()

        // 上一项点击事件
        binding.imageSlot13.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }
        // 下一个点击事件
        binding.imageSlot14.setDebouncedClickListener {
            // When tryAdvance returns true, the screen closes through onBackPressed.
            if (QuestionNavigator.tryAdvance(this)) {
                // 执行页面关闭
                onBackPressed()
            }
        }
        // 隐藏提示箭头
        if (showArrow == 1) {
            // imageSlot13 is the previous-question button wired just above.
            binding.imageSlot13.visibility = View.GONE
        }
        // 直接触发作答结果
        if (reportResult != -1) {
            // The dialog opens over the intro started earlier; replay from it resets the board as
            // after a finished attempt.
            showResult(reportResult == 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing keeps the dialog's window from outliving the activity.
        resultDialog?.dismiss()
        // The global is cleared only while it still points at this screen's player, so a player
        // started elsewhere is left alone.
        if (androidx.collection.AppGlobals.player === audioPlayer) {
            androidx.collection.AppGlobals.player = null
        }
        audioPlayer?.release()
        audioPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // Only the icon animation stops on pause; the player is released in onDestroy.
        animationDrawable.stopAndReset()
        animationDrawable = null
    }
}
