/*
 * Declares the app's HTTP endpoints for Retrofit, one method per server path. Each method returns
 * an unexecuted Call wrapping a ResponseInfo envelope, so the caller chooses between enqueue and
 * execute and then unwraps the typed payload. Paths are relative and resolve against the base URL
 * of the Retrofit instance that creates this interface. Most POST bodies are small maps serialized
 * by the configured converter. Uploads instead take a prebuilt okhttp3 RequestBody, and practice
 * submission posts an AnswerInfo object.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo
import com.cmcc.hbb.android.app.hbbqm.bean.AnswerInfo
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ConfigInfo
import com.cmcc.hbb.android.app.hbbqm.bean.FeedbackType
import com.cmcc.hbb.android.app.hbbqm.bean.GamesName
import com.cmcc.hbb.android.app.hbbqm.bean.GoodsResult
import com.cmcc.hbb.android.app.hbbqm.bean.HelpDetail
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfoList
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfo
import com.cmcc.hbb.android.app.hbbqm.bean.MessageDetail
import com.cmcc.hbb.android.app.hbbqm.bean.MessageInfo
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.OrderResult
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageResult
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ReadInfo
import com.cmcc.hbb.android.app.hbbqm.bean.RelationInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryCategoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StudyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfo
import com.cmcc.hbb.android.app.hbbqm.bean.WeekInfo

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit 接口定义
 */
@JvmSuppressWildcards // Retrofit refuses the wildcard Kotlin writes for Map<String, Any> bodies
interface ApiService {

    // ======= 通用/配置 =======
    @GET("common/getConfig")
    fun getConfig(): Call<ResponseInfo<ConfigInfo>>

    /**
     * The map's key names are not fixed by this signature, so a key the server does not expect
     * still compiles and fails only at runtime.
     */
    @POST("ella/getSign")
    fun getSign(@Body body: Map<String, String>): Call<ResponseInfo<String>>

    // ======= 用户/账号 =======
    @GET("baby/info")
    fun getBabyInfoList(): Call<ResponseInfo<List<BabyInfo>>>

    /**
     * The whole baby list goes under a single map key, and the response carries back a list of the
     * same type.
     */
    @POST("baby/save/new")
    fun saveBabies(@Body body: Map<String, List<BabyInfo>>): Call<ResponseInfo<List<BabyInfo>>>

    @GET("baby/relation")
    fun getRelations(): Call<ResponseInfo<List<RelationInfo>>>

    /**
     * The map value is typed Long, so an id held as an Int has to be widened before it is put in
     * the map.
     */
    @POST("baby/delete")
    fun deleteBaby(@Body body: Map<String, Long>): Call<ResponseInfo<Any>>

    @GET("usr/identity")
    fun getIdentity(): Call<ResponseInfo<Int>>

    @GET("usr/destroy")
    fun destroyAccount(): Call<ResponseInfo<Any>>

    @POST("usr/feedback/save")
    fun saveFeedback(@Body body: Map<String, Any>): Call<ResponseInfo<Any>>

    @POST("usr/feedback/selectType")
    fun getFeedbackTypes(): Call<ResponseInfo<List<FeedbackType>>>

    // ======= 帮助/消息 =======
    @GET("help/list")
    fun getHelpList(): Call<ResponseInfo<HelpInfoList>>

    /**
     * The help, message and album lookups take Int-valued maps, while the course lookups below
     * take Long-valued maps.
     */
    @POST("help/info")
    fun getHelpDetail(@Body body: Map<String, Int>): Call<ResponseInfo<HelpDetail>>

    @POST("msg/page")
    fun getMessagePage(@Body body: Map<String, Int>): Call<ResponseInfo<MessageInfo>>

    @POST("msg/info")
    fun getMessageDetail(@Body body: Map<String, Int>): Call<ResponseInfo<MessageDetail>>

    // ======= 课程/故事/题目 =======
    @GET("course/getLevelList")
    fun getLevelList(): Call<ResponseInfo<LevelInfo>>

    @POST("course/getStoryList")
    fun getStoryList(@Body body: Map<String, Long>): Call<ResponseInfo<List<StoryInfo>>>

    /**
     * The payload is a single QuestionInfo, not a list.
     */
    @POST("course/getQuestionList")
    fun getQuestionList(@Body body: Map<String, Long>): Call<ResponseInfo<QuestionInfo>>

    @POST("course/answer/read/list")
    fun getReadList(@Body body: Map<String, Long>): Call<ResponseInfo<List<ReadInfo>>>

    /**
     * The body is serialized as a whole object, such as the one AnswerManager.buildAnswer returns.
     * Its duration there is the current time minus startTime: a start of 1000 ms and a build at
     * 4500 ms give 3500.
     */
    @POST("course/practice")
    fun submitPractice(@Body body: AnswerInfo): Call<ResponseInfo<Any>>

    /**
     * The response payload is a ReportInfo.
     */
    @POST("course/getPracticeRecord")
    fun getPracticeRecord(@Body body: Map<String, Long>): Call<ResponseInfo<ReportInfo>>

    @POST("course/getAlbumList")
    fun getAlbumList(@Body body: Map<String, Int>): Call<ResponseInfo<List<AlbumInfo>>>

    @GET("course/link")
    fun getGamesLinks(): Call<ResponseInfo<List<GamesName>>>

    // ======= 更多故事 =======
    @POST("more/tags")
    fun getStoryCategories(): Call<ResponseInfo<List<StoryCategoryInfo>>>

    /**
     * Both story lookups return List<MoreStoryInfo> and differ only in path and in the string map
     * the caller sends.
     */
    @POST("more/tag/stories")
    fun getMoreStories(@Body body: Map<String, String>): Call<ResponseInfo<List<MoreStoryInfo>>>

    @POST("more/tag/stories/search")
    fun searchMoreStories(@Body body: Map<String, String>): Call<ResponseInfo<List<MoreStoryInfo>>>

    // ======= 学习进度 =======
    @GET("study/week/info")
    fun getWeekInfo(): Call<ResponseInfo<WeekInfo>>

    @GET("baby/info/study")
    fun getStudyInfo(): Call<ResponseInfo<StudyInfo>>

    @GET("study/record/progress")
    fun getProgress(): Call<ResponseInfo<ProgressInfo>>

    /**
     * This is the paged counterpart of the GET getProgress above, and it returns a
     * ProgressPageResult.
     */
    @POST("study/record/page")
    fun getProgressPage(@Body body: Map<String, Int>): Call<ResponseInfo<ProgressPageResult>>

    // ======= 订单/支付 =======
    @POST("prod/list/member")
    fun getGoodsList(@Body body: Map<String, Int>): Call<ResponseInfo<GoodsResult>>

    /**
     * The Any-valued map lets one body mix strings and numbers. The payload comes back as a plain
     * String.
     */
    @POST("pay/orderPay")
    fun payOrder(@Body body: Map<String, Any>): Call<ResponseInfo<String>>

    /**
     * The payload is a Boolean.
     */
    @POST("order/query/storyResult")
    fun queryStoryResult(@Body body: Map<String, Any>): Call<ResponseInfo<Boolean>>

    @POST("order/page")
    fun getOrderPage(@Body body: Map<String, Any>): Call<ResponseInfo<OrderResult>>

    // ======= 文件/音频 =======
    @POST("upload/fastdfs")
    fun uploadFile(@Body body: RequestBody): Call<ResponseInfo<String>>

    /**
     * The caller must build the RequestBody, including its media type, before the call.
     */
    @POST("voc/audio/upload")
    fun uploadAudio(@Body body: RequestBody): Call<ResponseInfo<String>>

    // 复刻声音：添加音色 / 音色列表 / 音色训练
    @POST("voc/audio/addAudio")
    fun addAudio(@Body body: Map<String, String>): Call<ResponseInfo<String>>

    /**
     * The list is returned inside one VoiceReprintInfo payload rather than as a List.
     */
    @POST("voc/list")
    fun getVoiceReprintList(@Body body: Map<String, Int>): Call<ResponseInfo<VoiceReprintInfo>>

    @POST("voc/addTask")
    fun addVoiceTask(@Body body: Map<String, Any>): Call<ResponseInfo<String>>

    /**
     * ResponseInfo<Any> leaves the payload untyped, so callers can only rely on the envelope.
     */
    @POST("voc/train/start")
    fun startVoiceTraining(@Body body: Map<String, String>): Call<ResponseInfo<Any>>

    // 复刻声音：删除任务 / 文本信息
    @POST("voc/delete")
    fun deleteVoice(@Body body: Map<String, Any>): Call<ResponseInfo<Any>>

    /**
     * The text content arrives as a single VoiceContentInfo.
     */
    @POST("voc/content/allText")
    fun getVoiceContent(@Body body: Map<String, String>): Call<ResponseInfo<VoiceContentInfo>>
}
