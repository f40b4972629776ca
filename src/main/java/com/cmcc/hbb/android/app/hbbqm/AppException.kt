/*
 * Process-wide crash handler. App installs the one shared instance. On any uncaught exception it
 * prints the stack trace into a string, saves it with AppLog.crash, logs it under the tag error,
 * and then kills the process.
 */
package com.cmcc.hbb.android.app.hbbqm

import android.os.Process
import android.util.Log
import androidx.cardview.widget.AppLog
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

class AppException : Thread.UncaughtExceptionHandler {

    companion object {
        var instance = AppException()
    }

    init {
        Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        val error = writer.toString()
        AppLog.crash(App.context, error)
        Log.e("error", error)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
