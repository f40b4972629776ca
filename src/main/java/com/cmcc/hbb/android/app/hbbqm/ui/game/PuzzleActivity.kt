/*
 * Runs a picture-puzzle question screen that reads the question and its puzzle layout from the
 * launching intent. It builds a draggable piece view, a grid overlay and a reference image. A drop
 * callback snaps each piece into a grid cell and, once every cell is filled, reports whether each
 * piece sits in its target cell. A result dialog lets the player shuffle and replay. The clip
 * player is held in a shared global, so each new clip replaces the old one and onDestroy releases
 * it.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.AppGlobals
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.bean.PuzzleInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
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
import app.ui.binding.PuzzleLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections

class PuzzleActivity : AppCompatActivity() {
    private lateinit var binding: PuzzleLayoutBinding
    var questionInfo: QuestionInfoItem? = null
    private var albumId: Long = 0
    private var storyId: Long = 0
    /**
     * Set in onCreate and reset on replay; passed to AnswerManager.postAnswer when the board
     * fills.
     */
    private var startTime: Long = 0

    private var voiceAnimation: AnimationDrawable? = null
    private var resultDialog: ResultDialog? = null
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Fades in the title and the audio button over 1500 ms.
     */
    private fun startAnimations() {
        binding.titleView.fadeInView(duration = 1500L)
        binding.imageView5.fadeInView(duration = 1500L)
        val delayMillis = 1500L
        lifecycleScope.launch(Dispatchers.IO) {
            // Waits until the fade-in animations have finished
            delay(delayMillis)
        }
    }

    private var initCount = 1
    /**
     * The piece view's init returns whether the image needed splitting; only then is
     * GameDispatchRunnable posted, 10 ms later on the main looper. initCount only numbers the log
     * lines.
     */
    fun initImage(info: PuzzleInfo) {
        val split = binding.puzzleImageView.init(info.row, info.col, info.imgUrl)
        println("initImage --> needInit=$split count=${initCount++}")
        if (split) {
            handler.postDelayed(
                GameDispatchRunnable(
                    this@PuzzleActivity,
                    info,
                    0
                ),
                10
            )
        }
    }

    /**
     * The button's drawable is restarted on every call, even with a null or empty url, and is
     * stopped again on the next call, in onPause or by the player listener.
     */
    fun playAudio(url: String?) {
        voiceAnimation.stopAndReset()
        voiceAnimation = null
        voiceAnimation = (binding.imageView5.drawable as AnimationDrawable)
        voiceAnimation?.start()
        if (!url.isNullOrEmpty()) {
            // Any earlier player is stopped and released before being replaced, so two clips never play
            // together.
            AppGlobals.player?.stop()
            AppGlobals.player?.release()
            // Decoder fallback lets playback try another decoder if the preferred one fails to
            // start.
            AppGlobals.player = ExoPlayer.Builder(this)
                .setRenderersFactory(DefaultRenderersFactory(this).setEnableDecoderFallback(true))
                .build()
            AppGlobals.player?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            // The callback given to ExoPlayerPlayListener stops and drops the speaker animation.
            AppGlobals.player?.addListener(ExoPlayerPlayListener {
                voiceAnimation.stopAndReset()
                voiceAnimation = null
            })
            AppGlobals.player?.prepare()
            AppGlobals.player?.playWhenReady = true
        }
    }

    private var reportResult = -1
    private var showArrow = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PuzzleLayoutBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Draws the layout under a transparent status bar.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            if (!"login.phone".equals("13000000000")) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        // Missing long and int extras read as -1, which later code treats as "not given".
        intent?.apply {
            questionInfo = getParcelableExtra("question_info")
            albumId = getLongExtra("album_id", -1)
            storyId = getLongExtra("story_id", -1)
            reportResult = getIntExtra("report_result", -1)
            showArrow = getIntExtra("show_arrow", -1)
        }

        // Without a parsable puzzle structure the screen closes at once and none of the setup
        // below runs.
        val info = parseJson(questionInfo?.questionStructure, PuzzleInfo::class.java)?: run {
            finish()
            return
        }
        initImage(info)
        startAnimations()
        binding.imageView1.setDebouncedClickListener {
            onBackPressed()
        }
        Glide.with(this@PuzzleActivity).load(info.imgUrl).into(binding.imageView2)
        binding.lineView.apply {
            // The overlay is sized to the puzzle's rows and columns, the same counts used for the
            // drop cells below.
            rowCount = info.row
            columnCount = info.col
            paint.color = Color.WHITE
            invalidate()
        }
        startTime = System.currentTimeMillis()
        // Called when a piece is dropped, with its index and top-left corner; returns true only
        // when it snaps into a free cell. Before layout the grid size is zero, so every drop
        // returns false.
        binding.puzzleImageView.checkRight = setCheckRight@{ DragId, left, top, toPosition ->
            var res = false
            binding.lineView.let { lineView ->
                if (lineView.gridWidth == 0f || lineView.gridHeight == 0f) {
                    return@let
                }
                // Cell size is truncated to whole pixels: a 300x300 grid with 3 columns and 3 rows
                // gives 100x100 cells.
                val everyWidth = (lineView.gridWidth / lineView.columnCount).toInt()
                val everyHeight = (lineView.gridHeight / lineView.rowCount).toInt()

                // Cell origins are built once, row by row, so cell index = row * columnCount +
                // column; with the grid at (10, 20), row 1 column 2 is index 5 at (210, 120).
                if (lineView.points.isEmpty()) {
                    for (h in 0 until lineView.rowCount) {
                        for (w in 0 until lineView.columnCount) {
                            val point = Point(
                                w * everyWidth + lineView.x.toInt(),
                                h * everyHeight + lineView.y.toInt()
                            )
                            lineView.points.add(point)
                        }
                    }
                }
                // The piece's earlier cell is freed first so it can be moved to another cell.
                if (lineView.indexMap[DragId] != null) {
                    lineView.indexMap.remove(DragId)
                }
                for ((pointCount, pointItem) in lineView.points.withIndex()) {
                    val xCenterOf = (left + (everyWidth / 2.0f))
                    val yCenterOf = (top + (everyHeight / 2.0f))
                    // The piece's centre must lie strictly inside the cell; a centre exactly on a
                    // border matches no cell.
                    if (xCenterOf > pointItem.x &&
                        xCenterOf < pointItem.x + everyWidth
                        && yCenterOf > pointItem.y &&
                        yCenterOf < pointItem.y + everyHeight
                    ) {
                        // A cell already held by another piece rejects the drop, and the loop
                        // stops without snapping.
                        if (lineView.indexMap.containsValue(pointCount)) {
                            break
                        }
                        lineView.indexMap[DragId] = pointCount
                        toPosition(pointItem.x, pointItem.y)
                        // The board is solved only if piece i sits in cell positionIds[i] for
                        // every i.
                        if (lineView.indexMap.size == lineView.points.size) {
                            var allRight = true
                            for ((index, value) in binding.puzzleImageView.positionIds.withIndex()) {
                                if (lineView.indexMap[index] != value) {
                                    allRight = false
                                    break
                                }
                            }
                            // Pieces are locked so the answer is posted only once per attempt.
                            for (views in binding.puzzleImageView.dragViews) views.isEnabled = false
                            AnswerManager.postAnswer(
                                albumId,
                                storyId,
                                questionInfo!!.id,
                                allRight,
                                startTime
                            ) {
                                showResult(allRight)
                            }
                        }
                        res = true
                        break
                    }
                }
            }
            return@setCheckRight res
        }
        binding.titleView.text = questionInfo!!.questionIntroduce
        binding.imageView5.setDebouncedClickListener {
            playAudio(questionInfo!!.questionAudio)
        }
        // Posting runs this after onCreate returns, on the main thread.
        handler.post(GameCallbackRunnable(this@PuzzleActivity, 1))
        binding.imageView3.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this@PuzzleActivity)
        }
        binding.imageView4.setDebouncedClickListener {
            // Goes back only when tryAdvance returns true.
            if (QuestionNavigator.tryAdvance(this@PuzzleActivity)) onBackPressed()
        }
        if(showArrow == 1) binding.imageView3.visibility = View.GONE
        // A given report_result shows the dialog at once: 1 means correct, any other value means
        // wrong.
        if(reportResult != -1) showResult(reportResult == 1)
    }

    /**
     * Dismisses any open dialog first so only one is shown.
     */
    private fun showResult(isRight: Boolean) {
        resultDialog?.dismiss()
        val dialog = createResultDialog(isRight) {
            QuestionNavigator.openNextQuestion(this)
        }
        // Replay shuffles positionIds, loads each piece's bitmap by its new id with the current
        // image as placeholder, and sends every piece back to its start. Clearing indexMap
        // restarts the full-board check, while cell origins are kept because the grid is
        // unchanged.
        dialog.setOnReplay {
            startTime = System.currentTimeMillis()
            binding.puzzleImageView.apply {
                Collections.shuffle(positionIds)
                for ((i, v) in dragViews.withIndex()) {
                    Glide.with(v).load(bitmaps[positionIds[i]]).placeholder(v.drawable).dontAnimate().into(v)
                    v.returnToOrigin()
                    v.isEnabled = true
                }
            }
            binding.lineView.indexMap.clear()
            playAudio(questionInfo!!.questionAudio)
            startAnimations()
        }
        resultDialog = dialog
        dialog.show()
        // Runs after show, so any queued navigation callback sees the dialog already open.
        QuestionNavigator.runPendingCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultDialog?.dismiss()
        // Clearing the shared reference makes the next playAudio build a new player.
        AppGlobals.player?.release()
        AppGlobals.player = null
    }

    /**
     * Only the speaker animation is stopped here; the player is left as it is.
     */
    override fun onPause() {
        super.onPause()
        voiceAnimation.stopAndReset()
        voiceAnimation = null
    }
}
