/*
 * Holds four lists of URL strings, grouped as ws, wss, http and https, and moves them across an
 * Android Parcel. writeToParcel writes the lists in that fixed order, and the Parcel constructor
 * reads them back in the same order. The parcel stores no field names, so changing either sequence
 * alone would put one list's contents into another field. BasicUrlsEntity nests this object.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GingerEndpointsEntity implements Parcelable {
    public ArrayList<String> wsUrls;
    public ArrayList<String> wssUrls;
    public ArrayList<String> httpUrls;
    public ArrayList<String> httpsUrls;

    public GingerEndpointsEntity() {}

    public GingerEndpointsEntity(Parcel in) {
        // A list written as null is read back as null rather than as an empty list, so callers
        // must check each field.
        wsUrls = in.createStringArrayList();
        wssUrls = in.createStringArrayList();
        httpUrls = in.createStringArrayList();
        httpsUrls = in.createStringArrayList();
    }

    @Override
    public String toString() {
        return "GingerEndpointsEntity{" +
                "ws=" + wsUrls +
                ", wss=" + wssUrls +
                ", http=" + httpUrls +
                ", https=" + httpsUrls +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(wsUrls);
        dest.writeStringList(wssUrls);
        dest.writeStringList(httpUrls);
        dest.writeStringList(httpsUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GingerEndpointsEntity> CREATOR = new Creator<GingerEndpointsEntity>() {
        @Override
        public GingerEndpointsEntity createFromParcel(Parcel in) {
            return new GingerEndpointsEntity(in);
        }

        @Override
        public GingerEndpointsEntity[] newArray(int size) {
            return new GingerEndpointsEntity[size];
        }
    };
}
