/*
 * Handles the reply to the getPushContent pull that PushContentTask sends. A success reply has its
 * data array parsed into promos, tags the task's log and event bundles with isPullExist and, when
 * the list is empty, eventReachState. It then hands the list to PromoManager.updateCache, whose
 * PushCacheListener finishes through callBackOnMainThread. HTTP errors, other result codes and
 * exceptions go straight to callBackOnMainThread with empty lists, so the user's callback is
 * reached on every path.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.promopush.ViewFinder;
import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PushContentCallback implements HttpCallback {
    final PushContentTask task;

    public PushContentCallback(PushContentTask task) {
        this.task = task;
    }

    @Override
    public void onError(HttpError error) {

        // The HTTP error code is passed on as the result code and the error message as the
        // description.
        String resultCode1 = String.valueOf(error.code);
        PromoPush promoPush = task.promoPush;
        promoPush.callBackOnMainThread(promoPush.mContext, new ArrayList<PromoContentBean>(), task.eventBundle, task.requestBundle, task.callback, resultCode1, new ArrayList<PromoContentBean>(), error.message);
    }

    @Override
    public void onSuccess(HttpResponse response) {


        try {
            JSONObject concurrentJSONObject = new JSONObject(response.getBody());
            String resultCode = concurrentJSONObject.getString("resultCode");
            String desc = concurrentJSONObject.getString("desc");

            RzLogUtils.d(PromoPush.TAG, "updataCache resultCode :" + resultCode);
            // Only this resultCode is treated as success; any other is passed to the user with the
            // server's own desc.
            if ("103000".equals(resultCode)) {
                JSONArray promoArray = concurrentJSONObject.getJSONArray("data");
                List<PromoContentBean> results = PromoManager.InstanceHolder.getInstance().parseJson(promoArray.toString());
                // An empty pull is still sent through updateCache below, so the reply reaches the
                // user through the same PushCacheListener path.
                if (results.size() == 0) {

                    task.requestBundle.putString("isPullExist", "0");
                    task.eventBundle.putString("isPullExist", "0");
                    if (!TextUtils.isEmpty(task.contactId)) {
                        ViewFinder.putContactId(task.eventBundle, task.contactId);
                        ViewFinder.putCacheContactId(task.requestBundle, task.contactId);
                    }

                    //返回数据为空时，根据本地是否存有缓存内容标记事件状态
                    String storePath = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
                    // The default "[]" and an empty string both count as nothing stored. Stored
                    // content gives eventDel and none gives eventKeep, so an empty pull is told
                    // apart from one that removes cached promos.
                    boolean isExitStoreFile = !TextUtils.isEmpty(storePath) && !"[]".equals(storePath);
                    if (isExitStoreFile) {
                        //存在
                        task.eventBundle.putString("eventReachState", "eventDel");

                        task.requestBundle.putString("eventReachState", "eventDel");


                    } else {
                        task.eventBundle.putString("eventReachState", "eventKeep");
                        task.requestBundle.putString("eventReachState", "eventKeep");

                    }

                } else {
                    task.requestBundle.putString("isPullExist", "1");
                    task.eventBundle.putString("isPullExist", "1");

                }
                RzLogUtils.d(PromoPush.TAG, "updataCache");
                // results is passed both as the list to cache and as the listener's list of every
                // parsed bean.
                PromoManager.InstanceHolder.getInstance().updateCache(task.promoPush.mContext, results, task.contactId, new PushCacheListener(this, results));


            } else {
                PromoPush promoPush = task.promoPush;
                promoPush.callBackOnMainThread(promoPush.mContext, new ArrayList<PromoContentBean>(), task.eventBundle, task.requestBundle, task.callback, resultCode, new ArrayList<PromoContentBean>(), desc);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "unknow error";
            }
            RzLogUtils.e(PromoPush.TAG, e);
            PromoPush promoPush = task.promoPush;
            // Any exception, including a missing key or bad JSON, is reported as "102223".
            // callBackOnMainThread then copies this message into exceptionStackTrace.
            promoPush.callBackOnMainThread(promoPush.mContext, new ArrayList<PromoContentBean>(), task.eventBundle, task.requestBundle, task.callback, "102223", new ArrayList<PromoContentBean>(), errorMsg);
        }

    }
}
