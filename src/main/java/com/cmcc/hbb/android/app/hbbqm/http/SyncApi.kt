package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.Anchor
import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This is served through getSyncApi, which uses the long-timeout client for uploads and personal
 * TTS requests.
 */
@JvmSuppressWildcards // Retrofit refuses the wildcard Kotlin writes for Map<String, Number> bodies
interface SyncApi {

    /**
     * 上传文件
     */
    @POST("upload/fastdfs")
    fun uploadFile(@Body body: RequestBody): Call<ResponseInfo<String>>


    /**
     * 获取音色
     */
    @POST("course/book/tts/personal")
    fun requestPersonalTts(@Body body:Map<String,Number>): Call<ResponseInfo<Anchor>>

}
