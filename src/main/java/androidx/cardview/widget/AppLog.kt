/*
 * Appends timestamped text to per-hour files in the log folder of the app's cache, and opens a
 * single-picture picker. error and crash both go through append and differ only in the file-name
 * prefix, so each hour gets one log file and one crash file.
 */
package androidx.cardview.widget

import android.app.Activity
import android.content.Context
import com.cmcc.hbb.android.app.hbbqm.ui.util.WeChatPresenter
import com.cmcc.hbb.android.app.hbbqm.util.ImagePathCallback
import com.ypx.imagepicker.bean.MimeType
import picker.ImagePickBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's own log writer that R8 moved into this package: entries are appended to hourly files
 * under externalCacheDir/log, next to TokenLogger's. Also the single-picture pick helper.
 */
object AppLog {
    /** Appends an error message (e.g. a failed config load). */
    @JvmStatic
    fun error(context: Context, msg: String) = append(context, "log", msg)

    /** Appends a crash stack trace. */
    @JvmStatic
    fun crash(context: Context, error: String) = append(context, "crash", error)

    /** Picks one picture (no GIF) with the WeChat-style picker and hands over its path. */
    object PicturePick {
        fun pick(activity: Activity, onResult: (String) -> Unit) =
            ImagePickBuilder(WeChatPresenter()).filterMimeType(MimeType.GIF).pick(activity, ImagePathCallback(onResult))
    }

    private fun append(context: Context, prefix: String, msg: String) {
        try {
            // externalCacheDir is null when external storage is unavailable, so the internal cache
            // is used instead.
            val dir = File(context.externalCacheDir ?: context.cacheDir, "log")
            dir.mkdirs()
            val now = System.currentTimeMillis()
            // The hour pattern names the file: calls at 14:05 and 14:50 on one day both land in
            // prefix@<day>_14.txt, and a call at 15:00 starts a new file.
            val file = File(dir, "$prefix@${SimpleDateFormat("yyyyMMdd_HH", Locale.getDefault()).format(now)}.txt")
            file.appendText("\n${SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(now)}\n$msg\n")
        } catch (e: Exception) {
            // An I/O failure is only printed, so a failed write does not reach the caller.
            e.printStackTrace()
        }
    }
}
