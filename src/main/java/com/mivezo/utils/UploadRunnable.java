/*
 * Posts one JSON report to the URL built by UploadLoggerLightUtils, then reads and discards the
 * reply. Before each request it replaces the process-wide default hostname verifier and SSL socket
 * factory, so these settings apply to every later HttpsURLConnection in the process, not only this
 * one. Failures are only printed; nothing is retried or reported back to the caller.
 */
package com.mivezo.utils;

import android.os.StrictMode;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

class UploadRunnable implements Runnable {
  // Platform verifier captured before this class replaces the process-wide default
  private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  final JSONObject body;
  final UploadLoggerLightUtils utils;

  UploadRunnable(UploadLoggerLightUtils upload,JSONObject body) {
    this.utils = upload;
    this.body = body;
  }

  @Override
  public void run() {
    try {
      HttpsURLConnection.setDefaultHostnameVerifier(
          new HostnameVerifier() {
            @Override
            public boolean verify (String hostname, SSLSession session) {
              // Empty or null hostnames are rejected. Any other hostname must be absent from
              // EXCLUDED_HOSTS and pass the platform verifier captured before the replacement;
              // asking for the current default here would return this verifier and recurse.
              if(!TextUtils.isEmpty(hostname)){
                return !Arrays.asList(UploadLoggerLightUtils.EXCLUDED_HOSTS).contains(hostname)
                    && DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
              }else{
                return false;
              }

            }
          });
      SSLContext context = SSLContext.getInstance("TLS");
      // null trust managers select the platform's default certificate validation
      context.init(null, null, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

      // The URL is built when the task executes, so it reflects serviceConfig and userId as they
      // are at that moment, not when the task was queued.
      String requestUrl = UploadLoggerLightUtils.buildUploadUrl(this.utils);
      URL url = new URL(requestUrl);
      HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
      // Only the connect timeout is set; no read timeout is applied here.
      int TIME_OUT = 5 * 1000;
      httpConn.setConnectTimeout(TIME_OUT);
      httpConn.setDoOutput(true);
      httpConn.setDoInput(true);
      httpConn.setRequestMethod("POST");
      httpConn.setRequestProperty("Accept-Charset", "utf-8");
      httpConn.setRequestProperty("ContentType", "utf-8");

      httpConn.setRequestProperty("Content-Type", "application/json");

      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
      DataOutputStream os = new DataOutputStream(httpConn.getOutputStream());
      // The body is sent as its JSON text, encoded in the platform default charset.
      os.write(String.valueOf(this.body).getBytes());
      os.flush();
      os.close();
      // Only a 200 reply is read; its body is collected and then discarded, and only on this path
      // is the connection disconnected.
      if (httpConn.getResponseCode() == 200) {
        InputStream inputStream = httpConn.getInputStream();
        InputStreamReader isr = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(isr);
        StringBuffer buffer = new StringBuffer();
        String bufferStr = "";
        while ((bufferStr = reader.readLine()) != null) {
          buffer.append(bufferStr).append("\n");
        }
        inputStream.close();
        httpConn.disconnect();
      }
    } catch (Exception e) {
      e.printStackTrace();

    }
  }
}
