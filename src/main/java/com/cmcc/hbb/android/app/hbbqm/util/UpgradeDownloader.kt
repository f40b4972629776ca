/*
 * Downloads an upgrade APK with the system DownloadManager and launches its installer. MMKV stores
 * the last enqueued download id under "download_id", and the matching UpgradeInfo under that id as
 * a string. startDownload writes both entries, and installDownloadedApk reads them back to find
 * the file and its version. queryDownloadStatus is the status lookup that both of them use.
 */
package com.cmcc.hbb.android.app.hbbqm.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Calendar

object UpgradeDownloader {

    private val kvStore: MMKV = MMKV.defaultMMKV()

    fun startDownload(context: Context, info: UpgradeInfo): Long? {
        // This is the id of the previous download, used to spot one still running or one already
        // finished for the same upgrade.
        var downloadId = kvStore.decodeLong("download_id")

        val savedInfo = kvStore.decodeParcelable(downloadId.toString(), UpgradeInfo::class.java)

        val downloadManager = context
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val state = queryDownloadStatus(downloadManager, downloadId, null)

        if (DownloadManager.STATUS_RUNNING == state) {
            return downloadId
        }

        val date = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1, and month and day are not zero-padded.
        // Because the file name carries the date, a finished download can be reused only on the
        // day it was made.
        val dateStr = "${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH) + 1}-${date.get(Calendar.DAY_OF_MONTH)}"
        val appName = "${context.resources.getString(R.string.app_name)}_${dateStr}.apk"
        // The name is written into info before info is stored, so installDownloadedApk can rebuild
        // the same path.
        info.appName = appName

        // A download is reused only when the URL, the file name (so the same day) and the version
        // all match a finished download. In that case it is installed and null is returned instead
        // of an id.
        if (
            savedInfo != null &&
            savedInfo.url == info.url &&
            savedInfo.appName == appName &&
            savedInfo.newVersionNo == info.newVersionNo &&
            DownloadManager.STATUS_SUCCESSFUL == state
        ) {
            installDownloadedApk(context)

            return null
        }

        val request = DownloadManager.Request(Uri.parse(info.url))
        val target = File(context.getExternalFilesDir(""), "file/$appName")
        val targetParent = target.parentFile ?: return null

        // Every file in the folder is deleted, so older APKs are gone before the new download
        // starts.
        if (targetParent.exists()) {
            targetParent.listFiles()?.forEach { it.delete() }
        } else {
            targetParent.mkdirs()
        }

        request.setDestinationUri(Uri.fromFile(target))

        downloadId = downloadManager.enqueue(request)
        // Both keys are overwritten, so only the latest download is tracked.
        kvStore.encode("download_id", downloadId)
        kvStore.encode(downloadId.toString(), info)

        return downloadId
    }

    fun installDownloadedApk(context: Context) {
        val downloadId = kvStore.decodeLong("download_id")
        val info = kvStore.decodeParcelable(downloadId.toString(), UpgradeInfo::class.java) ?: return

        val downloadManager = context
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val state = queryDownloadStatus(downloadManager, downloadId, null)

        // Nothing happens unless the tracked download has finished and its version, checked below,
        // is strictly newer than currentVersion.
        if (DownloadManager.STATUS_SUCCESSFUL != state) return

        val newVersion = info.newVersionNo ?: ""
        val currentVersion = "1.4.2"

        // For example, "1.10.0" against "1.4.2" compares 10 > 4 at the second part and goes on to
        // install. A missing newVersionNo becomes "", parses as [0], and returns here.
        if (compareVersions(newVersion, currentVersion) <= 0) return

        val file = File(context.getExternalFilesDir(""), "file/${info.appName}")
        val intent = Intent(Intent.ACTION_VIEW)
        val contentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(
                context,
                "com.cmcc.hbb.android.app.hbbqm.all.fileProvider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // If the installer fails to start, the error is ignored without notice.
        try {
            context.startActivity(intent)
        } catch (_: Exception) { }
    }

    private fun compareVersions(a: String, b: String): Int {
        // Each part keeps only its leading digits: "2b" gives 2, while "beta" or "" gives 0.
        // Missing trailing parts count as 0, so "1.4" equals "1.4.0".
        val x = a.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    fun queryDownloadStatus(
        downloadManager: DownloadManager,
        downloadId: Long,
        onProgress: ((Int, Boolean) -> Unit)?
    ): Int {
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor: Cursor? = downloadManager.query(query)

        return try {
            // When there is no row for the id, such as an id that was never enqueued, the result
            // is ERROR_UNKNOWN and onProgress is not called.
            if (cursor != null && cursor.moveToFirst()) {
                val bytesDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

                // This is the percent done; for example, 512 of 2048 bytes gives 25.
                val progress = (bytesDownloaded * 1.0f / totalSize * 100).toInt()
                val isCompleted = DownloadManager.STATUS_SUCCESSFUL == state

                // 通过回调上报进度
                onProgress?.invoke(progress, isCompleted)

                state // 返回原始状态码
            } else {
                DownloadManager.ERROR_UNKNOWN // 返回未知错误码
            }
        } finally {
            // The cursor is closed on every path, including when a column lookup throws.
            cursor?.close()
        }
    }
}
