/*
 * Builds Retrofit services over OkHttp clients whose successful responses are decrypted before
 * Gson parses them. buildClientBuilder sets up a client with timeouts, platform-trusted TLS, an
 * auth-header interceptor, logging and the decrypting interceptor. The companion holds the shared
 * token and three prebuilt builders. Callers build one of these builders into a client and pass
 * it, with a base URL and an interface, to createService.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import android.util.Base64
import android.util.Log

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import com.cmcc.hbb.android.app.hbbqm.util.decrypt

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.tls.HandshakeCertificates

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 初始化ApiFactory
 */
class ApiFactory {

    /**
     * Gson reads the body that ResponseDecryptInterceptor leaves, so service methods get decrypted
     * JSON; Retrofit requires the base URL to end with a slash.
     */
    public fun <S> createService(url: String, clazz: Class<S>, builder: OkHttpClient): S {
        val retrofit = Retrofit.Builder().client(builder).baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create()).build()
        return retrofit.create(clazz)
    }

    /**
     * checkLogin goes to AuthHeaderInterceptor, and second sets only the read timeout, while write
     * and connect stay at 15 and 10 seconds.
     */
    fun buildClientBuilder(checkLogin: Boolean, second: Long): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Log.i("RetrofitLog", message)
            }
        })
        val certificates = HandshakeCertificates.Builder()
            .addPlatformTrustedCertificates()
            .build()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors see the response in reverse order of adding, so ResponseDecryptInterceptor
        // handles the body first, and logging and auth then see the decrypted response.
        return OkHttpClient.Builder()
            .readTimeout(second, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
            .addInterceptor(AuthHeaderInterceptor(checkLogin))
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ResponseDecryptInterceptor())
    }

    /**
     * Writes the companion field, so every ApiFactory instance and every client share the value.
     */
    public fun setToken(token: String) {
        ApiFactory.token = token
    }

    companion object {
        public var token: String = ""
        var tokenTime: Long = -1
        val instance = ApiFactory()
        /**
         * Each call returns a separate Builder; the long-timeout one reads for 5 * 60 = 300
         * seconds.
         */
        val defaultClientBuilder = instance.buildClientBuilder(false, 15)
        val authClientBuilder = instance.buildClientBuilder(true, 15)
        val longTimeoutClientBuilder = instance.buildClientBuilder(true, 5 * 60)
    }

    class ResponseDecryptInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)
            // Only 2xx responses are decrypted, and other bodies pass through unchanged.
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    try {
                        //未加密前的结果数据
                        val source = responseBody.source()
                        //Buffer the entire body.
                        source.request(Long.MAX_VALUE)
                        // The whole body is buffered and a clone is read, so this read leaves the
                        // buffered source unconsumed.
                        val buffer = source.buffer()
                        var charset = Charset.forName("UTF-8")
                        val contentType = responseBody.contentType()
                        if (contentType != null) {
                            // The Content-Type charset is used when it names one, otherwise UTF-8.
                            charset = contentType.charset(charset)
                        }
                        //读取到源数据
                        val source_read = buffer.clone().readString(charset!!)
                        //解密
                        val source_key = "YOUR_AES_KEY_16B"//key
                        val keySpec = SecretKeySpec(source_key.toByteArray(), "AES")
                        val cipher = Cipher.getInstance("AES")
                        cipher.init(Cipher.DECRYPT_MODE, keySpec)
                        //解出响应解密所用的密码
                        val pwdBytes = cipher.doFinal(Base64.decode("FidCDhxXvV5/G1TF6MtSgQ==", Base64.DEFAULT))
                        // These bytes, read as UTF-8, form the password passed to decrypt.
                        val password = String(pwdBytes, Charsets.UTF_8)
                        //解密后的数据
                        val parsed = decrypt(source_read, password)
                        Log.i("RetrofitLog", "retrofitBack decode length = ${parsed?.length}")

                        // A null result from decrypt throws here and falls into the catch;
                        // otherwise the trimmed text replaces the body under the same content
                        // type.
                        val resBody: ResponseBody = ResponseBody.create(contentType, parsed!!.trim())
                        response = response.newBuilder().body(resBody).build()
                    } catch (e: Exception) {
                        //解密异常
                        Log.e("ResponseDecrypt", "解密异常====》$e")
                        // Any failure returns the response as received, without decryption.
                        return response
                    }
                } else {
                    Log.e("ResponseDecrypt", "响应体为空")
                }
            }
            return response
        }


    }
}
