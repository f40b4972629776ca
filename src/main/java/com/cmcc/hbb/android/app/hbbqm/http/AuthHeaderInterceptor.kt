/*
 * Rebuilds each outgoing OkHttp request with a JSON content type and a version header, plus token
 * headers from ApiFactory when attachAuth is set.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(val attachAuth: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        if (attachAuth) {
            // ApiFactory values are read on every request, not once when the interceptor is built.
            builder.addHeader("x-token", ApiFactory.token)
            builder.addHeader("x-baby", ApiFactory.tokenTime.toString())
        }

        builder.addHeader("Content-Type", "application/json")
                .addHeader("version", "v1.4.2")

        return chain.proceed(builder.build())
    }
}
