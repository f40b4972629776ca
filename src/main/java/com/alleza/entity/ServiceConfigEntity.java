/*
 * Groups a service data string with three small settings objects that hold int fields, and carries
 * them across an Android Parcel. writeToParcel writes serviceData first and then each nested bean
 * through writeParcelable. The Parcel constructor reads them back in that same order, using each
 * bean's CREATOR. The three beans are static nested Parcelable classes, each with its own int
 * fields, getters and setters. They share no state, so a log_level set on one does not change the
 * others.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceConfigEntity implements Parcelable {

    public GingerDynamicRouteBean dynamicRoute;
    public GingerSdkBean sdk;
    public GingerAppSdkBean appSdk;
    /**
     * Starts as an empty string, but reading a parcel that carried null replaces it with null, so
     * an unparcelled object can hold null here.
     */
    public String serviceData = "";

    public ServiceConfigEntity() {}

    public ServiceConfigEntity(Parcel in) {
        // The string must be read first because writeToParcel writes it first. The three beans
        // follow in the order dynamicRoute, sdk, appSdk.
        serviceData = in.readString();
        dynamicRoute = in.readParcelable(GingerDynamicRouteBean.class.getClassLoader());
        sdk = in.readParcelable(GingerSdkBean.class.getClassLoader());
        appSdk = in.readParcelable(GingerAppSdkBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceData);
        // A nested bean left null by the no-argument constructor is written as a null marker and
        // read back as null.
        dest.writeParcelable(dynamicRoute, flags);
        dest.writeParcelable(sdk, flags);
        dest.writeParcelable(appSdk, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceConfigEntity> CREATOR = new Creator<ServiceConfigEntity>() {
        @Override
        public ServiceConfigEntity createFromParcel(Parcel in) {
            return new ServiceConfigEntity(in);
        }

        @Override
        public ServiceConfigEntity[] newArray(int size) {
            return new ServiceConfigEntity[size];
        }
    };


    /**
     * Two ints, log_level then force_renew, are written and read in that order. A bean that was
     * never set carries 0 for both.
     */
    public static class GingerDynamicRouteBean implements Parcelable {

        private int log_level;
        private int force_renew;

        public GingerDynamicRouteBean(){}

        public int getLog_level() {
            return log_level;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }

        public int getForce_renew() {
            return force_renew;
        }

        public void setForce_renew(int force_renew) {
            this.force_renew = force_renew;
        }

        /**
         * Field order must match writeToParcel, since raw ints carry no labels. Swapping the two
         * reads would exchange the two values.
         */
        public GingerDynamicRouteBean(Parcel in) {
            log_level = in.readInt();
            force_renew = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(log_level);
            dest.writeInt(force_renew);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GingerDynamicRouteBean> CREATOR = new Creator<GingerDynamicRouteBean>() {
            @Override
            public GingerDynamicRouteBean createFromParcel(Parcel in) {
                return new GingerDynamicRouteBean(in);
            }

            @Override
            public GingerDynamicRouteBean[] newArray(int size) {
                return new GingerDynamicRouteBean[size];
            }
        };
    }

    /**
     * Holds is_auto_upload_crash_log and log_level as ints. Both default to 0 and cross the parcel
     * in their declared order.
     */
    public static class GingerSdkBean implements Parcelable {

        private int is_auto_upload_crash_log;
        private int log_level;

        public GingerSdkBean(){}

        public GingerSdkBean(Parcel in) {
            is_auto_upload_crash_log = in.readInt();
            log_level = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(is_auto_upload_crash_log);
            dest.writeInt(log_level);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The enclosing class's readParcelable finds this bean by class name and rebuilds it
         * through this CREATOR.
         */
        public static final Creator<GingerSdkBean> CREATOR = new Creator<GingerSdkBean>() {
            @Override
            public GingerSdkBean createFromParcel(Parcel in) {
                return new GingerSdkBean(in);
            }

            @Override
            public GingerSdkBean[] newArray(int size) {
                return new GingerSdkBean[size];
            }
        };

        public int getIs_auto_upload_crash_log() {
            return is_auto_upload_crash_log;
        }

        public void setIs_auto_upload_crash_log(int is_auto_upload_crash_log) {
            this.is_auto_upload_crash_log = is_auto_upload_crash_log;
        }

        public int getLog_level() {
            return log_level;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }
    }

    /**
     * Carries a single int, log_level, so its parcel layout is one int and has no ordering rule
     * inside it.
     */
    public static class GingerAppSdkBean implements Parcelable {

        private int log_level;

        public GingerAppSdkBean(){}

        public GingerAppSdkBean(Parcel in) {
            log_level = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(log_level);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GingerAppSdkBean> CREATOR = new Creator<GingerAppSdkBean>() {
            @Override
            public GingerAppSdkBean createFromParcel(Parcel in) {
                return new GingerAppSdkBean(in);
            }

            @Override
            public GingerAppSdkBean[] newArray(int size) {
                return new GingerAppSdkBean[size];
            }
        };

        public int getLog_level() {
            return log_level;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }
    }

}
