/*
 * A function object that builds a fresh sign Call from HttpManager's token API on each invocation.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.bean.ResponseInfo
import retrofit2.Call

class EllaSignRequest(val body: Map<String, String>): () -> Call<ResponseInfo<String>> {
    override fun invoke(): Call<ResponseInfo<String>> {
        return HttpManager.getTokenApi().getSign(body)
    }
}
