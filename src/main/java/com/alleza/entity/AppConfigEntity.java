/*
 * Carries one config string across an Android Parcel. writeToParcel writes it, and the Parcel
 * constructor, reached through CREATOR, reads it back. BasicUrlsEntity nests this object as its
 * first field.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigEntity implements Parcelable {

    public String config;

    public AppConfigEntity(){}

    @Override
    public String toString() {
        return "AppConfigEntity{" +
                "baseic='" + config + '\'' +
                '}';
    }

    public AppConfigEntity(Parcel in) {
        // A config written as null comes back as null, so callers must not assume a non-null
        // string after unparcelling.
        config = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(config);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppConfigEntity> CREATOR = new Creator<AppConfigEntity>() {
        @Override
        public AppConfigEntity createFromParcel(Parcel in) {
            return new AppConfigEntity(in);
        }

        @Override
        public AppConfigEntity[] newArray(int size) {
            return new AppConfigEntity[size];
        }
    };
}
