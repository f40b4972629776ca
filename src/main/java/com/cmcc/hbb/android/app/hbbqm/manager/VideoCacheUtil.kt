package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import androidx.collection.AppGlobals
import com.tencent.mmkv.MMKV
import java.io.File
import java.security.MessageDigest

object VideoCacheUtil {

    /**
     * The default MMKV instance records which cached video names are known.
     */
    private val cache: MMKV = MMKV.defaultMMKV()

    /**
     * 获取已缓存的视频路径
     * @param url 视频的url地址
     * @return 本地文件路径或null
     */
    fun getCachedVideoPath(context: Context, url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // url 的 MD5 十六进制字符串
        var md5: String? = null
        try {
            val bytes = url.toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("MD5")
            digest.update(bytes)
            val md = digest.digest()
            // A 16-byte MD5 gives 32 characters. Each byte yields two, from its high 4 bits and
            // then its low 4 bits, used as indexes into AppGlobals.hexDigits.
            val chars = CharArray(md.size * 2)
            var k = 0
            for (b in md) {
                chars[k++] = AppGlobals.hexDigits[b.toInt() ushr 4 and 0xf]
                chars[k++] = AppGlobals.hexDigits[b.toInt() and 0xf]
            }
            md5 = String(chars)
        } catch (e: Exception) {
        }
        val path = "${md5}.mp4"
        if (cache.contains(path)) {
            // Cached files live at externalCacheDir/video/<md5>.mp4.
            val videoFile = File(context.externalCacheDir, "video/$path")
            if (videoFile.exists()) {
                return videoFile.absolutePath
            } else {
                // A key whose file is gone is stale, so both entries are removed and null is
                // returned.
                cache.remove(path)
                cache.remove("video_file")
            }
        }
        return null
    }
}
