/*
 * Plays a video on a full-screen surface with a seek bar, a play/pause button and auto-hiding
 * controls, and limits locked content to a free preview. Intent extras pick the story and say
 * whether it is locked, and the question's JSON structure supplies the video URL. A main-thread
 * handler polls the player every 100 ms to move the seek bar and the time label. While the story
 * is locked, it stops at the free limit and opens the purchase prompt. Purchase runs from the buy
 * dialog to the verify dialog to a launched screen, and then to a server query on return that
 * either unlocks and resumes playback or shows the buy dialog again.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.VideoInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.VideoModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.SurePayDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import app.ui.binding.AbstractCameraBinding
import androidx.databinding.DataBindingUtil
import kotlin.math.min
import kotlin.math.roundToInt

class VideoActivity : AppCompatActivity() {

    private val tag = "VideoActivity"
    internal lateinit var binding: AbstractCameraBinding
    internal val viewModel: VideoModel by viewModels()
    internal var questionInfo: QuestionInfoItem? = null
    private var videoInfo: VideoInfo? = null
    /**
     * Created once and configured in onCreate; every listener and the handler use this single
     * instance until onDestroy releases it.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Total length in milliseconds, starting at 0; the polling loop ends when the position reaches
     * it, and locked seeks are clamped to it.
     */
    internal var duration: Int = 0
    private val mmkv = MMKV.defaultMMKV()

    /**
     * 专集id
     * */
    internal var albumId: Long = 0
    internal var storyId: Long = 0
    /**
     * True while the story is locked, so only the free preview may play; it is cleared when the
     * server confirms a purchase.
     */
    private var buyFlag = false
    /**
     * Free preview length in milliseconds, taken from the stored video_free_time seconds; for
     * example 30 becomes 30000.
     */
    private var freeTime = 0
    /**
     * Bound to the main looper, so message 1 may update views. Each message-1 pass reschedules
     * itself 100 ms later, which forms a progress loop that stops on pause, at the free limit or
     * at the end. Callers remove any pending message 1 before posting, so only one loop runs.
     */
    internal val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            if (it.what == 1) {
                val position = mediaPlayer.currentPosition
                Log.i(tag, "currentPosition/totalPosition = $position/${duration}")
                binding.seekBar.progress = position
                binding.timeText.text = formatTime(position, duration)


                // Locked playback at or past the free limit pauses and opens the purchase prompt
                // instead of rescheduling, which ends the loop.
                if (buyFlag && position >= freeTime) {
                    mediaPlayer.pause()
                    showBuyDialog()
                } else if (position < duration) {
                    finished = false
                    handler.sendEmptyMessageDelayed(1, 100)
                } else {
                    // The position has reached the duration, so the video is marked finished and
                    // onPause can leave the screen.
                    finished = true
                }
            }
            return@Handler true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before setContentView because result launchers must be registered before the
        // activity starts. Result code 250 shows a TipDialog whose callback queries the purchase
        // state, while any other result queries at once. On both paths a true answer unlocks and
        // resumes playback, and a false answer or a network error reopens the buy dialog.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 250) {
                // Any earlier loading dialog is dropped before the new one replaces the reference.
                loadingDialog?.dismissQuietly()
                loadingDialog = TipDialog(this) {
                    HttpManager.queryStoryState(
                        storyId,
                        success = {
                            if (it == true) {
                                buyFlag = false
                                mediaPlayer.start()
                                handler.removeMessages(1)
                                handler.sendEmptyMessageDelayed(1, 100)
                            } else {
                                showBuyDialog()
                            }
                        },
                        error = { code, msg ->
                            System.out.println("code=$code,msg=$msg")
                            ToastHelper.show("网络请求失败，请稍后再试")
                            showBuyDialog()
                        }
                    )
                }
                loadingDialog?.show()
            } else {
                HttpManager.queryStoryState(
                    storyId,
                    success = {
                        if (it == true) {
                            buyFlag = false
                            mediaPlayer.start()
                            handler.removeMessages(1)
                            handler.sendEmptyMessageDelayed(1, 100)
                        } else {
                            showBuyDialog()
                        }
                    },
                    error = { code, msg ->
                        System.out.println("code=$code,msg=$msg")
                        ToastHelper.show("网络请求失败，请稍后再试")
                        showBuyDialog()
                    }
                )
            }
        }


        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_video, null, false)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        // Unless the stored login.phone equals one fixed number, FLAG_SECURE blocks screenshots
        // and display of the window on non-secure screens.
        if (!MMKV.defaultMMKV().decodeString("login.phone").equals("13900000000", ignoreCase = false)) {
            window.setFlags(
                // 禁止截屏
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        intent?.let {
            questionInfo = it.getParcelableExtra("question_info")
            // Missing ids default to -1.
            albumId = it.getLongExtra("album_id", -1)
            storyId = it.getLongExtra("story_id", -1)
            buyFlag = it.getBooleanExtra("buy_flag", false)
            it.getIntExtra("story_price", 0)
        }
        videoInfo = parseJson(
            questionInfo?.questionStructure,
            VideoInfo::class.java
        )

        // Without a parsable structure there is no URL to play, so the screen closes before any
        // player setup.
        if (videoInfo == null) {
            finish()
            return
        }
        // decodeInt returns 0 for an absent key, so a locked story would then pause at the first
        // poll.
        freeTime = mmkv.decodeInt("video_free_time") * 1000

        // 返回按钮
        binding.backIcon.setDebouncedClickListener { onBackPressed() }

        mediaPlayer.setDataSource(videoInfo!!.url)
        mediaPlayer.setScreenOnWhilePlaying(true)
        val surfaceHolder = binding.surfaceView.holder
        // The player gets the display only once the surface exists; the empty change and destroy
        // callbacks leave the player attached.
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })
        mediaPlayer.setOnPreparedListener(VideoPreparedListener(this))
        // Marks completion, shows the full time (for example 02:05/02:05) and then leaves the
        // screen.
        mediaPlayer.setOnCompletionListener {
            // Reports the watched video as an answer before leaving.
            VideoCompletionListener(this).onCompletion(it)
            finished = true
            binding.timeText.text = formatTime(it.duration, it.duration)
            onBackPressed()
        }
        mediaPlayer.setOnBufferingUpdateListener { _, _ -> }
        // Prepares asynchronously, so playback setup continues in the prepared listener.
        mediaPlayer.prepareAsync()


        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // True only between the start and the stop of a user drag, so progress updates from
            // the polling loop never trigger seeks.
            var isTouch = false

            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                if (isTouch) {
                    Log.i("VideoActivity", "onProgressChanged progress=$progress")
                    finished = false
                    // A locked drag at or past the free limit snaps to the limit, or to the end if
                    // the video is shorter; for example, freeTime 30000 with duration 20000 seeks
                    // to 20000.
                    if (buyFlag && progress >= freeTime) {
                        mediaPlayer.seekTo(min(freeTime, duration))
                        return
                    }
                    // API 26 and later seek to the closest sync frame, while older versions use
                    // the plain millisecond seek.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(progress.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
                    } else {
                        mediaPlayer.seekTo(progress)
                    }
                    viewModel.scheduleHideTools()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTouch = true

                // During a drag, playback and polling stop unless the user had already paused, so
                // polling does not move the thumb under the finger.
                if (!paused) {
                    mediaPlayer.pause()
                    handler.removeMessages(1)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTouch = false
                // Playback resumes only if the user had not paused, and remove-then-send restarts
                // a single polling loop.
                if (!paused) {
                    mediaPlayer.start()
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 100)
                }
            }
        })

        // Toggles playback; the icon shows the action that the next tap will take.
        binding.closeIcon.setDebouncedClickListener {
            if (mediaPlayer.isPlaying) {
                binding.closeIcon.setImageResource(R.drawable.ic_book_play)
                mediaPlayer.pause()
                paused = true
                handler.removeMessages(1)
            } else {
                paused = false
                binding.closeIcon.setImageResource(R.drawable.ic_book_pause)
                mediaPlayer.start()
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, 100)
            }
            viewModel.scheduleHideTools()
        }

        binding.contentLayout.setOnClickListener(VideoClickListener(this, 1))
        binding.moveViewStart.setOnClickListener(VideoClickListener(this, 1))
        binding.moveViewEnd.setOnClickListener(VideoClickListener(this, 1))
        // toolsVisible has two observers, and the second one shows or hides the control bar.
        viewModel.toolsVisible.observe(this, LiveDataDispatcher(this, 3))
        viewModel.toolsVisible.observe(this) { visible ->
            binding.controlLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

        binding.root.setOnClickListener(VideoClickListener(this, 1))
        viewModel.scheduleHideTools()

        // This empty listener consumes taps on the control bar so that they do not reach the root
        // listener.
        binding.controlLayout.setOnClickListener { }
    }

    private var surePayDialog: SurePayDialog? = null
    private var verifyDialog: VerifyDialog? = null
    private var loadingDialog: TipDialog? = null

    /**
     * Replaces any open purchase prompt with one that cannot be cancelled. Sure leads to the
     * verify dialog: its confirm launches MallActivity through launcher (the result is handled in
     * onCreate), and its cancel reopens this prompt with tipFlag false. The positive button leaves
     * the screen.
     */
    internal fun showBuyDialog(tipFlag: Boolean = true) {
        surePayDialog?.dismiss()
        surePayDialog = SurePayDialog(
            this,
            content = "您不是会员，无法查看相关内容",
            isConfirmMode = true,
            onSure = {
                showVerifyDialog(
                    onConfirm = {
                        launcher.launch(Intent(this@VideoActivity, MallActivity::class.java))
                        verifyDialog!!.dismiss()
                    },
                    onCancel = {
                        showBuyDialog(false)
                        verifyDialog!!.dismiss()
                    }
                )
                surePayDialog?.dismiss()
            },
            onPositive = {
                surePayDialog?.dismiss()
                onBackPressed()
            })
            .apply {
                setCancelable(false)
                showWithAudio(tipFlag)
            }
    }

    /**
     * Confirm clears cancelFun before dismissing, so the dismiss listener runs onCancel only when
     * the dialog closes in some other way.
     */
    private fun showVerifyDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // 确认后不再执行取消回调
        var cancelFun: (() -> Unit)? = onCancel
        verifyDialog?.dismiss()
        verifyDialog = VerifyDialog(this) {
            cancelFun = null
            verifyDialog?.dismiss()
            onConfirm()
        }.apply {
            setOnDismissListener {
                cancelFun?.invoke()
            }
            show()
        }
    }


    private var finished = false
    /**
     * Releases the player and stops polling; stop is tried first but may throw if the player never
     * reached a playable state.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            Log.w(tag, "stop skipped in current player state", e)
        }
        mediaPlayer.release()
        handler.removeCallbacksAndMessages(null)
        surePayDialog?.dismiss()
        // The dismiss listener is removed first so that the cancel path does not reopen the buy
        // dialog during teardown.
        verifyDialog?.setOnDismissListener(null)
        verifyDialog?.dismiss()
        loadingDialog?.dismissQuietly()
    }

    /**
     * Rounds both millisecond values to whole seconds and formats them as mm:ss/mm:ss; for
     * example, 65400 and 125000 give 01:05/02:05. Minutes are not capped, so 100 minutes or more
     * shows three digits.
     */
    internal fun formatTime(currentPosition: Int, duration: Int): String {
        val currpositionSeconds = (currentPosition.toFloat() / 1000f).roundToInt()
        val durationSeconds = (duration.toFloat() / 1000f).roundToInt()

        fun Int.twoDigits() = if (this < 10) {
            "0$this"
        } else {
            "$this"
        }
        return "${(currpositionSeconds / 60).twoDigits()}:${(currpositionSeconds % 60).twoDigits()}/" +
                "${(durationSeconds / 60).twoDigits()}:${(durationSeconds % 60).twoDigits()}"
    }

    override fun onBackPressed() {
        // Every back exit reports RESULT_OK to the caller.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Set only by the play/pause button; seek drags resume playback only while it is false.
     */
    internal var paused = false
    internal lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Pauses in the background without setting paused, and onResume does not restart playback; a
     * finished video closes the screen.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            handler.removeMessages(1)
        }
        if (finished) {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /** Read by ClickHandler and BufferingLogListener. */
        const val REQUEST_CODE = 0
    }
}
