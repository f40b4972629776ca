/*
 * Bundles the app config and three endpoint holders into one Parcelable so they travel together
 * across an Android Parcel. writeToParcel hands each nested object to writeParcelable, which calls
 * that object's own writeToParcel. The Parcel constructor rebuilds each one through its class's
 * CREATOR. Any of the four fields may be null, because writeParcelable records a null marker and
 * readParcelable returns null for it.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicUrlsEntity implements Parcelable {
    public AppConfigEntity appConfig;
    public GingerEndpointsEntity gingerEndpoints;
    public LoggerEndpointsEntity loggerEndpoints;
    public StaticGingerEndpointsEntity staticGingerEndpoints;

    public BasicUrlsEntity() {}

    /**
     * Reads must follow the write order: appConfig, gingerEndpoints, loggerEndpoints,
     * staticGingerEndpoints. Each class
     * loader lets the nested Creator be found.
     */
    public BasicUrlsEntity(Parcel in) {
        appConfig = in.readParcelable(AppConfigEntity.class.getClassLoader());
        gingerEndpoints = in.readParcelable(GingerEndpointsEntity.class.getClassLoader());
        loggerEndpoints = in.readParcelable(LoggerEndpointsEntity.class.getClassLoader());
        staticGingerEndpoints = in.readParcelable(StaticGingerEndpointsEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is passed through unchanged, so each nested object sees the same
        // write context as this one.
        dest.writeParcelable(appConfig, flags);
        dest.writeParcelable(gingerEndpoints, flags);
        dest.writeParcelable(loggerEndpoints, flags);
        dest.writeParcelable(staticGingerEndpoints, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasicUrlsEntity> CREATOR = new Creator<BasicUrlsEntity>() {
        @Override
        public BasicUrlsEntity createFromParcel(Parcel in) {
            return new BasicUrlsEntity(in);
        }

        @Override
        public BasicUrlsEntity[] newArray(int size) {
            return new BasicUrlsEntity[size];
        }
    };
}
