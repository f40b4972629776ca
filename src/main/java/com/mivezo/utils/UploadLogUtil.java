/*
 * Sends a log payload by HTTP POST and tracks failed uploads in caller-supplied retry lists,
 * alongside helpers that read a file as Base64 and empty a file in place. In uploadLog, isFor
 * decides what happens to the lists: a first attempt (isFor true) that fails appends the payload
 * and its sequence, and a retry (isFor false) that succeeds removes them. Both lists change
 * together on each add and remove.
 */
package com.mivezo.utils;

import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class UploadLogUtil {
    public static UploadLogUtil instance = null;
    public  boolean uploading = false;

    public final void uploadLog(final String logs, String applicationId, String user_id, String timestamp, int sequence, String task_id,boolean isFor,List<String> repulicLogInfos,List<Integer> repulicLogSeqs){
        URL urls = null;
        Log.e("UploadLogUtil","upload log start");
        try{
            // The base URL comes from the speech.log.url system property when it is set. The %1s
            // to %4s placeholders fill in order with applicationId, user_id, timestamp and
            // task_id, while sequence is concatenated directly.
            String urlStr = String.format(System.getProperty("speech.log.url", "https://log.vendor.example/bus") + "?eid=49&est=49&applicationId=%1s&uid=%2s&t=%3s&device_type=android&seq=" + sequence + "&task_id=%4s", applicationId,user_id,timestamp,task_id);
            urls = new URL(urlStr);

            HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("ser-Agent", "Fiddler");
            // permitAll lifts StrictMode checks on the calling thread, so the network write below
            // is not rejected when this runs on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            PrintWriter pw = new PrintWriter(conn.getOutputStream());
            pw.print(logs);
            pw.flush();
            pw.close();

            // Success needs status 200 and an unchanged final URL, so a followed redirect counts
            // as a failure even when it ends with 200.
            if(!(conn.getResponseCode() == 200 && urls.toString().equals(conn.getURL().toString()))){
                if(!isFor){
                    Log.e("UploadLogUtil","upload retransmission failure");
                }else{
                    Log.e("UploadLogUtil","upload failed");
                    repulicLogInfos.add(logs);
                    repulicLogSeqs.add(sequence);
                }

            }else{
                Log.e("UploadLogUtil","upload success");
                if(!isFor){
                    // remove(Object) drops only the first equal payload. Integer.valueOf selects
                    // the object overload, so the sequence value is removed rather than the
                    // element at that index.
                    repulicLogInfos.remove(logs);
                    repulicLogSeqs.remove(Integer.valueOf(sequence));
                }

            }


        }catch (Exception e){
            Log.e("UploadLogUtil","happen  exception ");
            e.printStackTrace();
            if(!isFor){
                Log.e("UploadLogUtil","upload retransmission failure by exception");
            }else {
                Log.e("UploadLogUtil","upload failed by exception");
                repulicLogInfos.add(logs);
                repulicLogSeqs.add(sequence);
            }

        }
    }
    public final String encodeFileToBase64(File file) {
        String encodeToString = "";
        Log.e("UploadLogUtil","get base64 for zip");
        try {
            {
                FileInputStream inputFile = new FileInputStream(file);
                byte[] buffer = new byte[(int) file.length()];
                inputFile.read(buffer);
                inputFile.close();
                // Flag 2 is Base64.NO_WRAP, which produces a single line with no line breaks; if
                // reading fails, the method returns "".
                encodeToString = Base64.encodeToString(buffer, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeToString;

    }

    /**
     * Truncates the file to zero bytes while keeping the file itself; a missing file is left
     * alone.
     */
    public final void clearFile(File sdkLogFile){
        if (!sdkLogFile.exists()) {
            return;
        }
        try {
            RandomAccessFile accessFile = new RandomAccessFile(sdkLogFile, "rw");
            accessFile.getChannel().truncate(0);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
