/*
 * Gathers the app's remote calls into one stateless singleton. Each method turns its arguments
 * into a request map, a JSON body or a multipart form, then hands a Call-building lambda and the
 * caller's callbacks to the inherited doRequest. Requests go through one of three inherited
 * accessors. getApiService serves the refresh-token, phone-lookup, SMS, login, splash and version
 * calls, getSyncApi serves the two methods that return a value through executeRequest instead of
 * using callbacks, and getTokenApi serves everything else. Success callbacks come in two shapes.
 * When passed straight to doRequest they receive the whole ResponseInfo envelope, while those
 * wrapped in onResult declare the payload type itself, such as OrderResult.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.Anchor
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
import com.cmcc.hbb.android.app.hbbqm.bean.LoginResultInfo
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
import com.cmcc.hbb.android.app.hbbqm.bean.SplashInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryCategoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StudyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfo
import com.cmcc.hbb.android.app.hbbqm.bean.WeekInfo
import com.cmcc.hbb.android.app.hbbqm.util.encrypt
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps the compiler from flagging members that no caller references.
 */
@Suppress("UNUSED")
object HttpManager : BaseHttpManager() {

    /**
     * success goes straight to doRequest, so it gets the full ResponseInfo envelope and must check
     * the nullable ConfigInfo inside it.
     */
    fun getConfig(success: (ResponseInfo<ConfigInfo?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({ getTokenApi().getConfig() }, success, error)


    /**
     * Uses getApiService rather than getTokenApi and sends the refresh token under the key
     * "value".
     */
    fun refreshToken(refreshToken: String, success: (ResponseInfo<LoginResultInfo?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getApiService().refreshToken(mapOf(Pair("value", refreshToken)))
            }, success, error)

    fun orderPage(type: Int?, success: (OrderResult) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // Page 1 with a page size of Int.MAX_VALUE asks for every order in a single page,
                // so the client does no paging.
                val params = mutableMapOf<String, Any>(
                        "pageIndex" to 1,
                        "pageSize" to Int.MAX_VALUE
                )
                getTokenApi().getOrderPage(params)
            }, onResult(success, error), error)

    fun vocList(success: (VoiceReprintInfo) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                // An empty map is still sent, so the request carries no filter or paging
                // parameters.
                val params = mutableMapOf<String, Int>()
                getTokenApi().getVoiceReprintList(params)
            }, onResult(success, error), error)

    fun vocContentAll(taskId: String, success: (VoiceContentInfo?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                val body = mapOf(
                        "id" to taskId
                )
                getTokenApi().getVoiceContent(body)
            }, onResult(success, error), error)

    /**
     * Unlike the voice calls around it, success is not wrapped in onResult, so it receives the
     * whole envelope typed as Any?.
     */
    fun vocDelete(id: String, success: (Any?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                val body = mapOf(
                        "id" to id
                )
                getTokenApi().deleteVoice(body)
            }, success, error)

    fun addAudio(taskId: String, contentId: String, audioUrl: String, success: (String?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // The content id is posted under "voiceBaseId" alongside the task id and the
                // uploaded audio URL.
                val body = mapOf(
                        "taskId" to taskId,
                        "voiceBaseId" to contentId,
                        "audioUrl" to audioUrl
                )
                getTokenApi().addAudio(body)
            }, onResult(success, error), error)

    /**
     * onResult is given only success here, and error reaches only doRequest; queryBabyInfo,
     * deleteBabyInfo, progressPage, logOff and feedbackSave follow the same pattern.
     */
    fun trainStart(taskId: String, success: (Any?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                val body = mapOf(
                        "taskId" to taskId
                )
                getTokenApi().startVoiceTraining(body)
            }, onResult(success), error)

    fun addTask(name: String, avatar: String, sex: Boolean, success: (String?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // The Boolean is sent as a number: addTask(name, avatar, true, …) posts "sex" = 1,
                // and false posts 0.
                val body = mapOf(
                        "voiceName" to name,
                        "avatar" to avatar,
                        "sex" to if (sex) 1 else 0
                )
                getTokenApi().addVoiceTask(body)
            }, onResult(success, error), error)

    fun queryMessageDetail(id: Int, success: (MessageDetail?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getMessageDetail(mapOf(
                        "id" to id
                ))
            }, onResult(success, error), error)

    fun queryMessage(success: (MessageInfo) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                // As in orderPage, page 1 of size Int.MAX_VALUE fetches all messages at once, with
                // the map typed to Int values.
                val params = mutableMapOf<String, Int>(
                        "pageIndex" to 1,
                        "pageSize" to Int.MAX_VALUE
                )
                getTokenApi().getMessagePage(params)
            }, onResult(success, error), error)

    fun queryStoryState(id: Long, success: (Boolean?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().queryStoryResult(mapOf(
                        "id" to id
                ))
            }, onResult(success, error), error)

    fun queryBabyInfo(success: (List<BabyInfo>?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getBabyInfoList()
            }, onResult(success), error)

    fun deleteBabyInfo(code: Long, success: (Any?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().deleteBaby(mapOf(
                        "code" to code
                ))
            }, onResult(success), error)

    fun saveBabyInfo(infoList: List<BabyInfo>, success: (List<BabyInfo>?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // The whole list is nested under the single key "babyList", and success is typed
                // to receive a list of BabyInfo back.
                getTokenApi().saveBabies(mapOf(
                        "babyList" to infoList
                ))
            }, onResult(success, error), error)

    /**
     * The AnswerInfo object is sent as the body as it is, and success gets the raw envelope with
     * an untyped payload.
     */
    fun postAnswer(body: AnswerInfo, success: (ResponseInfo<Any>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().submitPractice(body)
            }, success, error)

    /**
     * error defaults to baseErrorFun, so callers may omit it; success gets the envelope holding a
     * nullable list.
     */
    fun queryReadHistory(albumId: Long, storyId: Long, questionId: Long, success: (ResponseInfo<List<ReadInfo>?>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getReadList(
                        mapOf(
                                "albumId" to albumId,
                                "storyId" to storyId,
                                "questionId" to questionId
                        )
                )
            }, success, error)

    fun studyProgress(success: (ProgressInfo?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getProgress()
            }, onResult(success, error), error)

    fun weekInfo(success: (WeekInfo?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getWeekInfo()
            }, onResult(success, error), error)

    fun getGamesName(success: (List<GamesName>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getGamesLinks()
            }, onResult(success, error), error)

    fun getLevelList(success: (LevelInfo?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getLevelList()
            }, onResult(success, error), error)

    fun getAlbumList(levelId: Int, success: (List<AlbumInfo>?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getAlbumList(mapOf(
                        "levelId" to levelId
                ))
            }, onResult(success, error), error)

    fun queryPhone(token: String, success: (ResponseInfo<String?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getApiService().getUserPhoneByToken(mapOf(
                        "token" to token
                ))
            }, success, error)

    fun sendCode(phone: String, success: (ResponseInfo<Any>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                val body = GsonBuilder().disableHtmlEscaping().create()
                        .toJson(mapOf("phone" to phone))
                        .toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
                getApiService().sendSmsCode(body)
            }, success, error)

    fun loginWithCode(phone: String, code: String, success: (ResponseInfo<LoginResultInfo?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // Same hand-built JSON as sendCode, adding the code and the fixed clientLabel
                // "toc_android", which also appears as userAgent in oneKeyLogin and as appId in
                // getVersion.
                val body = GsonBuilder().disableHtmlEscaping().create()
                        .toJson(mapOf("phone" to phone, "code" to code, "clientLabel" to "toc_android"))
                        .toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
                getApiService().loginBySmsCode(body)
            }, success, error)

    /**
     * The token payload holds the phone, the fixed user agent and an expiry 10000 ms after it is
     * built: built at 2_000_000 ms it states expired 2_010_000.
     */
    fun oneKeyLogin(phone: String, success: (ResponseInfo<LoginResultInfo?>) -> Unit, error: (String, String) -> Unit) {
        // the token is encrypted before the request is started
        val token = encrypt(
                Gson().toJson(mapOf(
                        "expired" to System.currentTimeMillis() + 10000,
                        "userAgent" to "toc_android",
                        "phone" to phone
                )),
                "YOUR_16_BYTE_KEY"
        ) ?: ""
        // The lambda captures the token already computed, so the ten-second window starts when
        // oneKeyLogin is called, not when doRequest invokes the lambda.
        doRequest({
            getApiService().loginSelf(mapOf("token" to token))
        }, success, error)
    }

    fun queryRelation(success: (ResponseInfo<List<RelationInfo>?>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({ getTokenApi().getRelations() }, success, error)

    fun getStoryList(albumId: Long, success: (ResponseInfo<List<StoryInfo>?>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getStoryList(mapOf("albumId" to albumId))
            }, success, error)

    /**
     * Paging mirrors orderPage and queryMessage, asking for page 1 with Int.MAX_VALUE entries.
     */
    fun progressPage(success: (ProgressPageResult?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                val body = mutableMapOf<String, Int>(
                        "pageIndex" to 1,
                        "pageSize" to Int.MAX_VALUE
                )
                getTokenApi().getProgressPage(body)
            }, onResult(success), error)

    fun queryStudyInfo(success: (StudyInfo?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getStudyInfo()
            }, onResult(success, error), error)

    /**
     * Goes through getApiService and passes the envelope straight to success.
     */
    fun getFlash(success: (ResponseInfo<SplashInfo?>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({ getApiService().getSplashInfo() }, success, error)

    fun logOff(success: (Any?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().destroyAccount()
            }, onResult(success), error)

    fun feedbackType(success: (List<FeedbackType>) -> Unit, error: (String, String) -> Unit = baseErrorFun) = doRequest({
        getTokenApi().getFeedbackTypes()
    }, onResult(success, error), error)

    /**
     * submit feedback
     * @param typeId feedback type id
     * @param content content
     * @param imgList pic url list
     * */
    fun feedbackSave(typeId: Int, content: String, imgList: List<String>?, success: (Any?) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                // The map is typed String to Any because imgList, when present, holds a list
                // rather than a scalar.
                val body = mutableMapOf<String, Any>(
                        "typeId" to typeId,
                        "content" to content
                )
                // A null or empty imgList leaves the key out rather than sending an empty array,
                // so typeId 3 with content "x" and no images posts just those two keys.
                if (imgList != null && imgList.isNotEmpty())
                    body["imgList"] = imgList
                getTokenApi().saveFeedback(body)
            }, onResult(success), error)

    fun getVersion(success: (UpgradeInfo?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                // The app id and version number are fixed literals, so the server is told "1.4.2"
                // of "toc_android" whatever build is running.
                getApiService().getUpgradeVersion(mutableMapOf(
                        "appId" to "toc_android",
                        "appVersionNo" to "1.4.2"
                ))
            }, onResult(success, error), error)

    fun goodsList(success: (GoodsResult?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                // An empty map is sent, as in vocList.
                getTokenApi().getGoodsList(mutableMapOf<String, Int>())
            }, onResult(success, error), error)

    fun helpList(success: (HelpInfoList?) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getHelpList()
            }, onResult(success, error), error)

    fun helpDetail(id: Int, success: (HelpDetail) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getHelpDetail(mapOf("id" to id))
            }, onResult(success, error), error)

    /**
     * success receives a non-nullable Int through onResult, unlike most unwrapped callbacks here,
     * which take nullable types.
     */
    fun queryVip(success: (Int) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().getIdentity()
            }, onResult(success, error), error)

    /**
     * The search and tag methods name their callback data, but it plays the same role as success
     * elsewhere; the keyword travels under "value".
     */
    fun searchMoreStory(keyWord: String, data: (List<MoreStoryInfo>) -> Unit, error: (String, String) -> Unit = baseErrorFun) =
            doRequest({
                getTokenApi().searchMoreStories(mapOf("value" to keyWord))
            }, onResult(data, error), error)

    fun getMoreTags(data: (List<StoryCategoryInfo>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getStoryCategories()
            }, onResult(data, error), error)

    fun getMoreTagStory(storyId: String, data: (List<MoreStoryInfo>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getMoreStories(mapOf("id" to storyId))
            }, onResult(data, error), error)

    /**
     * Takes the same album and story id pair as getQuestionList, and both hand back the raw
     * envelope.
     */
    fun getPracticeRecord(albumId: Long, storyId: Long, success: (ResponseInfo<ReportInfo?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getPracticeRecord(mapOf("albumId" to albumId, "storyId" to storyId))
            }, success, error)

    fun getQuestionList(albumId: Long, storyId: Long, success: (ResponseInfo<QuestionInfo?>) -> Unit, error: (String, String) -> Unit) =
            doRequest({
                getTokenApi().getQuestionList(mapOf("albumId" to albumId, "storyId" to storyId))
            }, success, error)


    /**
     * Returns the Anchor directly instead of through callbacks, and the result is null when
     * executeRequest yields no response or the envelope holds no data.
     */
    fun ttsOnline(voiceId: Int, bookId: Long): Anchor? {
        val body = mapOf(
                "voiceId" to voiceId,
                "bookId" to bookId
        )
        val response = executeRequest({
            getSyncApi().requestPersonalTts(body)
        })
        return response?.data
    }

    /**
     * Builds a form with one part named "file" carrying the file's own name; asRequestBody gets no
     * media type, so the part has no Content-Type, and OkHttp reads the file only when the body is
     * written.
     */
    fun uploadAudioFile(file: File, success: (String?) -> Unit, error: (String, String) -> Unit) {
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody())
                .build()
        doRequest({
            getTokenApi().uploadAudio(body)
        }, onResult(success, error), error)
    }

    /**
     * Same form as uploadAudioFile but sent through uploadFile, and success takes a non-null
     * String.
     */
    fun uploadFile(file: File, success: (String) -> Unit, error: (String, String) -> Unit) {
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody())
                .build()
        doRequest({
            getTokenApi().uploadFile(body)
        }, onResult(success, error), error)
    }

    /**
     * Returns the result directly through getSyncApi, handing back the whole envelope, or null
     * when executeRequest yields nothing, rather than unwrapping data as ttsOnline does.
     */
    fun uploadFileSync(file: File): ResponseInfo<String?>? {
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody())
                .build()
        return executeRequest({
            getSyncApi().uploadFile(body)
        })
    }
}
