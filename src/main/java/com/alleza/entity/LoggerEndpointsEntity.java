/*
 * Holds two lists of URL strings, http and https, and carries them across an Android Parcel for
 * BasicUrlsEntity. The Parcel constructor reads the lists in the order writeToParcel writes them:
 * http, then https.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoggerEndpointsEntity implements Parcelable {
    public ArrayList<String> httpUrls;
    public ArrayList<String> httpsUrls;

    public LoggerEndpointsEntity() {}

    public LoggerEndpointsEntity(Parcel in) {
        // createStringArrayList returns null for a list written as null, and a fresh ArrayList
        // otherwise.
        httpUrls = in.createStringArrayList();
        httpsUrls = in.createStringArrayList();
    }

    @Override
    public String toString() {
        // Each list prints through ArrayList's own bracketed formatting, or as null.
        return "LoggerEndpointsEntity{" +
                "http=" + httpUrls +
                ", https=" + httpsUrls +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(httpUrls);
        dest.writeStringList(httpsUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoggerEndpointsEntity> CREATOR = new Creator<LoggerEndpointsEntity>() {
        @Override
        public LoggerEndpointsEntity createFromParcel(Parcel in) {
            return new LoggerEndpointsEntity(in);
        }

        @Override
        public LoggerEndpointsEntity[] newArray(int size) {
            return new LoggerEndpointsEntity[size];
        }
    };
}
