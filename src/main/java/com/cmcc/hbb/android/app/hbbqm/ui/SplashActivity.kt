/*
 * Shows a launch screen that waits for stored privacy consent, then, after a one-second delay,
 * shows a saved splash promotion (an image, a cached video, or only a countdown) before opening
 * the main or login screen. init reads the promotion saved under "splash_info" and uses it only if
 * the current time falls strictly between its start and end. At the same time it asks HttpManager
 * for a fresh promotion, stores it for the next launch, and prefetches its media: images through
 * Glide, videos through DownloadManager into a per-URL file in the external cache. The shared
 * handler carries the skip countdown; checkLoginAndNavigate and onDestroy both clear it.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.DownloadManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.binding.VideoSkipBinding
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.SplashInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.VideoCacheUtil
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.PrivacySummaryDialog
import com.cmcc.hbb.android.app.hbbqm.util.openUrl
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.File
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    lateinit var binding: VideoSkipBinding
    val handler = Handler(Looper.getMainLooper())
    val mmkv = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_splash, null, false)
        setContentView(binding.root)

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
        }

        // Disallow screenshots
        if (!"login.phone".contains("13000000000")) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The flag is true only once a previous launch accepted the dialog, so init and SDK setup
        // start at once.
        if (mmkv.decodeBool("privacy_summary")) {
            init()
            App.initThirdSdk()
        } else {
            // Without consent, config is loaded first, and the callback's value is passed to
            // AppLog.error on the IO dispatcher.
            ConfigManager.initConfig {
                ViewFinder.lifecycleScope(this).launch(Dispatchers.IO) {
                    androidx.cardview.widget.AppLog.error(this@SplashActivity, it)
                }
            }
            // The first lambda runs on accept: it stores the flag so the dialog is skipped next
            // launch. The second runs on decline and closes the screen. Cancel and outside-touch
            // are disabled, so the user must pick one.
            PrivacySummaryDialog(this, {
                init()
                mmkv.encode("privacy_summary", true)
                App.initThirdSdk()
            }) {
                finish()
            }.apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null) // 清除所有任务
    }

    fun init() {
        val splashStr = MMKV.defaultMMKV().decodeString("splash_info")
        // Null when nothing is stored, Gson fails to parse, or the time window does not match. The
        // bounds are exclusive: when the current time equals endTime, before() is false and the
        // promotion is dropped.
        val splashInfo: SplashInfo? = if (splashStr.isNullOrEmpty()) {
            null
        } else {
            try {
                val gson = Gson()
                val currentTime: Date = Calendar.getInstance().time
                val bean: SplashInfo = gson.fromJson(splashStr, SplashInfo::class.java)
                if (currentTime.after(Date(bean.startTime)) && currentTime.before(Date(bean.endTime))) {
                    bean
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // The one-second wait runs off the main thread; the views are only touched after switching
        // back to Main.
        ViewFinder.lifecycleScope(this).launch(Dispatchers.IO) {
            delay(1000L)
            withContext(Dispatchers.Main) {
                splashInfo?.run {
                    // Type 1 is an image. A tap opens jumpUrl only when jumpType is 1, and the
                    // countdown still runs.
                    if (type == 1) {
                        Glide.with(this@SplashActivity)
                            .load(splashInfo.url)
                            .into(binding.imageView)
                        binding.imageView.visibility = View.VISIBLE
                        binding.imageView.setDebouncedClickListener {
                            if (splashInfo.jumpType == 1) {
                                this@SplashActivity.openUrl(splashInfo.jumpUrl)
                            }
                        }
                        showSkipCountdown(duration)
                    } else if (type == 2) {
                        // A video plays only if an earlier launch already downloaded it. Otherwise
                        // the app navigates at once, with no fallback display.
                        val cachedPath = VideoCacheUtil.getCachedVideoPath(this@SplashActivity, splashInfo.url)
                        if (cachedPath.isNullOrEmpty()) {
                            checkLoginAndNavigate()
                        } else {
                            binding.videoView.apply {
                                setVideoPath(cachedPath)
                                visibility = View.VISIBLE
                                start()
                                setDebouncedClickListener {
                                    if (splashInfo.jumpType == 1) {
                                        this@SplashActivity.openUrl(splashInfo.jumpUrl)
                                    }
                                }
                            }
                            showSkipCountdown(duration)
                        }
                    } else {
                        // Any other type shows only the countdown over the empty layout.
                        showSkipCountdown(duration)
                    }
                } ?: run {
                    // No valid promotion means navigating right after the one-second delay.
                    checkLoginAndNavigate()
                }
            }
        }

        // Skipping navigates at any point in the countdown, and that call clears the pending
        // countdown task.
        binding.skipView.setDebouncedClickListener {
            checkLoginAndNavigate()
        }

        // The response only affects the next launch, because the display above already decided
        // from the stored copy. Null data erases the stored promotion.
        HttpManager.getFlash({ response ->
            val splashInfo = response.data ?: run {
                mmkv.remove("splash_info")
                return@getFlash
            }
            val endTime = splashInfo.endTime
            val startTime = splashInfo.startTime
            val duration = splashInfo.duration
            val type = splashInfo.type
            val url = splashInfo.url

            // Only expiry is checked here. A promotion that has not started yet is still saved and
            // is filtered later by the window check in init.
            val after: Boolean = Calendar.getInstance().time.after(Date(endTime))
            if (after) {
                mmkv.remove("splash_info")
                return@getFlash
            }

            mmkv.encode("splash_info", Gson().toJson(splashInfo))

            if (splashInfo.type == 1) {
                // A blocking get() on the IO dispatcher warms Glide's cache for next time.
                // GlobalScope is not tied to this activity, and failures are only printed.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        Glide.with(this@SplashActivity).asDrawable().load(splashInfo.url).submit()
                            .get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (splashInfo.type == 2) {
                // The download path runs only when VideoCacheUtil finds no cached copy for this
                // URL.
                if (VideoCacheUtil.getCachedVideoPath(this@SplashActivity, splashInfo.url).isNullOrEmpty()) {
                    val context = this@SplashActivity
                    url?.takeIf { it.isNotEmpty() }?.let { url ->
                        val downloadManager = context.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        val request = DownloadManager.Request(Uri.parse(url))
                        // MD5 of the url as hex, used as the cached file name
                        var hash: String? = null
                        try {
                            val bytes = url.toByteArray(Charsets.UTF_8)
                            val digest = MessageDigest.getInstance("MD5")
                            digest.update(bytes)
                            val md = digest.digest()
                            // Each digest byte becomes two hex chars, high nibble then low, so the
                            // 16-byte MD5 gives a 32-char name before ".mp4".
                            val chars = CharArray(md.size * 2)
                            var index = 0
                            for (b in md) {
                                chars[index++] = androidx.collection.AppGlobals.hexDigits[b.toInt() ushr 4 and 0xf]
                                chars[index++] = androidx.collection.AppGlobals.hexDigits[b.toInt() and 0xf]
                            }
                            hash = String(chars)
                        } catch (e: Exception) {
                            // On failure the name falls back to "null"
                        }
                        val fileName = buildString { append(hash).append(".mp4") }
                        val file = File(context.getExternalCacheDir(), "video/$fileName")

                        mmkv.apply {
                            when {
                                // If the file matches the name recorded in "video_file", it was
                                // already enqueued, so nothing is done. If a true flag is stored
                                // under its name, the file is kept, every other file in the video
                                // directory is deleted, and nothing is downloaded. Otherwise the
                                // existing file is deleted and fetched again.
                                file.exists() -> {
                                    if (fileName == decodeString("video_file")) {
                                        return@getFlash
                                    } else if (decodeBool(fileName)) {
                                        file.parentFile?.listFiles()?.forEach {
                                            if (it.name != fileName) {
                                                it.delete()
                                            }
                                        }
                                        return@getFlash
                                    } else {
                                        file.delete()
                                    }
                                }

                                else -> {
                                    // Without a parent directory there is nowhere to write, so no
                                    // download is queued.
                                    val parentFile = file.parentFile ?: return@getFlash
                                    if (!parentFile.exists()) {
                                        parentFile.mkdirs()
                                    }
                                }
                            }
                            // The flag under the file name is cleared before enqueueing, so a
                            // fresh download starts false. The name and the DownloadManager id are
                            // saved as the current video.
                            request.setDestinationUri(Uri.fromFile(file))
                            remove(fileName)
                            val id = downloadManager.enqueue(request)
                            encode("video_file", fileName)
                            encode("video_id", id)
                        }
                    }
                }
            }
        })
    }

    fun showSkipCountdown(duration: Int) {
        // A zero duration skips the countdown and navigates immediately.
        if (duration == 0) {
            checkLoginAndNavigate()
            return
        }
        binding.skipView.visibility = View.VISIBLE
        "${duration}跳过".let {
            binding.skipView.text = it
            handler.postDelayed(CountdownRunnable(this@SplashActivity, duration), 1000)
        }
    }

    fun checkLoginAndNavigate() {
        // Clearing the handler first stops any queued countdown step from running after navigation
        // starts.
        handler.removeCallbacksAndMessages(null) // 清除所有任务
        // needLogin reports the login state through the callback. A logged-in user goes to
        // MainActivity, otherwise LoginActivity, and finish() removes the splash from the back
        // stack.
        LoginManager.needLogin { isLoggedIn ->
            startActivity(if (isLoggedIn) Intent(this, MainActivity::class.java) else Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
