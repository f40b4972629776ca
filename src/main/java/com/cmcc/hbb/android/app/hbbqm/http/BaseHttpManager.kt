/*
 * Builds Retrofit services against one base URL and runs their calls, turning each ResponseInfo
 * envelope into success, error or a jump to login. Three services are created lazily on first
 * access, each over its own ApiFactory client builder with proxying disabled, and handed out
 * through getters. doRequest runs a call in a coroutine on IO and reports on Main, while
 * executeRequest runs it on the caller's thread and returns a ResponseInfo or null. Both treat
 * business code 00000 as success, and treat 10100 and HTTP 403 as a lost session that clears or
 * checks refresh_token in MMKV before calling App.toLogin.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import android.util.Log
import android.widget.Toast
import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import com.tencent.mmkv.MMKV
import java.net.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.awaitResponse

open class BaseHttpManager {
    //正式环境
   val baseUrl: String = System.getProperty("hbbqm.api.base", "https://api.example/api/toc/parent/")

    /**
     * Built on the first getApiService call, over the default client builder.
     */
    @get:JvmName("apiServiceLazy")
    private val apiService: MainApi by lazy {
        ApiFactory.instance.createService(
            baseUrl,
            MainApi::class.java,
            ApiFactory.defaultClientBuilder.proxy(Proxy.NO_PROXY).build()
        )
    }

    /**
     * Same base URL, but ApiService over the auth client builder, returned by getTokenApi.
     */
    @get:JvmName("tokenApiLazy")
    private val tokenApi by lazy {
        ApiFactory.instance.createService(
            baseUrl,
            ApiService::class.java,
            ApiFactory.authClientBuilder.proxy(Proxy.NO_PROXY).build()
        )
    }

    fun getApiService(): MainApi = apiService

    /**
     * SyncApi, which includes file upload, goes over the long-timeout client builder.
     */
    @get:JvmName("syncApiLazy")
    private val syncApi by lazy {
        ApiFactory.instance.createService(
            baseUrl,
            SyncApi::class.java,
            ApiFactory.longTimeoutClientBuilder.proxy(Proxy.NO_PROXY).build()
        )
    }

    /**
     * 外层处理错误回调
     */
    val baseErrorFun = { error: String, msg: String ->
        println("code=$error , msg=$msg")
    }

    fun getTokenApi(): ApiService = tokenApi

    /**
     * 标准写法 接口返回三个参数 code（错误码）data(返回的数据) msg（错误信息）
     */
    fun <T : Any> onResult(success: (T) -> Unit) = { result: ResponseInfo<T> ->
        success(result.data)
    }

    /**
     * Wraps the two callbacks into one handler; a null data field goes to error with code -1, so
     * success never receives null.
     */
    fun <T> onResult(
        success: (T) -> Unit,
        error: (String, String) -> Unit
    ) = { result: ResponseInfo<T> ->
        if (result.data == null) { //为了data的安全 做一个非空处理
            error("-1", "data is null")
        } else {
            success(result.data)
        }
    }


    /**
     * 协程请求 doNet 是接口方法 success 是成功回调 error 是错误回调（code, msg）
     */
    fun <T : Any> doRequest(
        doNet: () -> Call<ResponseInfo<T>>,
        success: (ResponseInfo<T>) -> Unit,
        error: (String, String) -> Unit,
    ): Job {
        // GlobalScope ties the request to no lifecycle; callers cancel it through the returned
        // Job.
        return GlobalScope.launch(Dispatchers.IO) {
            val call = doNet()
            // Any exception from the call becomes a null response, which falls through to the last
            // branch below.
            val response = try {
                call.awaitResponse()
            } catch (e: Exception) {
                Log.e("BaseHttpManager", "response error url = ${call.request().url}", e)
                null
            }
            Log.i("MoreStoryActivity", "response " + response)
            if (response != null && response.isSuccessful) { // 协程切换 返回给调用方
                val result = response.body()
                withContext(Dispatchers.Main) {
                    if (result != null) {
                        // A successful HTTP status is then split by the envelope's business code.
                        when (result.code) {
                            "00000" -> {
                                success(ResponseInfo<T>(result.code, result.msg, result.data))
                            }

                            "10100" -> {
                                // The saved refresh_token is dropped and the user is sent to
                                // login; neither callback runs.
                                MMKV.defaultMMKV().remove("refresh_token")
                                App.toLogin("-1","");
                            }

                            else -> {
                                error(result.code, result.msg)
                            }
                        }
                    } else {
                        // A missing body still goes to error, using code 00000.
                        error("00000", "body is empty")
                    }
                }
            } else if (response != null && response.code() == 403) {
                // Neither success nor error runs for 403; the toast shows the failing URL.
                withContext(Dispatchers.Main) {
                    Toast.makeText(App.context, "code=403,url=${call.request().url}", Toast.LENGTH_LONG).show();
                }
                //已保存refresh_token时提示自动登录失败，否则清除后跳转登录
                val mmkv = MMKV.defaultMMKV()
                val token = mmkv.decodeString("refresh_token")
                if(token.isNullOrEmpty()){
                    mmkv.remove("refresh_token")
                    App.toLogin("-1","");
                }else{
                    App.toLogin("-1","自动登录失败");
                }
            } else { // 协程切换 返回给调用方
                val result = response?.errorBody()
                withContext(Dispatchers.Main) {
                    // With no response at all, result is null and the message becomes empty.
                    var resultStr = result?.string() ?: ""
                    if (resultStr.length > 0) {
                        // One quote is stripped from each end, so a body of "busy" wrapped in
                        // quotes reaches error as busy.
                        if (resultStr.startsWith("\"")) {
                            resultStr = resultStr.substring(1)
                        }
                        if (resultStr.endsWith("\"")) {
                            resultStr = resultStr.substring(0, resultStr.length - 1)
                        }
                    }
                    // When the call threw, response is null and the code passed on is the text
                    // null.
                    error(response?.code().toString(), resultStr)
                }

            }
        }
    }

    /**
     * 同步请求
     */
    fun <T : Any> executeRequest(
        doNet: () -> Call<ResponseInfo<T>>
    ): ResponseInfo<T?>? {
        try {
            val call = doNet()
            // execute blocks the calling thread until the response arrives.
            val response = call.execute()
            if (response.isSuccessful) {
                val result = response.body()
                if (result != null) {
                    return when (result.code) {
                        "00000" -> {
                            ResponseInfo<T>(result.code, result.msg, result.data)
                        }

                        "10100" -> {
                            MMKV.defaultMMKV().remove("refresh_token")
                            App.toLogin("-1", "");
                            null
                        }

                        else -> {
                            // Other business codes keep code and msg but drop data.
                            ResponseInfo<T?>(result.code, result.msg, null)
                        }
                    }
                }
                // Reached when the HTTP status is successful but the body is null.
                return ResponseInfo("00000", "body is empty", null)
            } else if (response.code() == 403) {
                //已保存refresh_token时提示自动登录失败，否则清除后跳转登录
                val mmkv = MMKV.defaultMMKV()
                val token = mmkv.decodeString("refresh_token")
                // After either login path this branch returns nothing, so the method ends with
                // null below.
                if(token.isNullOrEmpty()){
                    mmkv.remove("refresh_token")
                    App.toLogin("-1","");
                }else{
                    App.toLogin("-1","自动登录失败");
                }
            } else {
                return ResponseInfo(response.code().toString(), response.errorBody().toString(),null)
            }
        } catch (e:Exception){
            e.printStackTrace()
            // Any exception, network failure included, yields code -1 with a generic retry-later
            // message.
            return ResponseInfo("-1", "网络请求失败，请稍后再试", null)
        }
        // Only the 403 branch reaches this line.
        return null
    }

    fun getSyncApi(): SyncApi {
        return syncApi
    }

}
