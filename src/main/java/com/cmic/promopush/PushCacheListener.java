/*
 * Connects PromoManager.updateCache back to the pull flow: when caching ends, it passes the parsed
 * promos, the cache result and the task's bundles and user callback to callBackOnMainThread.
 */
package com.cmic.promopush;

import com.cmic.promopush.bean.PromoContentBean;

import java.util.List;

class PushCacheListener implements PromoManager.LoadCallback {
    final List<PromoContentBean> promos;
    private final PushContentCallback callback;

    public PushCacheListener(PushContentCallback callback, List<PromoContentBean> promos) {
        this.callback = callback;
        this.promos = promos;
    }

    @Override
    public void onResult(String resultCode, List<PromoContentBean> result, String resultDesc) {
        PromoPush promoPush = callback.task.promoPush;
        // promos holds every parsed bean and result only those updateCache reported, which
        // callBackOnMainThread compares to set isLoadSuccess.
        promoPush.callBackOnMainThread(promoPush.mContext, promos, callback.task.eventBundle, callback.task.requestBundle, callback.task.callback, resultCode, result, resultDesc);

    }
}
