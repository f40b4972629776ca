/*
 * Runs a sentence-by-sentence follow-read exercise. The question's structure JSON is parsed into
 * sections, each holding a list of sentences, and `viewModel.position` holds the current (section,
 * sentence) pair that drives navigation, playback and recording. Each sentence's result is a pair
 * of recording URL and score, stored in the view model under a key from `buildUrlKey`. Submitting
 * averages all those scores and posts the answer. Progress comes back from the server's read
 * history or, when that is empty, from an MMKV cache, which is written again on exit. The flags
 * `isRecording`, `isResultReady`, `isPlaying` and `isTopPlaying` gate most click handlers, so
 * their order of setting matters.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.set
import androidx.lifecycle.lifecycleScope
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.FollowReadInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.ReadInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerManager
import com.cmcc.hbb.android.app.hbbqm.manager.RecordeManager
import com.cmcc.hbb.android.app.hbbqm.model.FollowReadViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FollowReadDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setSafeClickWithClickAudio
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import app.ui.binding.FollowReadBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random

class FollowReadActivity : AppCompatActivity() {
    lateinit var binding: FollowReadBaseBinding
    var questionInfoItem: QuestionInfoItem? = null // 当前题目信息
    var followReadInfo: FollowReadInfo? = null // 跟读文章信息（结构化）
    var albumId = 0L // 专辑Id
    var storyId: Long = 0L // 故事Id
    var questionId = 0L // 题目Id
    var isRecording = false // 是否正在录音
    var isPlaying = false // 是否正在连续播放中
    var isVoicePlaying = false // 是否正在音频播放中
    var isTopPlaying = false // 是否正在顶部播放中
    var isPlaybackEnded = false // 播放结束标志
    /**
     * Filled by the recorder's permission callback in `preStartRecord`. It is invoked and cleared
     * in `onRequestPermissionsResult` once RECORD_AUDIO is granted.
     */
    var pendingPermissionAction: (() -> Unit)? = null
    var startTime = 0L // 开始答题时间
    var isReadingDone = false // 是否已经完成朗读
    var alertDialog: FollowReadDialog? = null // 朗读中退出弹窗
    var isResultReady = false // 是否正在展示结果弹窗

    // 展示结果弹窗
    var resultDialog: ResultDialog? = null
    /**
     * Set to true only when the server returns no read history. Only then does the exit dialog
     * write `urlMap` back to the MMKV cache.
     */
    var hasSavedProgress = false // 是否将进度保存到本地缓存

    var voiceAnimation: AnimationDrawable? = null // 当前播放的语音动画

    val viewModel: FollowReadViewModel by viewModels()
    /**
     * Lazy, so the recorder is built on first use. `onDestroy` still creates it in order to delete
     * recordings, even if nothing was recorded.
     */
    val recordeManager by lazy { RecordeManager(this) }
    val storage: MMKV = MMKV.defaultMMKV()
    /**
     * Recomputed on every read, so it depends on `babyId`, `albumId`, `storyId` and the question
     * id at that moment. Example: baby 5, album 7, story 9, question 11 gives
     * "follow_read_url_5_7_9_11_0".
     */
    private val cacheKey: String // 缓存标识
        get() = "follow_read_url_" + buildUrlKey(0)

    // 缓存key生成
    fun buildUrlKey(code: Int = -1): String {
        // The default -1 means "use the current position"; any other value is used as the sentence
        // code. A real sentence code of -1 would therefore be read from the position instead.
        val itemCode = if (code != -1) {
            code
        } else {
            // With no position yet, an empty key is returned rather than indexing
            // `followReadInfo`.
            val pos = viewModel.position.value ?: return ""
            followReadInfo!![pos.first].contentList[pos.second].code
        }
        // The non-null assertion needs `questionInfoItem` to be set, which `onCreate` guarantees
        // before any click handler or history callback runs.
        return "${babyId}_${albumId}_${storyId}_${questionInfoItem!!.id}_$itemCode"
    }

    var babyId = -1L

    // 读文播放回调
    fun onVoiceClick(followReadInfo: FollowReadInfo) {
        // Reference audio is ignored while recording. The animation starts before the position
        // check, so a null position leaves it running.
        if (isRecording) return
        isVoicePlaying = true
        voiceAnimation.stopAndReset()
        voiceAnimation = binding.thirteenthImage.drawable as AnimationDrawable
        voiceAnimation?.start()

        val pos = viewModel.position.value ?: return
        val audioUrl = followReadInfo[pos.first].contentList[pos.second].audioUrl
        ExoPlayerManager.play(this, audioUrl) {
            isVoicePlaying = false
            voiceAnimation.stopAndReset()
        }
    }

    // 暂停播放：结束音频和动画
    fun pausePlayback() {
        // Pauses the shared player without releasing it, so a later `ExoPlayerManager.play` can
        // reuse it.
        androidx.collection.AppGlobals.player?.pause()
        voiceAnimation.stopAndReset()
    }

    // 连续播放：当前句播放结束后自动播放下一句
    private fun doPlayVoice(url: String?, nextUrl: () -> String) {
        // Chains playback through completion callbacks. When one sentence ends, the position
        // advances and the next URL is played, until the last position is reached.
        ExoPlayerManager.play(this, url) {
            // Pausing through `sixthImage` clears `isPlaying`, so a completion that arrives
            // afterwards does not start the next sentence.
            if (!isPlaying) return@play
            lifecycleScope.launch(Dispatchers.Main) {
                // At the last sentence, `isPlaybackEnded` makes the next press of the play button
                // restart from the first sentence.
                if (viewModel.isLastPosition()) {
                    isPlaying = false
                    isPlaybackEnded = true
                    binding.sixthImage.setImageResource(R.drawable.ic_book_play)
                    return@launch
                }
                // Sets `value` synchronously rather than posting it. `nextUrl()` below calls
                // `buildUrlKey()`, which must already see the new position.
                viewModel.nextPosition()?.let { viewModel.position.value = it }
                doPlayVoice(nextUrl(), nextUrl)
            }
        }
    }

    // 汇总所有句子的跟读结果并展示结果弹窗
    private fun onOkClick(): Boolean {
        // The `true` return is handed to `setSafeClickWithClickAudio`, the same value other
        // handlers return when they bail out early.
        if (isResultReady || isRecording) return true
        var score = 0f
        var size = 0
        val readInfoList = ArrayList<ReadInfo>()
        // Walks every sentence in every section, not only recorded ones. A sentence with no result
        // counts as score 0 with an empty URL and still adds to `size`.
        for (item in followReadInfo!!) {
            for (content in item.contentList) {
                val code = content.code
                val result = viewModel.getUrl(buildUrlKey(code)) ?: Pair("", 0)
                readInfoList.add(ReadInfo(code, result.first, result.second))
                // Example: three sentences scored 100, 80 and 0 give 180/3 = 60, which is not >
                // 60, so the result is a fail. If no section has sentences, `size` is 0, the
                // division yields NaN and the comparison is false.
                score += (viewModel.getUrl(buildUrlKey(code)) ?: Pair("", 0)).second
                size++
            }
        }
        // Blocks recording and resubmission until the user chooses replay.
        isResultReady = true
        isReadingDone = false
        resultDialog?.dismiss()
        val dialog = ResultDialog(this, score / size > 60f) {
            AnswerManager.postAnswer(
                albumId,
                storyId,
                questionId,
                score / size > 60f,
                readInfoList,
                startTime
            ) {
                // After a successful post, the local progress cache is removed, so the next visit
                // does not restore stale results.
                storage.remove(cacheKey)
                setResult(RESULT_OK)
                finish()
            }
        }
        // 重新跟读
        dialog.setOnReplay {
            // Replay keeps the stored URLs and scores in the view model but deletes the local
            // recording files. It restarts the timer sent with the next answer.
            isResultReady = false
            isReadingDone = true
            recordeManager.deleteRecordings()
            viewModel.resetPosition()
            startTime = System.currentTimeMillis()
        }
        resultDialog = dialog
        dialog.show()
        return false
    }

    // 开始录音，缺少权限时先申请
    private fun preStartRecord(): Boolean {
        // Refuses while a result dialog is shown or a recording is already running.
        if (isResultReady || isRecording) return true
        if (isVoicePlaying) pausePlayback()
        // When permission is missing, the recorder hands back the permission and an action to
        // retry. The request uses code 2022, which `onRequestPermissionsResult` checks.
        val result = recordeManager.startRecording(buildUrlKey()) { permission, action ->
            pendingPermissionAction = action
            requestPermissions(arrayOf(permission), 2022)
        }
        // `isRecording` is set here only on an immediate start. After a permission prompt,
        // `onRequestPermissionsResult` sets it instead.
        if (result) {
            isRecording = true
            viewModel.postFinished(true)
        }
        return false
    }

    // 初始化
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FollowReadBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            // 指定账号以外禁止截屏
            if (!storage.decodeString("login.phone").equals("13000000000", ignoreCase = false)) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

        // 读取题目信息
        intent?.let {
            questionInfoItem = it.getParcelableExtra("question_info")
            // A missing extra leaves -1 in the ids, and that value then becomes part of every
            // cache key.
            albumId = it.getLongExtra("album_id", -1L)
            storyId = it.getLongExtra("story_id", -1L)
        }

        // A missing or empty structure closes the screen. Everything below may then assume at
        // least one section.
        followReadInfo = parseJson(questionInfoItem?.questionStructure, FollowReadInfo::class.java)
        if (followReadInfo.isNullOrEmpty()) {
            finish()
            return
        }
        questionId = questionInfoItem!!.id
        val followReadInfo = followReadInfo!!

        babyId = BabyInfoManager.babyInfoLiveData.value?.code ?: -1
        // `pagesPerSection` maps section index to sentence count. The view model uses it for
        // next/last-position logic, and the previous button reads it too.
        viewModel.sectionCount = followReadInfo.size
        val mapSize = followReadInfo.map { it.contentList.size }
        viewModel.pagesPerSection.clear()
        mapSize.forEachIndexed { index, size ->
            viewModel.pagesPerSection[index] = size
        }
        // 按钮监听与点击事件
        binding.thirdImage.setSafeClickWithClickAudio {
            onBackPressed()
        }
        // 切换句子后刷新当前句的跟读结果
        viewModel.position.observe(this, ActivityChangeObserver(followReadInfo, this, 0))
        // 点击事件处理
        binding.firstImage.setSafeClickWithClickAudio {
            // Navigation is locked while recording, so a recording is always stored under the
            // sentence where it began.
            if (isRecording) return@setSafeClickWithClickAudio true
            viewModel.position.value?.let { pair ->
                var (book, para) = pair
                // Moving back from a section's first sentence goes to the previous section's last
                // sentence. From (0,0), the section stays 0 and the result is (0, size-1).
                if (para <= 0) {
                    book = if (book > 0) book - 1 else 0
                    para = viewModel.pagesPerSection[book]!!
                }
                para--

                viewModel.position.postValue(Pair(book, para))
            }
            pausePlayback()
            false
        }

        binding.secondImage.setSafeClickWithClickAudio {
            if (isRecording) return@setSafeClickWithClickAudio true
            // A null `nextPosition()` leaves the position unchanged.
            viewModel.nextPosition()?.let { viewModel.position.postValue(it) }
            pausePlayback()
            false
        }
        // 点击读文
        binding.thirteenthImage.setSafeClickWithClickAudio {
            onVoiceClick(followReadInfo)
        }

        // 点击播放自己的录音
        binding.twelfthImage.setSafeClickWithClickAudio {
            // Plays back the user's own recording for the current sentence. With no stored result,
            // it returns after starting the animation and does not stop it.
            if (isRecording) return@setSafeClickWithClickAudio true
            isVoicePlaying = true
            voiceAnimation.stopAndReset()
            voiceAnimation = binding.twelfthImage.drawable as AnimationDrawable
            voiceAnimation?.start()
            val result = viewModel.getUrl(buildUrlKey()) ?: return@setSafeClickWithClickAudio true
            ExoPlayerManager.play(this, result.first) {
                isVoicePlaying = false
                voiceAnimation.stopAndReset()
            }
            false
        }

        binding.eighthImage.setSafeClickWithClickAudio {
            // The custom explanation dialog appears only until the user first accepts it. After
            // that, the flag skips it and the system permission flow in `preStartRecord` takes
            // over.
            if (storage.decodeBool("permission_audio")) {
                preStartRecord()
            } else {
                val dialog = FirstPermissionDialog(
                    this,
                    "\u201c\u548c\u5b9d\u8d1d\u9605\u8bfb\u201d\u7533\u8bf7\u8bbf\u95ee\u60a8\u7684\n\u9ea6\u514b\u98ce\u6743\u9650",
                    "\u65b9\u4fbf\u60a8\u5728\u5f55\u97f3\u65f6\u6536\u5f55\u60a8\u8bfb\u7684\u5185\u5bb9"
                ) {
                    storage.encode("permission_audio", true)
                    // 进行录音
                    preStartRecord()
                }
                dialog.setCancelable(false)
                dialog.show()
            }
        }

        // 点击结束录音并上传
        binding.ninthImage.setSafeClickWithClickAudio {
            // Stopping is allowed only while recording and before results are shown.
            if (isResultReady || !isRecording) return@setSafeClickWithClickAudio true
            if (isVoicePlaying) pausePlayback()
            // The key is captured before stopping, so the result is stored under the sentence
            // where recording began.
            val key = buildUrlKey()
            recordeManager.stopRecording(key) { audioFile ->
                viewModel.postFile(
                    audioFile,
                    { url ->
                        isReadingDone = true
                        isRecording = false

                        // 生成随机数
                        val score = if (!Random.nextBoolean()) {
                            // 70~99 或 50~69 之间的随机数
                            if (Random.nextBoolean()) Random.nextInt(70, 100) else Random.nextInt(50, 70)
                        } else {
                            100 // 固定100
                        }

                        // The score is 100 when the first `Random.nextBoolean()` is true.
                        // Otherwise a second flip picks 70..99 or 50..69, so scores below 50 never
                        // occur. The URL and score are stored, then posted for display.
                        val data = Pair(url, score)
                        viewModel.putUrl(key, data)
                        viewModel.urlResult.postValue(data)
                        viewModel.postFinished(false)
                    },
                    { _, msg ->
                        ToastHelper.show("\u4e0a\u4f20\u5f55\u97f3\u7ed3\u679c\u5931\u8d25,$msg")
                        // On upload failure, nothing is stored for the sentence, and the UI
                        // unlocks through `postFinished(false)`.
                        isRecording = false
                        viewModel.postFinished(false)
                    }
                )
            }
            false
        }

        // 请求状态观察
        viewModel.finished.observe(this, UiChangeDispatcher(this, 0))
        // `finished` is posted true when recording starts and false when upload ends or fails.
        // While it is true, the exit dialog's buttons are disabled.
        viewModel.finished.observe(this) {
            alertDialog?.apply {
                val buttonsEnable = !it
                getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = buttonsEnable
                getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = buttonsEnable
            }
        }

        // 有跟读结果时才可回放自己的录音
        viewModel.urlResult.observe(this, LiveDataDispatcher(this, 0))
        viewModel.urlResult.observe(this) { data ->
            binding.twelfthImage.visibility = if (data == null) View.INVISIBLE else View.VISIBLE
        }

        // 顶部播放按钮
        binding.seventhImage.setSafeClickWithClickAudio {
            if (isRecording) return@setSafeClickWithClickAudio true
            isTopPlaying = true
            // Top playback resets to the first sentence and hides the main layout. `onBackPressed`
            // reverses this before any other back handling.
            viewModel.resetPosition()
            binding.seventhImage.visibility = View.GONE
            binding.rootLayout.visibility = View.INVISIBLE
            pausePlayback()
            false
        }

        binding.sixthImage.setSafeClickWithClickAudio { // 连续播放
            val imageResource: Int
            if (isPlaying) {
                isPlaying = false
                imageResource = R.drawable.ic_book_play
                pausePlayback()
            } else {
                isPlaying = true
                imageResource = R.drawable.ic_book_pause

                // After a run has ended, playback starts again from the first sentence. The key is
                // built from that sentence's code because `resetPosition` may not have taken
                // effect yet.
                val urlKey = if (isPlaybackEnded) {
                    isPlaybackEnded = false
                    viewModel.resetPosition()
                    buildUrlKey(followReadInfo[0].contentList[0].code)
                } else {
                    buildUrlKey()
                }
                // The playback queue uses the user's stored recording URLs, and an empty string
                // stands in for a sentence with no result.
                val audioUrl = (viewModel.getUrl(urlKey) ?: Pair("", 0)).first

                doPlayVoice(audioUrl) {
                    (viewModel.getUrl(buildUrlKey()) ?: Pair("", 0)).first
                }
            }
            binding.sixthImage.setImageResource(imageResource) // 暂停/播放成功，更换图标资源
        }
        binding.fifthImage.setSafeClickWithClickAudio { onOkClick() }

        startTime = System.currentTimeMillis()
        // 请求上次跟读结果
        HttpManager.queryReadHistory(albumId, storyId, questionId, { res ->
            val examRes = res.data
            // Server history takes priority. The local cache is read only when the server reports
            // no earlier attempt.
            if (examRes.isNullOrEmpty()) { // 没有上次跟读记录时从本地缓存恢复进度
                hasSavedProgress = true

                val cacheKey = cacheKey
                val json = storage.decodeString(cacheKey)
                if (!json.isNullOrEmpty()) {
                    val cacheMap = try {
                        // The cache stores scores as strings. A parse failure yields null, so no
                        // progress is restored.
                        Gson().fromJson<Map<String, Pair<String, String>>>(
                            json,
                            object : TypeToken<Map<String, Pair<String, String>>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }

                    cacheMap?.let { map ->
                        map.forEach { (key, data) ->
                            viewModel.putUrl(key, Pair(data.first, data.second.toInt()))
                        }

                        var start = 0
                        var end = 0
                        // Resumes at the first sentence in section order that has no result. The
                        // `return@queryReadHistory` ends the whole callback there.
                        followReadInfo?.forEachIndexed { i1, item ->
                            item.contentList.forEachIndexed { i2, content ->
                                start = i1
                                end = i2

                                val key = buildUrlKey(content.code)
                                if (viewModel.getUrl(key) == null) {
                                    viewModel.setPosition(start, end)
                                    return@queryReadHistory
                                }
                            }
                        }
                        // Reached only when every sentence already has a result, so the position
                        // rests on the last sentence.
                        viewModel.setPosition(start, end)
                    }
                }
            } else {
                var code: Int
                // Only the first history entry is posted to `urlResult`, which makes the playback
                // button visible at once.
                examRes.forEachIndexed { index, item ->
                    code = item.code
                    val urlKey = buildUrlKey(code)
                    val data = Pair(item.lastAudioUrl, item.score)
                    viewModel.putUrl(urlKey, data)

                    // 展示第一条跟读结果
                    if (index == 0) {
                        viewModel.urlResult.postValue(data)
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2022 is the request code used in `preStartRecord`. Other codes are left to the
        // superclass.
        if (requestCode != 2022) return

        permissions.forEachIndexed { i, str ->
            if (str == Manifest.permission.RECORD_AUDIO) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the pending action starts recording, and the same state changes
                    // are made as after a direct start.
                    pendingPermissionAction?.let {
                        it.invoke()
                        isRecording = true
                        viewModel.postFinished(true)
                    }
                    pendingPermissionAction = null
                    return
                } else {
                    // On denial, the user is offered the app's settings page. If that activity
                    // cannot be started, the exception is caught and a toast is shown instead.
                    androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("\u7533\u8bf7\u6743\u9650")
                        .setMessage("\u8ddf\u8bfb\u9700\u8981\u5f55\u97f3\u6743\u9650")
                        .setPositiveButton("\u53bb\u8bbe\u7f6e") { _, _ ->
                            val success = try {
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", packageName, null)
                                }.also(::startActivity)
                                true
                            } catch (e: Exception) {
                                false
                            }
                            if (!success) {
                                ToastHelper.show("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u5230\u7cfb\u7edf\u8bbe\u7f6e\u754c\u9762\u5f00\u542f${resources.getString(R.string.app_name)}\u5f55\u97f3\u6743\u9650")
                            }
                        }
                        .setNegativeButton("\u53d6\u6d88") { _, _ ->
                            ToastHelper.show("\u8bf7\u5f00\u542f\u5f55\u97f3\u6743\u9650")
                        }.create().show()
                    return
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        resultDialog?.dismiss()
        // Local recordings are deleted. The shared player is released and set to null, so the next
        // `play` must create one.
        recordeManager.deleteRecordings()
        ExoPlayerManager.player?.release()
        ExoPlayerManager.player = null
    }

    override fun onPause() {
        super.onPause()
        // Only the icon switches to "play". `isPlaying` stays true, so the chain in `doPlayVoice`
        // keeps advancing.
        if (isPlaying) {
            binding.sixthImage.setImageResource(R.drawable.ic_book_play)
        }
    }

    // 退出检查
    override fun onBackPressed() {
        // A running recording is released without upload, so no result is stored for that
        // sentence.
        if (isRecording) {
            recordeManager.releaseRecorder()
            isRecording = false
            viewModel.postFinished(false)
        }

        // While top playback is active, Back only leaves that mode and does not exit. Re-setting
        // the position to its own value refreshes views that depend on it.
        if (isTopPlaying) {
            isTopPlaying = false
            binding.seventhImage.visibility = View.VISIBLE
            binding.rootLayout.visibility = View.VISIBLE
            viewModel.position.value?.let { viewModel.setPosition(it.first, it.second) }

            isPlaying = false
            binding.sixthImage.setImageResource(R.drawable.ic_book_play)
            pausePlayback()
            return
        }

        // Once any sentence has been read, exit goes through a confirm dialog. Its second action
        // submits through `onOkClick` instead of leaving.
        if (isReadingDone) {
            alertDialog?.dismiss()
            alertDialog = FollowReadDialog(
                this,
                viewModel.isAllDownloaded(),
                {
                    // 退出时保存最新进度
                    if (hasSavedProgress) {
                        // Scores are stored as strings, matching the `Map<String, Pair<String,
                        // String>>` type that the restore code parses.
                        val map = viewModel.urlMap
                            .mapValues { entry ->
                                val pair = entry.value

                                Pair(pair.first, pair.second.toString())
                            }
                        storage.encode(cacheKey, Gson().toJson(map))
                    }

                    super.onBackPressed()
                },
                { onOkClick() }).apply { show() }
        } else {
            super.onBackPressed()
        }
    }
}
