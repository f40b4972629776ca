/*
 * Takes a login token result, publishes the phone number and the token when both are present, and
 * then appends the response, with its token field removed, to an hourly log file in the app cache.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import com.cmic.sso.sdk.auth.TokenListener
import com.google.gson.Gson
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale

class TokenLogger(private val context: Context) : TokenListener {
    override fun onGetTokenComplete(json: JSONObject) {
        val token = json.optString("token")
        val phone = json.optString("securityphone")
        // If either value is empty, nothing is published, but the log entry is still written.
        if (token.isNotEmpty() && phone.isNotEmpty()) {
            // 发布手机号和 token
            LoginManager.accessTokenLiveData.postValue(phone)
            LoginManager.refreshTokenLiveData.postValue(token)
        }
        // 写入日志前去掉 token
        val logJson = JSONObject(json.toString()).apply { remove("token") }
        val msg = Gson().toJson(logJson)

        val file = File(context.externalCacheDir, "log")
        // A plain file named log would make mkdirs fail, so it is removed first.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        val logFile = File(
            file,
            "log@${SimpleDateFormat("yyyyMMdd_HH", Locale.getDefault()).format(System.currentTimeMillis())}.txt"
        )
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
        var bw: BufferedWriter? = null
        try {
            // true opens the file in append mode, which keeps earlier entries.
            bw = BufferedWriter(FileWriter(logFile.absolutePath, true))
            bw.write("\n")
            bw.write("version=1.4.2_142")
            bw.write("\n")
            bw.write(
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss:SSS",
                    Locale.getDefault()
                ).format(System.currentTimeMillis())
            )
            bw.write("\n")
            bw.write(msg)
            bw.write("\n")
            bw.flush()
            bw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
