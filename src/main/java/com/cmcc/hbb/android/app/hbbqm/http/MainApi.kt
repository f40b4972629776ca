/*
 * Declares Retrofit endpoints that resolve against BaseHttpManager's baseUrl and are served
 * through getApiService over the default client. Every method returns an unexecuted Call of
 * ResponseInfo for doRequest or executeRequest, which unwrap its code, msg and data envelope.
 * Bodies are either string maps left to the configured converter or prebuilt RequestBody objects
 * sent as given.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.LoginResultInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import com.cmcc.hbb.android.app.hbbqm.bean.SplashInfo
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MainApi  {

    /**
     * Paths carry no leading slash, so Retrofit appends them to the base URL's path rather than
     * replacing it.
     */
    @POST("common/getVersion")
    fun getUpgradeVersion(@Body body: Map<String, String>): Call<ResponseInfo<UpgradeInfo>>
    /**
     * 获取闪屏信息
     */
    @GET("common/flash")
    fun getSplashInfo(
    ): Call<ResponseInfo<SplashInfo>>
    /**
     * 请求验证码
     * @param body
     */
    @POST("sms/send/code")
    fun sendSmsCode(@Body body: RequestBody): Call<ResponseInfo<Any>>
    /**
     * 短信验证码登录
     * @param body
     */
    @POST("login/sms/code/new")
    fun loginBySmsCode(@Body body: RequestBody): Call<ResponseInfo<LoginResultInfo>>

    /**
     * 刷新token
     */
    @POST("login/refresh/token")
    fun refreshToken(@Body body: Map<String, String>): Call<ResponseInfo<LoginResultInfo>>

    /**
     * 通过token获取用户手机号
     * @param body
     */
    @POST("login/getUserPhoneByToken")
    fun getUserPhoneByToken(
        @Body body: Map<String, String>
    ): Call<ResponseInfo<String>>

    /**
     * 开始自动登录流程
     * @param body
     */
    @POST("login/self")
    fun loginSelf(
        @Body body: Map<String, String>
    ): Call<ResponseInfo<LoginResultInfo>>


}
