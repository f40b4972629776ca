/*
 * Takes a new unpaid user from login to a tapped item on a story's activity map, so that tests can
 * see which screen the tap opens for a given need.vip.level. It forces vip level 0 and marks
 * mobile data as agreed to. It then builds QuestionLevelActivity with the album, story and level
 * extras, waits for the item to load and clicks it. It returns the next intent that Robolectric
 * saw started.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logs in as a new unpaid user, taps an item of a story's activity map (reached from a story of [needVipLevel]) and gives the intent it starts. */
internal fun openMapItem(phone: String, albumId: Long, storyId: Long, item: Int, needVipLevel: String? = null): Intent {
    val app = RuntimeEnvironment.getApplication()
    Thread.setDefaultUncaughtExceptionHandler(null) // App installs one that ends the process
    StandIns.autoLogin(phone)
    VipManager.vipLevel.value = 0
    // mobile data was agreed to (the activity map asks on a non-Wi-Fi network)
    MMKV.defaultMMKV().encode("lte.default", 1)
    // The agreement time is kept in whole seconds since the epoch, so it counts as given just now.
    MMKV.defaultMMKV().encode("lte_default_time", System.currentTimeMillis() / 1000)
    val levels = Robolectric.buildActivity(QuestionLevelActivity::class.java,
        Intent(app, QuestionLevelActivity::class.java).putExtra("album_id", albumId).putExtra("story_id", storyId)
            .putExtra("need.vip.level", needVipLevel)).setup().get()
    // The click waits until itemMap has an entry for this index, which the activity fills only
    // after setup loads its data.
    StandIns.await { levels.itemMap[item] != null }
    levels.onItemClick(item)
    return shadowOf(levels).nextStartedActivity
}
