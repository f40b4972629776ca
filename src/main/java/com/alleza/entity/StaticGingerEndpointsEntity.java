package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Same four-list layout as GingerEndpointsEntity, but a separate type with its own Creator, so the
 * two are not interchangeable.
 */
public class StaticGingerEndpointsEntity implements Parcelable {
    public ArrayList<String> wsUrls;
    public ArrayList<String> wssUrls;
    public ArrayList<String> httpUrls;
    public ArrayList<String> httpsUrls;

    public StaticGingerEndpointsEntity() {}

    /**
     * The order ws, wss, http, https must match writeToParcel. A list written as null reads back
     * as null.
     */
    public StaticGingerEndpointsEntity(Parcel in) {
        wsUrls = in.createStringArrayList();
        wssUrls = in.createStringArrayList();
        httpUrls = in.createStringArrayList();
        httpsUrls = in.createStringArrayList();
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

    public static final Creator<StaticGingerEndpointsEntity> CREATOR = new Creator<StaticGingerEndpointsEntity>() {
        @Override
        public StaticGingerEndpointsEntity createFromParcel(Parcel in) {
            return new StaticGingerEndpointsEntity(in);
        }

        @Override
        public StaticGingerEndpointsEntity[] newArray(int size) {
            return new StaticGingerEndpointsEntity[size];
        }
    };
}
