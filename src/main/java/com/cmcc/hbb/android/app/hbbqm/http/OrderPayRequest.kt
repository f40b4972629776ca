/*
 * A function object that builds a fresh order-payment Call with the given body on each invocation.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import retrofit2.Call

class OrderPayRequest(val  body: Map<String, Any> ): () -> Call<ResponseInfo<String>> {

    override fun invoke(): Call<ResponseInfo<String>> {
        return HttpManager.getTokenApi().payOrder(body)
    }
}
