/*
 * Holds a response's int code plus five strings (message, applicationId, requestId, recordId and
 * json) and moves them across an Android Parcel. toString prints every field and quotes the
 * strings.
 */
package com.lorvivio;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultBody implements Parcelable {

    /**
     * The no-argument constructor leaves this at 0 and every string field at null.
     */
    public int code;

    public String message;

    public String applicationId;

    public String requestId;

    public String recordId;

    public String json;

    @Override
    public String toString() {
        return "ResultBody{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", json='" + json + '\'' +
                '}';
    }

    public ResultBody() {
    }

    /**
     * Reads the int first and then the five strings, mirroring writeToParcel. Changing one side
     * without the other would put every later string into the wrong field.
     */
    public ResultBody(Parcel in) {
        code = in.readInt();
        message = in.readString();
        applicationId = in.readString();
        requestId = in.readString();
        recordId = in.readString();
        json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(applicationId);
        dest.writeString(requestId);
        dest.writeString(recordId);
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultBody> CREATOR = new Creator<ResultBody>() {
        @Override
        public ResultBody createFromParcel(Parcel in) {
            return new ResultBody(in);
        }

        @Override
        public ResultBody[] newArray(int size) {
            return new ResultBody[size];
        }
    };
}
