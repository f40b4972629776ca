/*
 * Extracts a zipped offline resource bundle, read from app assets or a file path, into a
 * directory, and skips re-extraction when the bundle and its extracted files are unchanged.
 * unzipResource drives the flow: it hashes the archive, then compares that hash and each listed
 * file against a JSON record kept in SharedPreferences. On any mismatch it deletes the directory
 * and calls unzipAndRecord. unzipAndRecord checks free external storage, extracts through unzip,
 * then writes a new record of per-file MD5s plus the archive MD5. The config and zipMd5 fields are
 * set by unzipResource and read by unzipAndRecord, so unzipAndRecord depends on unzipResource
 * having run first.
 */
package com.mivezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.mivezo.utils.LogUtil;
import com.lorvivio.ZipMD5Entity;
import com.lorvivio.OffLineSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipMD5Manager {

    /**
     * Bookkeeping keys in the saved JSON record; every other key is a file name mapped to that
     * file's uppercase MD5.
     */
    private static final String KEY_SAVE_SUCCESS = "isSaveSuccess";
    private static final String KEY_ZIP_MD5 = "zipMD5";
    private static final String TAG = "ZipMD5Manager";
    /**
     * Bytes per megabyte (2^20), used to turn free bytes into megabytes.
     */
    private static final float MULTI_SIZE = 1048576f;
    /**
     * Minimum free megabytes on external storage required before extracting.
     */
    private static final float SAVE_NEEDED_SIZE = 100f;

    public Context context;
    public OnUnzipError unzipErrorListener;
    /**
     * Lowercase hex MD5 of the whole archive, set by unzipResource and written into the record by
     * unzipAndRecord.
     */
    public String zipMd5;
    /**
     * Private preferences in which the whole record lives as one JSON string under the key
     * "ssound_sdk".
     */
    public SharedPreferences preferences;
    /**
     * Passed to ZipMD5Entity.collectEvalFiles to choose which extracted files are hashed and
     * checked.
     */
    public OffLineSource config;

    /**
     * Hashes a file in 2048-byte chunks and returns 32 uppercase hex digits; a missing file or a
     * read or algorithm error yields an empty string.
     */
    public static String getFileMd5(File file){
        MessageDigest messageDigest;
        String result = "";
        RandomAccessFile randomAccessFile = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            if(file.exists()){
                randomAccessFile = new RandomAccessFile(file,"r");
                byte[] bytes = new byte[2048];
                int len;
                while ((len = randomAccessFile.read(bytes)) != -1){
                    messageDigest.update(bytes,0,len);
                }
                // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so a
                // digest starting with byte 0x0A gives 31 digits and the loop below adds one 0.
                BigInteger bigInteger = new BigInteger(1,messageDigest.digest());
                result = bigInteger.toString(16);
                //md5 如果不足32位需要在前面补齐0
                while (result.length()<32){
                    result = "0"+result;
                }
            }
        }catch (NoSuchAlgorithmException | IOException e){
            e.printStackTrace();
        }finally {
            if(randomAccessFile!=null){
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Uppercase here while getResourceMD5 yields lowercase, so file hashes are only compared
        // with other getFileMd5 results.
        return result.toUpperCase();
    }

    public ZipMD5Manager(Context context) {
        this.context = context;
        // Uses the class's toString, e.g. "class com.mivezo.ZipMD5Manager", as the preferences
        // file name.
        preferences = context.getSharedPreferences(ZipMD5Manager.class.toString(), Context.MODE_PRIVATE);
    }

    /**
     * Deletes a directory tree depth-first; a non-directory argument is left untouched, and a null
     * element in a listing ends the whole call without removing the directory.
     */
    public static void deleteRecursively(File f) {
        if (!f.isDirectory()) {
            return;
        }
        File[] files = f.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            // Each entry is renamed to its path plus the current milliseconds and then deleted
            // under that new name.
            File dest = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(dest);
            dest.delete();
        }
        File dest = new File(f.getAbsolutePath() + System.currentTimeMillis());
        f.renameTo(dest);
        dest.delete();
    }

    /**
     * Extracts every entry of a zip stream under resDir, creating resDir and missing parent
     * folders as needed, and closes both streams once all entries are read.
     */
    public static void unzip(InputStream inputStream, File resDir) throws IOException {
        if (!resDir.exists()) {
            resDir.mkdirs();
        }
        ZipEntry zipEntryItem;
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(inputStream, 8192));
        while ((zipEntryItem = zis.getNextEntry()) != null) {
            if (!zipEntryItem.isDirectory()) {
                //非文件夹 unzip zip
                String fileName = zipEntryItem.getName();
                File currentChildFile = new File(resDir, fileName);
                String currentChildFileCanonicalPath = currentChildFile.getCanonicalPath();
                //check currentChildFileCanonicalPath 规避路径穿越风险 Path Traversal 路径
                if (!currentChildFileCanonicalPath.startsWith(resDir.getCanonicalPath())) {
                    LogUtil.debug(TAG,"check not insecure canonicalPath" + currentChildFileCanonicalPath);
                    continue;
                }
                File parentFile = currentChildFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                byte[] buffer = new byte[8192];
                int readCount;
                // An existing file at that path is overwritten; a read count of 0 or -1 ends the
                // entry.
                FileOutputStream fos = new FileOutputStream(currentChildFile);
                while ((readCount = zis.read(buffer, 0, 8192)) > 0) {
                    fos.write(buffer, 0, readCount);
                }
                fos.flush();
                fos.close();
                LogUtil.debug(TAG,"current child file is: " + fileName);

            } else {
                //文件夹 unzip zip
                File currentChildFile = new File(resDir, zipEntryItem.getName());
                //check currentChildFileCanonicalPath 规避路径穿越风险 Path Traversal 路径
                String currentChildFileCanonicalPath = currentChildFile.getCanonicalPath();
                // The same containment rule applies to directory entries; mkdirs returns false
                // when the folder already exists, which is only logged.
                if (currentChildFileCanonicalPath.startsWith(resDir.getCanonicalPath())) {
                    boolean result = currentChildFile.mkdirs();
                    LogUtil.debug(TAG,"create dir result: " + result);
                } else {
                    LogUtil.debug(TAG,"check not insecure canonicalPath" + currentChildFileCanonicalPath);
                }
            }
        }
        zis.close();
        inputStream.close();
    }

    /**
     * Returns resDir in every case, including when extraction was refused for low space or failed,
     * so callers get no success flag here.
     */
    public File unzipResource(String assetName,
          String nativePath, String unzipPath, OffLineSource config, DecErrorCallback errorCallback) {
        // Stored for unzipAndRecord, which reads the field when collecting the files to record.
        this.config = config;
        File resDir = new File(unzipPath);
        //check of  the resources exists or not
        String beforeZipMD5 = preferences.getString("ssound_sdk", "");
        ZipMD5Entity info = new ZipMD5Entity(beforeZipMD5);
        // Hashing consumes and closes its own stream, so a fresh stream is opened for each
        // extraction below.
        zipMd5 = getResourceMD5(assetName, nativePath);
        // With no successful record, the archive is extracted over resDir as it stands, without
        // deleting old contents first.
        if (info.saveSuccess != true){
            unzipAndRecord(resDir, openStream(assetName, nativePath), info, errorCallback);
            //第一次解压并记录
            LogUtil.info("ZipMD5Manager", "unzipResourceFile: first success");
        } else {
            LogUtil.debug(TAG, "before zip md5: " + info.zipMD5 + "     current zip md5: " + zipMd5);
            if (!TextUtils.equals(zipMd5, info.zipMD5)) {
                LogUtil.info("ZipMD5Manager", "Offline resources'MD5 don't equal, checkResourceIsExist : false");
            }else  {
                // The record is trusted only if the archive MD5 matches, the listed file count
                // equals the recorded count, and every listed file exists with its recorded MD5.
                List<String> evalFiles = ZipMD5Entity.collectEvalFiles(resDir, this.config);
                int evalFilesNum = evalFiles.size();
                String sdkResource = preferences.getString("ssound_sdk", "");
                int sdkResourceNum = 0;
                try {
                    JSONObject jsonObject = new JSONObject(sdkResource);
                    if(jsonObject.has(KEY_SAVE_SUCCESS)) {
                        jsonObject.remove(KEY_SAVE_SUCCESS);
                    }

                    if (jsonObject.has(KEY_ZIP_MD5)){
                        jsonObject.remove(KEY_ZIP_MD5);
                    }

                    // Counts the remaining file keys by splitting the JSON text at commas, e.g.
                    // {"a":"AB","b":"CD"} gives 2, since hex values hold no commas; a parse error
                    // leaves the count at 0.
                    String[] split = jsonObject.toString().split(",");
                    sdkResourceNum = split.length;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (evalFilesNum != sdkResourceNum) {
                    LogUtil.info("ZipMD5Manager", "Offline resources'num don't match, checkResourceIsExist : false");
                } else {
                    boolean offlineIsExist = true;
                    for (int i = 0; i < evalFiles.size(); i++) {
                        File file = new File(evalFiles.get(i));
                        LogUtil.debug(TAG, "file'name: " + file.getName());
                        if (file.exists()) {
                            //validate file's md5 value
                            String sdkResourceStr = preferences.getString("ssound_sdk", "");
                            String savedFMD5 = "";
                            try {
                                JSONObject jsonObject = new JSONObject(sdkResourceStr);
                                savedFMD5 = jsonObject.optString(file.getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String currentFMD5 = getFileMd5(file);
                            if (!savedFMD5.equals(currentFMD5)) {
                                offlineIsExist = false;
                                break;
                            }
                        } else {
                            offlineIsExist = false;
                            LogUtil.debug(TAG, "checkResourceIsExist : false");
                            break;
                        }
                    }
                    if (offlineIsExist) {
                        //检查文件，md5 一致
                        LogUtil.debug(TAG, "checkResourceIsExist : true");
                        LogUtil.info("ZipMD5Manager", "unzipResourceFile: success");
                        return resDir;
                    }
                }
            }
            // Reached on any failed check: the old tree is removed before re-extracting so stale
            // files do not remain.
            if (resDir.exists()) {
                deleteRecursively(resDir);
            }
            unzipAndRecord(resDir, openStream(assetName, nativePath), info, errorCallback);
            LogUtil.info("ZipMD5Manager", "unzipResourceFile: success[2]");
        }
        return resDir;
    }

    /**
     * Extracts only when at least 100 MB are free on external storage, then rebuilds the record
     * from scratch from the files listed by collectEvalFiles.
     */
    public final void unzipAndRecord(File resDir, InputStream inputStream, ZipMD5Entity info,
      DecErrorCallback errorCallback) {
        // Starts above the threshold, and an exception while measuring resets it to 101, so a
        // failed measurement still allows extraction.
        float megabytesAvailable = 101f;
        try {
            String sst = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(sst)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize ;
                blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                // E.g. 50,000 free blocks of 4096 bytes are 204,800,000 bytes, about 195.3 MB,
                // which passes the check.
                megabytesAvailable = (availableBlocks * blockSize) / MULTI_SIZE;
            } else {
                try {
                    Log.e("AiUtil", "megabytesAvailable: storage state: " + Environment.getExternalStorageState());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Unmounted external storage sets -1, so extraction is refused and the space
                // listener fires.
                megabytesAvailable = -1;
            }
        }catch (Exception e){
            Log.e("AiUtil", "megabytesAvailable:  exception  " + e.getMessage() + "  "+ e.getCause());
            e.printStackTrace();
            megabytesAvailable = 101f;
        }
        // Returns before the stream is read or the record touched, leaving any previous record as
        // it was.
        if(SAVE_NEEDED_SIZE > megabytesAvailable){
            if (unzipErrorListener != null) {
                unzipErrorListener.unZipError();
            }
            return;
        }
        // An unzip failure is reported and returned from, so no record is built from partial
        // files.
        try {
            unzip(inputStream, resDir);
        } catch (Exception ex) {
            LogUtil.info("ZipMD5Manager", "unzipResourceFile: failed");
            ex.printStackTrace();
            if (errorCallback != null) {
                errorCallback.decErrorCallback(ex);
            }
            return;
        }
        // The previous record is replaced, not merged: keys come only from listed files that exist
        // now.
        List<String> evalFiles = ZipMD5Entity.collectEvalFiles(resDir, config);
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < evalFiles.size(); i++) {
            File file = new File(evalFiles.get(i));
            LogUtil.info("ZipMD5Manager", "file'name : " + file.getName() + "   file.exists: " + file.exists());
            if (file.exists()) {
                SharedPreferences preferences = this.preferences;
                String key = file.getName();
                String md5 = getFileMd5(file);
                try {
                    jsonObject.put(key,md5);
                    // The bookkeeping keys are added only once a listed file exists, so with no
                    // existing files nothing is saved and the old record remains.
                    jsonObject.put(KEY_SAVE_SUCCESS, true);
                    jsonObject.put(KEY_ZIP_MD5, zipMd5);
                    // The record is saved after every file with apply(), so the last write holds
                    // all entries.
                    preferences.edit().putString("ssound_sdk", jsonObject.toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private String getResourceMD5(String assetFile) {
        return getResourceMD5(assetFile, null);
    }

    /**
     * Hashes the whole archive from assets or a file path as lowercase hex; a stream that could
     * not be opened gives an empty string.
     */
    private String getResourceMD5(String assetFile, String zipNativePath) {
        InputStream bis = openStream(assetFile, zipNativePath);
        if (bis == null) {
            LogUtil.error("MD5Utils", "zip InputStream is null");
            return "";
        }
        MessageDigest digest;
        byte[] buffer = new byte[1024];
        StringBuffer result = new StringBuffer();
        try {
            digest = MessageDigest.getInstance("MD5");
            int len;
            while ((len = bis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            int b;
            for (int i = 0; i < bytes.length; i++) {
                b = 0xFF & bytes[i];
                // Adding 0x100 forces three digits so substring(1) keeps a leading zero: byte 0x0A
                // becomes "10a", then "0a".
                result.append(Integer.toString(0x100 + b, 16).substring(1));
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Opens the archive from assets when zipNativePath is null or empty, otherwise from the file
     * system; any IOException, including a missing file, is logged and null is returned.
     */
    public final InputStream openStream(String assetFilePath, String zipNativePath) {
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(zipNativePath)) {
                //zipNativePath为空时通过Asset机制打开数据
                is = context.getAssets().open(assetFilePath);
            } else{
                //通过File机制打开数据
                File file = new File(zipNativePath);
                // These checks only log; opening a missing path throws FileNotFoundException,
                // which is caught below.
                if (!file.exists()) {
                    LogUtil.error(TAG, "NativeZipPath is not exists, " + zipNativePath);
                }
                if (!file.isFile()) {
                    LogUtil.error(TAG, "NativeZipPath is not a file, " + zipNativePath);
                }
                //noinspection IOStreamConstructorRelativePaths
                is = new FileInputStream(file);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, e.toString());
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Called by unzipAndRecord with the exception thrown during extraction, after which no record
     * is written.
     */
    public interface DecErrorCallback {
        /**
         * decErrorCallback 资源压缩包解压兼容问题抛出异常反馈
         */
        void decErrorCallback(Exception e);
    }

    /**
     * Called through the public unzipErrorListener field, which nothing in this class assigns, so
     * callers set it before unzipResource; a null field skips the call.
     */
    public interface OnUnzipError {
        /**
         * unZipError 解压错误接口回调（空间不足）
         */
        void unZipError();
    }
}
