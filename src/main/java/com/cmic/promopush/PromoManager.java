/*
 * Keeps the locally cached promotion list and its ad images in step with freshly fetched data.
 * updateCache merges the network beans into the stored JSON with mergeCache, tagging each bean
 * with a reach state, and writes the result to storage and to the in-memory cachedJson. syncImages
 * then deletes image files that no bean uses, downloads missing window images and blocks until
 * every download reports back. Finally it passes the cached beans and a result code to the
 * LoadCallback. When contactId is set, merging, downloading and the returned list are all narrowed
 * to that contact, and clearCache resets storage, cachedJson and the image directory together.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpDownloader;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//拉取接口版本逻辑处理
public class PromoManager {

    /**
     * 缓存的内容，避免重复读取SP
     */
    public String cachedJson;

    /**
     * 拉取接口后更新缓存，获取的内容可能是新的，也可能是历史数据，也可能是部分新数据
     *
     * @param promoContentBeans 可能是最新的一次请求到的数据
     * @param contactId         联系人Id，可能为空
     */
    public synchronized void updateCache(Context context, List<PromoContentBean> promoContentBeans, String contactId, LoadCallback callback) {
        RzLogUtils.d("PromoPush", "updataCache ," + "new promo data is :" + contactId);
        //1:先合并新数据与旧数据 以新数据为基准
        String cacheData = mergeCache(contactId, promoContentBeans);
        // Setting cachedJson before loadCachedBeans makes that call parse the merged data rather
        // than the old stored string. toJson returns at least "[]", so the lazy reload there is
        // not triggered.
        cachedJson = cacheData;
        RzLogUtils.d("PromoPush", "updataCache ," + "new promo data is :" + cacheData);
        try {
            List<PromoContentBean> allCacheContentBeans = loadCachedBeans();
            //2:在合并完json后更新缓存
            SPUtils.getInstance("promo_push_content_file_V2").put("key_promo_content", cacheData);
            // An empty merge result, such as when the contact's only promo was removed, clears
            // storage and all images and reports success with an empty list.
            if (allCacheContentBeans.size() == 0){
                clearCache(context);
                callback.onResult(ResultCode.Success, new ArrayList<>(), context.getString(R.string.promo_load_success));
                return;
            }
            //3:同步合并后数据的图片
            syncImages(context, contactId, allCacheContentBeans, callback);
        } catch (JSONException e) {
            RzLogUtils.e("PromoPush", e);
            callback.onResult("102223", new ArrayList<>(), e.getMessage());
            //清空图片，清空json，避免错误累计
            clearCache(context);
        }
    }

    /**
     * 合并接口新拉取过来的数据和本地旧数据
     */
    public final String mergeCache(String contactId, List<PromoContentBean> promoContentBeans) {
        // Old data is read from storage rather than from cachedJson. parseJson has already dropped
        // any window bean without an adUrl.
        String oldPromoJson = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
        RzLogUtils.d("PromoPush", "oldPromoJson contactId" + contactId + ",net size " +
                promoContentBeans.size() + ",old data:" + oldPromoJson);
        List<PromoContentBean> localPromos = parseJson(oldPromoJson);
        //contactId不为空时，只更新或删除该联系人的数据
        if (!TextUtils.isEmpty(contactId)) {
            //只取网络数据的第一条，替换或添加到本地数据中
            if (promoContentBeans.size() > 0) {
                // Only the first network bean is used. A creativeType "2" bean whose adUrl lacks
                // ".mp4" is skipped both here and at the append below, which leaves local data
                // unchanged.
                PromoContentBean promoContentBean = promoContentBeans.get(0);
                for (int i = 0; i < localPromos.size(); i++) {
                    PromoContentBean oldDataBean = localPromos.get(i);
                    if (promoContentBean.getCreativeType().equals("2") && !promoContentBean.getAdUrl().contains(".mp4")) {
                        //非mp4的类型2不参与替换
                        continue;
                    }
                    // Every local entry with the same contactId is replaced by the new bean. The
                    // bean is marked eventKeep when the raw JSON strings match and eventReplace
                    // otherwise.
                    if (oldDataBean.getContactId() .equals( promoContentBean.getContactId())){
                        if (oldDataBean.getJsonString().equals(promoContentBean.getJsonString())) {
                            promoContentBean.setEventReachState("eventKeep");
                        } else {
                            promoContentBean.setEventReachState("eventReplace");
                        }
                        localPromos.set(i, promoContentBean);
                    }
                }
                // The bean is appended as eventAdd only when the loop above did not already place
                // it, for example for a contact seen for the first time.
                if (!localPromos.contains(promoContentBean)&& !(promoContentBean.getCreativeType().equals("2") && !promoContentBean.getAdUrl().contains(".mp4"))){
                    localPromos.add(promoContentBean);
                    promoContentBean.setEventReachState("eventAdd");
                }
            } else {
                //如果网络数据是0 然后找到当前id下的数据 进行删除
                for (Iterator<PromoContentBean> iterator = localPromos.iterator(); iterator.hasNext(); ) {
                    PromoContentBean bean = iterator.next();
                    if (contactId.equals(bean.getContactId())) {
                        iterator.remove();
                    }
                }
            }
            return toJson(localPromos);
        } else {
            //如果联系人id为空的话，合并直接用最新的数据，对比旧数据
            //遍历网络数据，查出是新增的、替换的、还是没变化的
            for (int i = promoContentBeans.size() - 1; i >= 0; i--) {
                PromoContentBean promoContentBean = promoContentBeans.get(i);
                if (promoContentBean.getCreativeType().equals("2") && !promoContentBean.getAdUrl().contains(".mp4")) {
                    promoContentBeans.remove(promoContentBean);
                }
                promoContentBean.setEventReachState("eventAdd");
                for (PromoContentBean localPromo : localPromos) {
                    if (promoContentBean.getContactId().equals(localPromo.getContactId())) {
                        if (promoContentBean.getJsonString().equals(localPromo.getJsonString())) {
                            promoContentBean.setEventReachState("eventKeep");
                        } else{
                            //contactId 相同 去比较json 不同则生成事件替换
                            promoContentBean.setEventReachState("eventReplace");
                        }
                    }
                }
            }
            return toJson(promoContentBeans);
        }
    }

    /**
     * 同步图片：
     * 清理不再使用的图片文件，下载未缓存的图片，
     * 全部下载结束后回调结果
     */
    public void syncImages(Context context, String contactId, List<PromoContentBean> promoContentBeans, LoadCallback callback) {
        //未缓存图片的列表
        List<PromoContentBean> list = new ArrayList<>();
        //已有本地文件的文件名
        List<String> hadLocalFile = new ArrayList<>();

        // Files in the image directory are named by what MD5STo16Byte.getMD5Str32 returns for each
        // adUrl, the same name getCachePath builds.
        String imageDir = getImageDir(context);
        File[] files = new File(imageDir).listFiles();
        HashMap<String, File> localImage = new HashMap<>();
        for (File file : files) {
            localImage.put(file.getName(), file);
        }
        for (PromoContentBean bean : promoContentBeans) {
            String cacheName = MD5STo16Byte.getMD5Str32(bean.getAdUrl());
            // A bean needs a download only if it is a window, has no file yet and is not
            // creativeType "2", and every other bean's file name is kept. Example: with files {a,
            // b, c} and beans mapping to a (present) and d (missing), d is queued, a is kept, and
            // b and c are deleted.
            if (bean.isWindow() && localImage.get(cacheName) == null && !bean.getCreativeType().equals("2")) {
                RzLogUtils.d("PromoPush", "getUnCacheImageList:" + "unCacheList-> " + bean.getAdUrl());
                list.add(bean);
            } else {
                hadLocalFile.add(cacheName);
                RzLogUtils.d("PromoPush", "getUnCacheImageList:" + "hadLocalFile-> " + bean.getAdUrl());
            }
        }
        for (String localPath : hadLocalFile) {
            localImage.remove(localPath);
        }
        //剩下的文件是不用的，要进行清理
        for (Map.Entry<String, File> entry : localImage.entrySet()) {
            if (entry.getValue().exists()) {
                entry.getValue().delete();
            }
        }
        RzLogUtils.d("PromoPush", "getNeedDownLoadList contactId :" + contactId);
        RzLogUtils.d("PromoPush", "getNeedDownLoadList listsize :" + list.size());
        List<PromoContentBean> needDownLoadList = list;
        //contactId不为空时只下载该id的第一条，找不到则全部下载
        if (!TextUtils.isEmpty(contactId) && list.size() > 0) {
            for (PromoContentBean bean : list) {
                RzLogUtils.d("PromoPush", "getNeedDownLoadList bean :" + bean.getAdUrl());
                if (bean.getContactId().equals(contactId) && !bean.getCreativeType().equals("2")) {
                    RzLogUtils.d("PromoPush", "getNeedDownLoadList bean :" + bean.getAdUrl());
                    List<PromoContentBean> matched = new ArrayList<>();
                    matched.add(bean);
                    needDownLoadList = matched;
                    break;
                }
            }
        }
        RzLogUtils.d("PromoPush", "needDownLoadList size " + needDownLoadList.size());
        if (needDownLoadList.size() > 0) {
            // The queue holds no creativeType "2" beans, so each entry below starts one download.
            // Both callbacks count down, so await returns once every download has succeeded or
            // failed.
            CountDownLatch countDownLatch = new CountDownLatch(needDownLoadList.size());
            for (PromoContentBean bean : needDownLoadList) {
                RzLogUtils.d("PromoPush", "bean.getCreativeType()= " + bean.getCreativeType() + "--" + !bean.getCreativeType().equals("2"));
                if (!bean.getCreativeType().equals("2")) {
                    RzLogUtils.d("PromoPush", " 开始下载" + bean.getAdUrl());
                    HttpDownloader httpLoader = new HttpDownloader();
                    PromoContentBean promo = bean;
                    httpLoader.download(bean.getAdUrl(), getCachePath(context, bean.getAdUrl()), new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {
                            RzLogUtils.d("PromoPush", promo.getAdUrl() + " 下载成功");
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            RzLogUtils.d("PromoPush", promo.getAdUrl() + " 下载失败：" +
                                    httpError.code + httpError.message);
                            countDownLatch.countDown();
                        }
                    });
                }
            }
            try {
                // Blocks the calling thread until the latch reaches zero. An interrupt ends the
                // wait early, and the result is then computed from whatever files exist at that
                // point.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                RzLogUtils.e("PromoPush", e);
            }
            //结果以传递进来的列表判断哪些下载成功，哪些下载失败
            RzLogUtils.d("PromoPush", " 循环结束");
            // The outcome is measured from the files on disk rather than from the callbacks, so
            // images cached earlier also count.
            needDownLoadList = filterByContactId(context, contactId, getHadCacheImageList(context, promoContentBeans));
            String result = ResultCode.Success;
            //如果id不为空，只看这个id是否失败
            if (TextUtils.isEmpty(contactId)) {
                // Without a contactId, all beans cached gives Success, some gives Success_Part and
                // none gives FAIL_ALL. For example, 3 beans with 2 cached is Success_Part.
                // Non-window and creativeType "2" beans always count as cached.
                if (needDownLoadList.size() < promoContentBeans.size()) {
                    if (needDownLoadList.size() == 0){
                        result = ResultCode.FAIL_ALL;
                    }else {
                        result = ResultCode.Success_Part;
                    }
                }
            } else {
                // With a contactId, the result is FAIL_ALL only when that contact appears in the
                // list and none of its beans is cached. Otherwise it is Success.
                for (PromoContentBean bean : promoContentBeans) {
                    if (bean.getContactId().equals(contactId)) {
                        if (needDownLoadList.size() == 0) {
                            result = ResultCode.FAIL_ALL;
                        }
                    }
                }
            }
            String message = context.getString(R.string.promo_load_success);
            if (ResultCode.Success.equals(result)) {
                message = context.getString(R.string.promo_load_success);
            } else if (ResultCode.Success_Part.equals(result)) {
                message = context.getString(R.string.promo_load_part_success);
            } else {
                message = context.getString(R.string.promo_load_fail);
            }
            RzLogUtils.d("PromoPush", " 结果" + result);
            callback.onResult(result, needDownLoadList, message);
        } else {
            //没有需要下载的，直接返回已缓存的
            RzLogUtils.d("PromoPush", " 结果" + "0");
            // When the queue is empty, every bean has already passed getHadCacheImageList's test,
            // so Success is returned with the filtered list.
            List<PromoContentBean> hadCacheImageList = filterByContactId(context, contactId, getHadCacheImageList(context, promoContentBeans));
            callback.onResult(ResultCode.Success, hadCacheImageList, context.getString(R.string.promo_load_success));
        }
    }

    //筛选出来已缓存的
    public final List<PromoContentBean> getHadCacheImageList(Context context, List<PromoContentBean> promoContentBeans) {
        List<PromoContentBean> hadCacheImageList = new ArrayList<>();
        for (PromoContentBean bean : promoContentBeans) {
            String cachePath = getCachePath(context, bean.getAdUrl());
            // Non-window and creativeType "2" beans need no image file, so they count as cached.
            if (!bean.isWindow() || new File(cachePath).exists() || bean.getCreativeType().equals("2")) {
                RzLogUtils.d("PromoPush", "getHadCacheImageList: " + bean.getAdUrl());
                hadCacheImageList.add(bean);
            }
        }
        return hadCacheImageList;
    }

    /**
     * 删除全部缓存
     */
    public void clearCache(Context context) {
        RzLogUtils.d("PromoPush", "deleteCache");
        // Storage, the image files and cachedJson are reset together, so loadCachedBeans cannot
        // reload stale data afterwards.
        SPUtils.getInstance("promo_push_content_file_V2").put("key_promo_content", "[]");
        String imageDir = getImageDir(context);
        File[] files = new File(imageDir).listFiles();
        for (File file : files) {
            file.delete();
        }
        cachedJson = "[]";
    }

    /**
     * 获取已缓存图片的推广内容
     */
    public List<PromoContentBean> getCachedPromos(Context context) throws JSONException {
        List<PromoContentBean> list = new ArrayList<>();
        List<PromoContentBean> promoContentBeans = loadCachedBeans();
        for (PromoContentBean bean : promoContentBeans) {
            String cachePath = getCachePath(context, bean.getAdUrl());
            // Unlike getHadCacheImageList, this leaves out non-window beans unless they are
            // creativeType "2".
            if ((bean.isWindow() && new File(cachePath).exists()) || bean.getCreativeType().equals("2")) {
                RzLogUtils.d("PromoPush", "getHadCacheImageList: " + bean.getAdUrl());
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 根据contactId过滤
     *
     * @param contactId 可能为空
     * @param list      未过滤的列表
     * @return contactId为空或list为空时返回原list，否则返回该id的第一条数据组成的list
     */
    public List<PromoContentBean> filterByContactId(Context context, String contactId, List<PromoContentBean> list) {
        // Only the first matching bean is kept. When none matches, the result is an empty list
        // rather than the original one.
        if (!TextUtils.isEmpty(contactId) && list.size() > 0) {
            List<PromoContentBean> promoContentBeans = new ArrayList<>();
            for (PromoContentBean bean : list) {
                if (bean.getContactId().equals(contactId)) {
                    promoContentBeans.add(bean);
                    break;
                }
            }
            return promoContentBeans;
        } else {
            return list;

        }
    }

    /**
     * json数据转模板bean数据类
     */
    public List<PromoContentBean> parseJson(String jsonData) {
        List<PromoContentBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String actId = jsonObject.optString("actId");
                String goUrl = jsonObject.optString("goUrl", "");
                String adUrl = jsonObject.optString("adUrl", "");
                String contactId = jsonObject.optString("contactId", "");
                String adPosType = jsonObject.optString("adPosType", "");
                String creativeType = jsonObject.optString("creativeType", "");
                String notifyText = jsonObject.optString("notifyText", "");
                String notifyTitle = jsonObject.optString("notifyTitle", "");
                PromoContentBean promoContentBean = new PromoContentBean(actId
                        , contactId, adPosType, creativeType, goUrl, adUrl,
                        notifyTitle, notifyText, jsonObject.toString());
                // Window beans without an adUrl are dropped. Each bean keeps its object's raw JSON
                // string, which mergeCache compares and toJson writes back.
                if (promoContentBean.isWindow() && TextUtils.isEmpty(promoContentBean.getAdUrl())) {
                    continue;
                }
                list.add(promoContentBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String toJson(List<PromoContentBean> promoContentBeans) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (PromoContentBean bean : promoContentBeans) {
                // The output is rebuilt from each bean's stored JSON string. A bad string stops
                // the loop, and the array built so far is returned.
                jsonArray.put(new JSONObject(bean.getJsonString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public final List<PromoContentBean> loadCachedBeans() throws JSONException {
        // cachedJson is read from storage only while it is empty, such as on first use. After
        // that, updateCache and clearCache keep it current.
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
        }
        List<PromoContentBean> promoContentBeans = parseJson(cachedJson);
        return promoContentBeans;
    }

    public final String getImageDir(Context context) {
        // Images live in "adImage" under the app's external files directory, which is created on
        // demand by any caller of this method.
        String dir = context.getExternalFilesDir(null).getPath() + File.separator + "adImage";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public String getCachePath(Context context, String url) {
        String imageDir = getImageDir(context);
        return imageDir + File.separator + MD5STo16Byte.getMD5Str32(url);
    }

    public interface LoadCallback {

        void onResult(String result, List<PromoContentBean> promoContentBeans, String message);
    }

    public static class InstanceHolder {

        /**
         * The JVM creates INSTANCE on the first getInstance call, and class initialisation makes
         * that creation thread-safe.
         */
        private static final PromoManager INSTANCE = new PromoManager();

        public static PromoManager getInstance() {
            return INSTANCE;
        }
    }
}
