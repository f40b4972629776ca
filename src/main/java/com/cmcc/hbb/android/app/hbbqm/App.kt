/*
 * Application subclass that holds global state: it stores itself in a static context, tracks each
 * created activity in a list guarded by a lock, installs the crash handler, and sets up MMKV and
 * toasts at start. onCreate must run before initThirdSdk or toLogin, because both read the
 * lateinit context. The lifecycle callback adds and removes entries in the list. toLogin starts
 * the login screen and then finishes the tracked activities, except those named LoginActivity.
 */
package com.cmcc.hbb.android.app.hbbqm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ToastStrategy
import com.cmcc.hbb.android.app.hbbqm.ui.LoginActivity
import com.cmcc.hbb.android.app.hbbqm.util.copyAssets
import com.cmic.sso.sdk.auth.AuthnHelper
import com.quanozo.saassdk.EllaReaderApi
import com.tencent.mmkv.MMKV
import java.io.File
import lifecycle.ActivityLifecycleCallbacksAdapter
import androidx.collection.AppGlobals
import widget.toast.view.TextViewTarget

class App : Application() {
    companion object {
        /**
         * Monitor for activities; every read or change of that list in this class synchronizes on
         * it.
         */
        val lock = Any()
        lateinit var context: App
        val activities: MutableList<Activity> = ArrayList()

        private fun finishAllExceptLogin() {
            synchronized(lock) {
                for (activity in activities) {
                    // Only simple class names are compared, so any activity whose class is named
                    // LoginActivity stays open.
                    if (activity::class.java.simpleName != LoginActivity::class.simpleName) {
                        activity.finish()
                    }
                }
            }
        }

        fun initThirdSdk() {
            val instance = AuthnHelper.getInstance(context)
            instance.setDebugMode(false)
            instance.init("YOUR_APP_ID", "YOUR_APP_KEY")
            instance.setTimeOut(12000)

            val logoPath = context.filesDir.absolutePath + File.separator + "logo.jpg"
            // The logo file must exist before the reader SDK below receives logoPath.
            copyAssets(context, "logo.jpg", logoPath)
            EllaReaderApi.getInstance()
                .setLinkMode(0)
                .setRootPath(context.filesDir.absolutePath + File.separator + "quanozo")
                .setDownloadZipMode(1)
                .setLaunchLogoPath(logoPath, 255f, 111f, 111f, 111f)
                .init(context)
        }

        fun toLogin(code: String, msg: String) {
            // Code -1 opens login without a toast; any other code shows msg first.
            if ("-1" != code) {
                ToastHelper.show(msg)
            }
            // NEW_TASK is needed because context is the Application, not an Activity.
            context.startActivity(Intent(context, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finishAllExceptLogin()
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // context is set first because AppException reads App.context when it records a crash.
        Thread.setDefaultUncaughtExceptionHandler(AppException.instance)
        MMKV.initialize(context)
        registerActivityLifecycleCallbacks(callback)
        // Set up toasts, keeping a previously set target or falling back to the default one
        val target = ToastHelper.target
        ToastHelper.context = applicationContext
        val strategy = ToastStrategy()
        ToastHelper.strategy = strategy
        // The strategy gets the same context and target as ToastHelper, so both use one setup.
        strategy.context = ToastHelper.context
        val toastTarget = target ?: TextViewTarget()
        ToastHelper.target = toastTarget
        strategy.target = toastTarget
    }

    /**
     * This is initialized during construction, so it is already non-null when onCreate registers
     * it.
     */
    val callback = object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(lock) {
                activities.add(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(lock) {
                activities.remove(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // A pause of any activity pauses the global player, if one is set.
            AppGlobals.player?.pause()
        }
    }

}
