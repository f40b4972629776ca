/*
 * Carries a word's lookup details as ten public strings and can pass them across Android component
 * boundaries inside a Parcel. writeToParcel writes the fields and the Parcel constructor reads
 * them in the same order, which unmarshalling depends on.
 */
package com.quanozo.saassdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WordDetails implements Parcelable {
    /**
     * Android finds this static CREATOR field by name to rebuild instances. newArray supplies
     * correctly typed arrays when a typed array is read.
     */
    public static final Creator<WordDetails> CREATOR = new Creator<WordDetails>() {
        @Override
        public WordDetails createFromParcel(Parcel in) {
            return new WordDetails(in);
        }

        @Override
        public WordDetails[] newArray(int size) {
            return new WordDetails[size];
        }
    };
    public String word;
    public String explains;
    public String initial;
    public String phonetic;
    public String ukPhonetic;
    public String ukSpeech;
    public String usPhonetic;
    public String usSpeech;
    public String wordDesc;
    public String chSpeech;

    /**
     * Leaves every field null.
     */
    public WordDetails() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field must go at the same position in
     * both methods, or every later field shifts into the wrong slot.
     */
    public WordDetails(Parcel in) {
        word = in.readString();
        explains = in.readString();
        initial = in.readString();
        phonetic = in.readString();
        ukPhonetic = in.readString();
        ukSpeech = in.readString();
        usPhonetic = in.readString();
        usSpeech = in.readString();
        wordDesc = in.readString();
        chSpeech = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString and readString carry null through, so unset fields come back null.
        parcel.writeString(word);
        parcel.writeString(explains);
        parcel.writeString(initial);
        parcel.writeString(phonetic);
        parcel.writeString(ukPhonetic);
        parcel.writeString(ukSpeech);
        parcel.writeString(usPhonetic);
        parcel.writeString(usSpeech);
        parcel.writeString(wordDesc);
        parcel.writeString(chSpeech);
    }

    @Override
    public String toString() {
        return "WordDetails{" + "word='" + word + '\'' + ", explains='" + explains + '\''
                + ", initial='" + initial + '\'' + ", phonetic='" + phonetic + '\''
                + ", ukPhonetic='" + ukPhonetic + '\'' + ", ukSpeech='" + ukSpeech + '\''
                + ", usPhonetic='" + usPhonetic + '\'' + ", usSpeech='" + usSpeech + '\''
                + ", wordDesc='" + wordDesc + '\'' + ", chSpeech='" + chSpeech + '\'' + '}';
    }
}
