package com.cmic.mixsdk;

/**
 * Stand-in for the version class of the parent SDK that embeds the operator auth SDK's common
 * library (read by RzLogSender). No parent SDK travels with this app, so its version is empty.
 */
public class MixSdkVersion {
    public static String parentSDKVersion = "";
}
