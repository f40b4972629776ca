/*
 * Steps the splash skip countdown down by one: built with 3, it shows 2.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

class CountdownRunnable(
    private val activity: SplashActivity,
    private val count: Int
) : Runnable {
    override fun run() = activity.run { showSkipCountdown(count - 1) }

}
