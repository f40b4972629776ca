/*
 * Static helpers around the QuanoZo viewer: openBook copies launch settings from a Bundle into
 * QuanoZoViewer and then starts it through AppExecutors, while updateSign, setCallback and
 * getViewerVersion adjust or query it later. Screen shape is measured once into the cached
 * deviceType, from which getScaleFactor, isIphone2208Device and getScreenSize derive their
 * results. detectScaleFactor reads downloaded book resources and its result can feed
 * getResolutionPolicy. The remaining methods cover debug-gated logging, JSON message parsing, dp
 * conversion, memory sizing, the app signature digest and clearing the Cocos2dx activity.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.quanozo.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

class ReaderUtils {
    /**
     * Gates logDebug, logInfo and logError; false until setDebugEnabled(true), so nothing is
     * logged by default.
     */
    private static boolean debugEnabled = false;
    /**
     * Filled lazily by getScreenSize; once set, later calls return this same array instance.
     */
    private static int[] screenSize = null;
    //Iphone2208 或 normal
    private static String deviceType = null;

    /**
     * Private so the class is used only through its static methods.
     */
    private ReaderUtils(){

    }

    /**
     * 获取缩放系数，Iphone2208 设备为2，其余为1
     */
    public static float getScaleFactor() {
        // Called for its side effect of filling the cached deviceType before the comparison.
        getDeviceType();
        if (TextUtils.equals(deviceType, "Iphone2208")) {
            return 2;
        }
        return 1;
    }

    /**
     * Looks in bookRootPath/bookCode/Iphone2208 before Iphone1334 for json.txt, so the 2208 result
     * wins when both files exist.
     */
    public static float detectScaleFactor(String bookCode, File bookRootPath) {
        File bookPath = new File(bookRootPath, bookCode);
        File resolution2208 = new File(bookPath, "Iphone2208");
        File json2218Txt = new File(resolution2208, "json.txt");
        if (json2218Txt.exists()) {
            return 2; // 18:9
        }

        File resolution1334 = new File(bookPath, "Iphone1334");
        File json1334Txt = new File(resolution1334, "json.txt");
        if (json1334Txt.exists()) {
            return 16f / 9; // 16:9
        }

        // 既不是1334也不是2208,返回0（可能因为资源没下载完整不存在文件）
        return 0;
    }

    /**
     * A factor of 2 gives FIXED_WIDTH, while 16f/9 (about 1.778), 1 and 0 all fall under the 1.8
     * threshold and give FIXED_HEIGHT.
     */
    public static String getResolutionPolicy(float scaleFactor) {
        return scaleFactor > 1.8f ? "FIXED_WIDTH" : "FIXED_HEIGHT";
    }

    /**
     * Returns the top-level message field of a JSON object string; null for null or empty input or
     * for text that does not parse as a JSON object, and optString's empty-string default when the
     * field is absent.
     */
    public static String parseMessage(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                return jsonObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void startViewer(Activity activity) {
        // The viewer is started with the device code derived from this activity.
        QuanoZoViewer.start(AndroidDeviceCode.getDeviceCode(activity));
    }

    /**
     * Public entry used by openBook's AppExecutors task and by ObjectTask2's default mode.
     */
    public static void launchViewer(Activity activity) {
        startViewer(activity);
    }

    /**
     * All viewer settings come from the bundle. A missing int or float key reads as 0 and a
     * missing string as null. initLib runs before any other QuanoZoViewer call here.
     */
    public static void openBook(Activity activity, BookViewerCallback bookViewerCallback, Bundle bundle) {
        QuanoZoViewer.initLib(activity);
        int width = bundle.getInt("width");
        int height = bundle.getInt("height");
        float aspectRatio = bundle.getFloat("aspectRatio");
        QuanoZoViewer.initResource(width, height, aspectRatio);
        QuanoZoViewer.setResolutionPolicy(bundle.getString("resolutionPolicy"));
        QuanoZoViewer.setDeviceMemorySize(bundle.getFloat("memorySize"));
        QuanoZoViewer.setBookPath(bundle.getString("bookPath"), bundle.getInt("page"));
        QuanoZoViewer.setServerMode(bundle.getInt("linkMode"));

        QuanoZoViewer.setBookViewerCallback(bookViewerCallback);
        QuanoZoViewer.setUserDataInfomation(bundle.getString("userInfo"));
        QuanoZoViewer.initJNI(activity, activity.getAssets());

        // A missing bookPlayMode reads as 0; the int is narrowed to a byte, so only its low 8 bits
        // reach the viewer.
        QuanoZoViewer.setBookPlayMode((byte) bundle.getInt("bookPlayMode", 0));
        String sign = bundle.getString("sign");
        QuanoZoViewer.setSign(sign);

        String launchLogoPath = bundle.getString("launchLogoPath");
        EllaReaderApi.LaunchBackGroundColor launchBackGroundColor = (EllaReaderApi.LaunchBackGroundColor) bundle.getSerializable("launchBackGroundColor");
        // Four cases: logo and colour pass the given colour, logo alone passes 255 for each
        // component, colour alone passes an empty path with the colour, and neither skips
        // setLaunchLogoPath entirely.
        if (!TextUtils.isEmpty(launchLogoPath)) {
            if (launchBackGroundColor != null) {
                QuanoZoViewer.setLaunchLogoPath(launchLogoPath, launchBackGroundColor.green, launchBackGroundColor.blue, launchBackGroundColor.alpha, launchBackGroundColor.red);
            } else {
                QuanoZoViewer.setLaunchLogoPath(launchLogoPath, 255, 255, 255, 255);
            }
        } else {
            if (launchBackGroundColor != null) {
                QuanoZoViewer.setLaunchLogoPath("", launchBackGroundColor.green, launchBackGroundColor.blue, launchBackGroundColor.alpha, launchBackGroundColor.red);
            }
        }
        // getByte returns 0 when downloadZipMode is missing.
        QuanoZoViewer.setReadBookZipType((byte) bundle.getByte("downloadZipMode"));
        String downloadDomainUrl = bundle.getString("downloadDomainUrl");
        // The domain URL is passed only when present and non-empty; otherwise setDownloadDomainUrl
        // is not called.
        if (!TextUtils.isEmpty(downloadDomainUrl)) {
            QuanoZoViewer.setDownloadDomainUrl(downloadDomainUrl);
        }
        String bookPath = bundle.getString("bookPath");
        // Drawings go to a draw folder under the book path, for example bookPath books/B1 gives
        // books/B1/draw.
        QuanoZoViewer.setDrawFilePath(bookPath + File.separator + "draw");

        // The viewer is started through AppExecutors only after all the settings above.
        AppExecutors.execute(() -> launchViewer(activity));
    }

    public static void setCallback(BookViewerCallback bookViewerCallback) {
        QuanoZoViewer.setBookViewerCallback(bookViewerCallback);
    }

    public static void logDebug(String tag, String message) {
        if (debugEnabled) Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (debugEnabled) Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        if (debugEnabled) Log.e(tag, message);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static float getAvailableMemory() {
        // Takes 90% of MemoryUtils.getMemorySize() and divides by 1024 twice; for example 4194304
        // gives 4194304 * 0.9 / 1048576 = 3.6.
        return MemoryUtils.getMemorySize() * 0.9f / 1024.0f / 1024.0f;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and adds 0.5 before truncating to round; 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return ((int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public static void updateSign(String sign) {
        // Unlike openBook, which only sets the sign, this also calls updateReadPermission after
        // storing it.
        QuanoZoViewer.setSign(sign);
        QuanoZoViewer.updateReadPermission();
    }

    /**
     * 获取设备类型：宽高比大于16:9为Iphone2208，否则为normal
     */
    public static String getDeviceType() {
        // Any non-empty cached value returns at once, so the display is measured only on the first
        // call; that call needs SaasApp.getApplication, which throws when no Application can be
        // found.
        if (!TextUtils.isEmpty(deviceType)) return deviceType;
        WindowManager wm = (WindowManager) SaasApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // Cross-multiplies instead of dividing: 2340x1080 gives 2340*9=21060 > 1080*16=17280, a
        // long screen, while exactly 16:9 such as 1920x1080 gives 17280 > 17280, false, so normal.
        boolean longScreen = Math.max(outMetrics.heightPixels, outMetrics.widthPixels) * 9 > Math.min(outMetrics.heightPixels, outMetrics.widthPixels) * 16;
        // 是否长宽比例大于16:9了
        deviceType = longScreen ? "Iphone2208" : "normal";
        return deviceType;
    }

    public static boolean isIphone2208Device() {
        getDeviceType();
        return TextUtils.equals(deviceType, "Iphone2208");
    }

    /**
     * 获取结果较准的屏幕size
     */
    public static int[] getScreenSize() {
        // The size is fixed per device type rather than measured, longer side first: 2208x1242 for
        // long screens and 1334x750 otherwise.
        if (screenSize != null) return screenSize;
        if (TextUtils.equals(getDeviceType(), "Iphone2208")) {
            screenSize = new int[]{2208, 1242};
            return screenSize;
        } else {
            screenSize = new int[]{1334, 750};
            return screenSize;
        }
    }

    public static String getViewerVersion() {
        Application application = SaasApp.getApplication();
        // initLib runs with the Application before getVersion, so no Activity is needed here.
        QuanoZoViewer.initLib(application);
        return QuanoZoViewer.getVersion();
    }

    //获取签名md5
    public static String getSignatureMd5(){
        PackageInfo packageInfo;
        try {
            Application application = SaasApp.getApplication();
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first entry in signatures is digested.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            // MD5 yields 16 bytes, so the string has 16 uppercase hex pairs joined by 15 colons.
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF avoids sign extension; byte 0x0A becomes A and is padded to
                // 0A, so bytes 0x0A, 0xFF give 0A:FF.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                if (i != publicKey.length - 1)
                    hexString.append(":");
            }
            String result = hexString.toString();
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void resetCocosActivity() {
        // Clears the shared Cocos2dx activity unless it is an EllaReaderActivity; a null value
        // fails instanceof and is set to null again.
        if (!(Cocos2dxHelper.sActivity instanceof EllaReaderActivity)){
            Cocos2dxHelper.sActivity = null;
        }
    }
}
