package com.cmcc.hbb.android.app.hbbqm.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cmcc.hbb.android.app.hbbqm.util.UpgradeDownloader
import com.tencent.mmkv.MMKV

/**
 * MainActivity's receiver of DownloadManager.ACTION_DOWNLOAD_COMPLETE. A finished splash video
 * (MMKV "video_id") is marked downloaded the way MainActivity marks it at start: its file path
 * becomes a key set to true and "video_id"/"video_file" are cleared. A finished app upgrade
 * (MMKV "download_id") is handed to the installer.
 */
class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1 and is ignored.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id == -1L) return
        val kv = MMKV.defaultMMKV()
        // Both lookups default to -1, which cannot equal id here, so an absent key never matches.
        // If one id is stored under both keys, the video branch wins.
        if (id == kv.decodeLong("video_id", -1L)) {
            val file = kv.decodeString("video_file")
            kv.remove("video_file")
            kv.encode(file, true)
            kv.remove("video_id")
        } else if (id == kv.decodeLong("download_id", -1L)) {
            // Ids that match neither key fall through with no effect.
            UpgradeDownloader.installDownloadedApk(context)
        }
    }
}
