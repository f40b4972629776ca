/*
 * Runs a drag-to-place puzzle: the question's JSON structure is parsed into up to three rows of
 * grid items, and in each row an item flagged as the answer leaves a slot that one of up to three
 * draggable images must fill. onCreate binds the rows through bindItem, which collects the answer
 * slot views, while onCreate records each answer's ((row, column), url) pair and hooks each drag
 * image to tryPlaceAnswer. shuffleAndLoadAnswers then deals the shuffled pairs onto the drag
 * images, and the question audio starts. tryPlaceAnswer records placements in selectedMap and,
 * once every slot is filled, grades them, posts the answer and opens the result dialog, whose
 * replay action reshuffles and resets the board. Audio goes through one player shared app-wide,
 * which onDestroy releases only if this screen created it.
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
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.IconGridBaseBinding
import app.ui.binding.ImageEditBaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.FindRuleInfo
import com.cmcc.hbb.android.app.hbbqm.bean.FindRuleItem
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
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
import com.google.common.collect.ImmutableList
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FindRuleActivity : AppCompatActivity() {
    /**
     * Assigned first thing in onCreate; every other member reads it, so nothing may touch it
     * before inflation.
     */
    lateinit var binding: ImageEditBaseBinding
    var questionInfo: QuestionInfoItem? = null
    /**
     * Parsed rows of the question; when parsing yields null the activity finishes before binding
     * anything.
     */
    var ruleInfoList: FindRuleInfo? = null
    var albumId: Long = 0
    var storyId: Long = 0
    var resultDialog: ResultDialog? = null
    /**
     * Reset on every shuffle, including replay, and sent with the answer so timing covers only the
     * current attempt.
     */
    var startTime: Long = 0
    /**
     * The speaker animation taken from imageTen; it is stopped and dropped on a new play, in the
     * playback listener's callback, and in onPause.
     */
    var animationDrawable: AnimationDrawable? = null
    /**
     * Main-thread handler used to defer the first playback; its queue is cleared in onDestroy so
     * no play runs after teardown.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The player this screen created; onDestroy compares it with the shared global slot so a
     * player owned by another screen is left alone.
     */
    private var player: ExoPlayer? = null
    /**
     * -1 means no result to show; any other value opens the result dialog at the end of onCreate,
     * correct only when it is 1.
     */
    var reportResult = -1
    /**
     * A value of 1 hides the previous-question button.
     */
    var showArrow = -1
    /**
     * Answer slot views in binding order, row by row, so slot indices follow the order the answer
     * items were bound.
     */
    val answerViews = ArrayList<View>()
    /**
     * Slot coordinates computed once, on the first placement attempt, from the slot views visible
     * at that moment; never cleared on replay, so the cached positions are reused.
     */
    val answerPoints = ArrayList<Point>()
    /**
     * One ((row, column), url) entry per answer item; after shuffling, entry j is the image shown
     * on drag image j, which is how grading links drags to answers.
     */
    val answerPairs = ArrayList<Pair<Pair<Int, Int>, String>>()
    /**
     * Drag image index to slot index in answerPoints; each drag holds at most one slot, and a slot
     * already present as a value cannot take a second image.
     */
    val selectedMap = LinkedHashMap<Int, Int>()

    companion object {
        private const val ZERO_ALPHA = 0f
        private const val ONE_ALPHA = 1f
        private const val ANIMATION_DURATION = 200L
        private const val ZERO_INDEX = 0

        // Fades the view from 0 to 1 alpha over 200 ms, making it visible when the animation
        // starts so the fade is seen; fillAfter keeps the final alpha.
        fun showView(activity: FindRuleActivity, view: AppCompatImageView) {
            val alphaAnim = AlphaAnimation(
                ZERO_ALPHA,
                ONE_ALPHA
            ).apply {
                fillAfter = true
                duration = ANIMATION_DURATION
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        view.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            view.startAnimation(alphaAnim)
        }

        // Fades the view out over 200 ms and sets it INVISIBLE only at the end, so the layout
        // space stays reserved and the fade-out is not cut short.
        fun hideView(activity: FindRuleActivity, view: AppCompatImageView) {
            val alphaAnim = AlphaAnimation(
                ONE_ALPHA,
                ZERO_ALPHA
            ).apply {
                fillAfter = true
                duration = ANIMATION_DURATION
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            view.startAnimation(alphaAnim)
        }

        // Hit-tests the drag image's centre against each answer slot and, on a free slot, snaps
        // the image there through success and returns true; otherwise it returns false. Example:
        // slot at (100, 400), drag image 80x80 dropped at (70, 380) gives centre (110, 420),
        // inside (100..180, 400..480), so it is placed; with a 100-wide slot image, setX = 100 +
        // (100 - 80) * 0.5 = 110.
        fun tryPlaceAnswer(
            activity: FindRuleActivity,
            idx: Int,
            view: View,
            x: Int,
            y: Int,
            success: (setX: Int, setY: Int) -> Unit
        ): Boolean {
            // 记录答案位置的坐标
            if (activity.answerPoints.isEmpty()) {
                // Only visible slots are recorded, so the index of a point is its position among
                // visible slots; y adds the parent's y while x uses the slot's own x as is. If no
                // slot is visible yet the list stays empty, the loop below never matches, and the
                // next call tries again.
                activity.answerViews.forEach { answerView ->
                    val parent = answerView.parent as View
                    if (answerView.visibility == View.VISIBLE) {
                        activity.answerPoints.add(
                            Point(
                                answerView.x.toInt(),
                                answerView.y.toInt() + parent.y.toInt()
                            )
                        )
                    }
                }
            }

            // The hit box below is sized by the drag image, not the slot, and its edges are
            // exclusive.
            val dragWidth = view.measuredWidth // 拖拽控件宽度
            val dragHeight = view.measuredHeight // 拖拽控件高度
            // The first grid's icon7 serves as the reference slot size for every row.
            val answerWidth = activity.binding.itemOne!!.icon7.measuredWidth // 拖拽目标图片宽度
            val answerHeight = activity.binding.itemOne!!.icon7.measuredHeight // 拖拽目标图片高度
            val centerX = x + dragWidth * 0.5f // 拖拽中心X轴位置
            val centerY = y + dragHeight * 0.5f // 拖拽中心Y轴位置

            // 清除该拖拽图片之前的放置记录
            if (activity.selectedMap[idx] != null) {
                // Freeing this image's earlier slot first lets it be dropped back on the same
                // slot; a drop that then misses every slot leaves the image unplaced.
                activity.selectedMap.remove(idx)
            }

            // 计算是否能放入
            for ((i, point) in activity.answerPoints.withIndex()) {
                if (centerX > point.x && centerX < point.x + dragWidth) {
                    if (centerY > point.y && centerY < point.y + dragHeight) {
                        if (activity.selectedMap.containsValue(i)) {
                            // The slot belongs to another drag image, so the drop is refused and
                            // this image stays unplaced.
                            return false
                        }

                        // 调整X轴居中
                        val setX = point.x + (answerWidth - dragWidth) * 0.5f
                        // 调整Y轴居中
                        val setY = point.y + (answerHeight - dragHeight) * 0.5f
                        // 拖拽覆盖指定位置
                        val correctX = setX.roundToInt()
                        val correctY = setY.roundToInt()

                        // Recorded before calling success, so the completeness check right below
                        // already counts this placement.
                        activity.selectedMap[idx] = i
                        success(correctX, correctY)

                        // 收集完成之后，提交答案
                        if (activity.selectedMap.size == activity.answerPoints.size) {
                            activity.binding.dragImageOne.isEnabled = false
                            activity.binding.dragImageTwo.isEnabled = false
                            activity.binding.dragImageThree.isEnabled = false

                            var correct = true

                            // selectedMap[j] must equal the row of the pair dealt to drag image j;
                            // this works because slots are indexed in binding order, so with one
                            // answer per row slot i is row i. Only the first three entries get a
                            // right/wrong mark, but every entry counts toward the result.
                            activity.answerPairs.withIndex().forEach { (j, iPair) ->
                                // 显示对错标记
                                val goneView = when (j) {
                                    0 -> {
                                        activity.binding.imageFive
                                    }

                                    1 -> {
                                        activity.binding.imageSix
                                    }

                                    2 -> {
                                        activity.binding.imageSeven
                                    }

                                    else -> {
                                        null
                                    }
                                }
                                val value = activity.selectedMap[j]
                                val keyIndex = iPair.first.first
                                // A drag image that was never placed also counts as wrong.
                                if (value == null || value != keyIndex) {
                                    correct = false
                                    goneView?.setImageResource(R.drawable.ic_wrong)
                                } else {
                                    goneView?.setImageResource(R.drawable.ic_right)
                                }
                                goneView?.visibility = View.VISIBLE
                                goneView?.bringToFront()
                            }

                            // The result dialog opens only from the post callback, after grading
                            // is fixed.
                            AnswerManager.postAnswer(
                                activity.albumId,
                                activity.storyId,
                                activity.questionInfo!!.id,
                                correct,
                                activity.startTime
                            ) {
                                activity.showResult(correct)
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Restarts timing, shuffles the answer pairs and loads each of the first three urls into the
     * matching drag image; it must run after answerPairs is filled, or nothing is loaded.
     */
    fun shuffleAndLoadAnswers() {
        startTime = System.currentTimeMillis()
        // 打乱拖拽答案
        Collections.shuffle(answerPairs)
        answerPairs.withIndex().forEach { (i, pair) ->
            when (i) {
                0 -> {
                    loadImage(pair.second, binding.dragImageOne)
                }

                1 -> {
                    loadImage(pair.second, binding.dragImageTwo)
                }

                2 -> {
                    loadImage(pair.second, binding.dragImageThree)
                }
            }
        }
    }

    /**
     * Maps column index 0..5 to one image view (icon1..icon6) and one slot view (icon7..icon12) in
     * the given grid, showing both; other indices are ignored. For an answer item the image is
     * left unloaded and the slot view is registered in answerViews instead.
     */
    fun bindItem(i: Int, d: IconGridBaseBinding, data: FindRuleItem) {
        when (i) {
            0 -> {
                d.icon1.visibility = View.VISIBLE
                d.icon7.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon7)
                    return
                }
                loadImage(data.url, d.icon1)
            }

            1 -> {
                d.icon2.visibility = View.VISIBLE
                d.icon8.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon8)
                    return
                }
                loadImage(data.url, d.icon2)
            }

            2 -> {
                d.icon3.visibility = View.VISIBLE
                d.icon9.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon9)
                    return
                }
                loadImage(data.url, d.icon3)
            }

            3 -> {
                d.icon4.visibility = View.VISIBLE
                d.icon10.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon10)
                    return
                }
                loadImage(data.url, d.icon4)
            }

            4 -> {
                d.icon5.visibility = View.VISIBLE
                d.icon11.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon11)
                    return
                }
                loadImage(data.url, d.icon5)
            }

            5 -> {
                d.icon6.visibility = View.VISIBLE
                d.icon12.visibility = View.VISIBLE
                if (data.answerFlag) {
                    answerViews.add(d.icon12)
                    return
                }
                loadImage(data.url, d.icon6)
            }
        }
    }

    /**
     * Loads the url with centre crop and 10 px rounded corners; the request is tied to this
     * activity's lifecycle through Glide.with(this).
     */
    fun loadImage(url: String, imageView: AppCompatImageView) {
        Glide.with(this)
            .asDrawable()
            .load(url)
            .apply(
                RequestOptions().transform(CenterCrop(), RoundedCorners(10))
            )
            .into(imageView)
    }

    /**
     * Restarts the speaker animation before anything else, so a tap gives feedback even when there
     * is no url; the cast requires imageTen's drawable to be an AnimationDrawable.
     */
    fun playAudio(playUrl: String?) {
        animationDrawable.stopAndReset()
        animationDrawable = null
        animationDrawable = binding.imageTen.drawable as AnimationDrawable
        animationDrawable?.start()

        if (playUrl.isNullOrEmpty()) {
            return
        }
        // 开始播放
        androidx.collection.AppGlobals.player?.stop()
        androidx.collection.AppGlobals.player?.release()
        val build = ExoPlayer.Builder(this)
        // Decoder fallback lets playback try another decoder if the preferred one fails to
        // initialise.
        build.setRenderersFactory(DefaultRenderersFactory(this).setEnableDecoderFallback(true))
            .build().apply {
                val item = MediaItem.fromUri(Uri.parse(playUrl))
                // resetPosition true starts the item from its beginning.
                setMediaItems(ImmutableList.of(item), true)
                addListener(ExoPlayerPlayListener {
                    animationDrawable.stopAndReset()
                    animationDrawable = null
                })
                prepare()
                playWhenReady = true
            }.let {
                // Stored both globally and locally; the local copy is what lets onDestroy tell
                // whether the global player is still this screen's.
                androidx.collection.AppGlobals.player = it
                player = it
            }
    }

    /**
     * Replaces any open dialog with a new one whose next action opens the next question; the
     * replay action resets the board and replays the question audio.
     */
    fun showResult(isRight: Boolean) {
        resultDialog?.dismiss()
        resultDialog = createResultDialog(isRight) {
            QuestionNavigator.openNextQuestion(this)
        }.apply {
            setOnReplay {
                // Reshuffling also deals new images to the drag views before the selections are
                // cleared; answerPoints keeps its cached slot coordinates.
                shuffleAndLoadAnswers()
                selectedMap.clear()
                // For each existing row: re-show its overlay, hide its right/wrong mark, send its
                // drag image back and re-enable it.
                ruleInfoList?.forEachIndexed { i, item ->
                    when (i) {
                        0 -> {
                            showView(this@FindRuleActivity, binding.imageTwo)
                            binding.imageFive.visibility = View.GONE
                            binding.dragImageOne.returnToOrigin()
                            binding.dragImageOne.isEnabled = true
                        }

                        1 -> {
                            showView(this@FindRuleActivity, binding.imageThree)
                            binding.imageSix.visibility = View.GONE
                            binding.dragImageTwo.returnToOrigin()
                            binding.dragImageTwo.isEnabled = true
                        }

                        2 -> {
                            showView(this@FindRuleActivity, binding.imageFour)
                            binding.imageSeven.visibility = View.GONE
                            binding.dragImageThree.returnToOrigin()
                            binding.dragImageThree.isEnabled = true
                        }
                    }
                }

                playAudio(questionInfo!!.questionAudio)
            }
        }.also {
            it.show()
        }
        // Runs after the dialog is shown, so whatever is pending sees the result dialog already
        // open.
        QuestionNavigator.runPendingCallback()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageEditBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            if (!"login.phone".equals("13000000000", false)) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        intent?.apply {
            // Missing extras fall back to -1 for the ids and flags; a missing question leaves
            // questionStructure null, which the parse below turns into a finish.
            questionInfo = getParcelableExtra("question_info")
            albumId = getLongExtra("album_id", -1)
            storyId = getLongExtra("story_id", -1)
            reportResult = getIntExtra("report_result", -1)
            showArrow = getIntExtra("show_arrow", -1)
        }
        // A null result ends the screen here, before any binding reads ruleInfoList.
        ruleInfoList = parseJson(questionInfo?.questionStructure, FindRuleInfo::class.java)
        if (ruleInfoList == null) {
            finish()
            return
        }
        val ruleSize = ruleInfoList?.size
        // Rows 1..size fade in their layout, overlay and drag image; sizes above 3 fade nothing
        // more, and size 0 gives an empty range. The !! holds because null was handled above.
        binding.titleText.fadeInView(duration = 1500)
        binding.imageTen.fadeInView(duration = 1500)
        (1..ruleSize!!).withIndex()
            .forEach { (_, i) ->
                when (i) {
                    1 -> {
                        binding.layoutTop.fadeInView(1000)
                        binding.imageTwo.fadeInView(1500)
                        binding.dragImageOne.fadeInView(1500)
                    }

                    2 -> {
                        binding.layoutMiddle.fadeInView(1000)
                        binding.imageThree.fadeInView(1500)
                        binding.dragImageTwo.fadeInView(1500)
                    }

                    3 -> {
                        binding.layoutBottom.fadeInView(1000)
                        binding.imageFour.fadeInView(1500)
                        binding.dragImageThree.fadeInView(1500)
                    }
                }
            }

        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000L)
        }

        // 绑定数据
        ruleInfoList?.withIndex()?.forEach { (i, item) ->
            when (i) {
                0 -> {
                    binding.groupFirst.visibility = View.VISIBLE
                    item.rowItemList?.withIndex()
                        ?.forEach { (index, data) ->
                            bindItem(index, binding.itemOne!!, data)
                            if (data.answerFlag) {
                                answerPairs.add(Pair(Pair(i, index), data.url))
                                binding.dragImageOne.apply {
                                    checkRight = { x, y, success ->
                                        tryPlaceAnswer(this@FindRuleActivity, ZERO_INDEX, this, x, y, success)
                                    }
                                    // The overlay follows the last drag: shown on a hit, hidden on
                                    // a miss. The visibility checks avoid restarting a fade that
                                    // has already run.
                                    onEndDrag = { hited ->
                                        val image = binding.imageTwo
                                        if (hited) {
                                            // 移动到图片区域才会显示
                                            if (image.visibility != View.VISIBLE) {
                                                showView(this@FindRuleActivity, image)
                                            }
                                        } else {
                                            if (image.visibility == View.VISIBLE) {
                                                hideView(this@FindRuleActivity, image)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }

                1 -> {
                    binding.groupSecond.visibility = View.VISIBLE
                    item.rowItemList?.withIndex()?.forEach { (index, data) ->
                        bindItem(index, binding.itemTwo!!, data)
                        if (data.answerFlag) {
                            answerPairs.add(Pair(Pair(i, index), data.url))
                            binding.dragImageTwo.apply {
                                checkRight = { x, y, success ->
                                    tryPlaceAnswer(
                                        this@FindRuleActivity,
                                        1,
                                        this,
                                        x,
                                        y,
                                        success
                                    )
                                }
                                onEndDrag = { hited ->
                                    val image = binding.imageThree
                                    if (hited) {
                                        // 移动到图片区域才会显示
                                        if (image.visibility != View.VISIBLE) {
                                            showView(this@FindRuleActivity, image)
                                        }
                                    } else {
                                        if (image.visibility == View.VISIBLE) {
                                            hideView(this@FindRuleActivity, image)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                2 -> {
                    binding.groupThird.visibility = View.VISIBLE
                    item.rowItemList?.withIndex()?.forEach { (index, data) ->
                        bindItem(index, binding.itemThree!!, data)
                        if (data.answerFlag) {
                            answerPairs.add(Pair(Pair(i, index), data.url))
                            binding.dragImageThree.apply {
                                checkRight = { x, y, success ->
                                    tryPlaceAnswer(
                                        this@FindRuleActivity,
                                        2,
                                        this,
                                        x,
                                        y,
                                        success
                                    )
                                }

                                onEndDrag = { hited ->
                                    val image = binding.imageFour
                                    if (hited) {
                                        // 移动到图片区域才会显示
                                        if (image.visibility != View.VISIBLE) {
                                            showView(this@FindRuleActivity, image)
                                        }
                                    } else {
                                        if (image.visibility == View.VISIBLE) {
                                            hideView(this@FindRuleActivity, image)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The back icon acts like the system back button.
        binding.imageOne.setDebouncedClickListener { onBackPressed() }
        binding.titleText.text = questionInfo!!.questionIntroduce
        // 播放音频事件处理
        binding.imageTen.setDebouncedClickListener {
            playAudio(questionInfo!!.questionAudio)
        }

        // Posted so the first playback starts after onCreate returns.
        handler.post { playAudio(questionInfo!!.questionAudio) }

        // Runs only after all rows are bound, since it deals from answerPairs.
        shuffleAndLoadAnswers()

        binding.imageEight.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }
        binding.imageNine.setDebouncedClickListener {
            // Leaves the screen when tryAdvance returns true.
            if (QuestionNavigator.tryAdvance(this)) {
                onBackPressed()
            }
        }

        if (showArrow == 1) {
            binding.imageEight.visibility = View.GONE
        }

        // Shows a result right away when the launcher passed one in.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    /**
     * Dismisses the dialog and drops queued posts so no dialog or playback outlives the screen.
     */
    public override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
        // Identity check: the shared player is released only if it is still the one created here.
        if (player != null && androidx.collection.AppGlobals.player === player) {
            androidx.collection.AppGlobals.player?.release()
            androidx.collection.AppGlobals.player = null
        }
        player = null
    }

    /**
     * Only the speaker animation stops here; the player itself is not paused.
     */
    public override fun onPause() {
        super.onPause()
        animationDrawable.stopAndReset()
        animationDrawable = null
    }
}
