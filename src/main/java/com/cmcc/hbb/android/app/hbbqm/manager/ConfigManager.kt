/*
 * Fetches remote configuration and caches each field in MMKV under fixed keys, serializing lists
 * and nested objects to JSON with Gson, while simpleUrl is published through LiveData instead.
 * Failed requests are retried on the main looper after 300 ms, up to three times, counted by the
 * shared retryCount. preLoad separately warms Glide's cache for a set of image URLs on the IO
 * dispatcher.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.bean.Banner
import com.cmcc.hbb.android.app.hbbqm.bean.BuyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.Share
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConfigManager {

    private val mmkv = MMKV.defaultMMKV()

    private val gson = Gson()

    /**
     * Starts as an empty string until initConfig sets it; it is assigned with setValue, so the
     * success callback must run on the main thread.
     */
    var simpleUrlLiveData: MutableLiveData<String> = MutableLiveData("")

    fun initConfig(onError: (errorMsg: String) -> Unit) {
        HttpManager.getConfig(
            success = {
                val data = it.data ?: let {
                    onError.invoke("获取配置信息失败：data=null")
                    return@getConfig
                }

                try {
                    val radius = data.radius
                    // Optional groups such as score, music and about are written only when
                    // present, so a response that omits them keeps the previously cached values.
                    mmkv.encode("radius", radius)

                    val score = data.score
                    if (score != null) {
                        mmkv.encode("score_right", score.right)
                        mmkv.encode("score_wrong", score.wrong)
                    }
                    val music = data.music
                    if (music != null) {
                        mmkv.encode("music_right", music.right)
                        mmkv.encode("music_wrong", music.wrong)
                    }

                    val agreementUrl = data.agreementUrl
                    val secretUrl = data.secretUrl
                    mmkv.encode("url_agreement", agreementUrl)
                    mmkv.encode("url_secret", secretUrl)

                    val settingMenu = data.settingMenu
                    if (settingMenu != null) mmkv.encode("setting_menu", gson.toJson(settingMenu))

                    simpleUrlLiveData.value = data.simpleUrl
                    val about = data.about
                    if (about != null) {
                        mmkv.encode("about_icon", about.icon)
                        mmkv.encode("about_phone", about.phone)
                        mmkv.encode("about_website", about.website)
                    }
                    mmkv.encode("mall_url", data.mallUrl)
                    val avatarList: List<String?>? = data.avatarList
                    if (avatarList != null) mmkv.encode("avatars", gson.toJson(avatarList))
                    val bannerList: List<Banner?>? = data.bannerList
                    if (bannerList != null) mmkv.encode("banners", gson.toJson(bannerList))
                    val share: Share? = data.share
                    if (share != null) {
                        mmkv.encode("share", gson.toJson(share))
                    }

                    val buyInfo: BuyInfo? = data.buyInfo
                    if (buyInfo != null) {
                        //购买提示语音地址
                        mmkv.encode("buy_audio_tip", buyInfo.audioUrl)
                        //试看时长
                        mmkv.encode("video_free_time", buyInfo.freeTime)
                    }
                    val personUrl = data.personUrl
                    if (personUrl != null) {
                        mmkv.encode("personUrl", personUrl)
                    }

                    val thirdUrl = data.thirdUrl
                    if (thirdUrl != null) {
                        mmkv.encode("thirdUrl", thirdUrl)
                    }

                } catch (e: Exception) {
                    onError.invoke("获取配置信息失败：error=${e.message}")
                }
            },
            error = { code, msg ->
                if (retryCount < 3) {
                    retryCount++
                    mainHandler.postDelayed({ initConfig(onError) }, 300L)
                }
                onError.invoke("获取配置信息失败：code=$code,msg=$msg")
            }
        )
    }


    /**
     * Loads each URL in turn, blocking the IO thread on Glide's submit().get() until the drawable
     * is ready; a failing URL is logged and skipped, so the rest still load.
     */
    suspend fun preLoad(urls: Array<String>, context: Context) = withContext(Dispatchers.IO) {
        for (url in urls) {
            try {
                Glide.with(context).asDrawable().load(url).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    var retryCount = 0
    /**
     * Bound to the main looper, so retried initConfig calls start on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

}
