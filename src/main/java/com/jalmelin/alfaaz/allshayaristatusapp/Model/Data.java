package com.jalmelin.alfaaz.allshayaristatusapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status image of the app's data list. Parcelable, so that the list travels in an intent.
 */
public class Data implements Parcelable {

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in.readString());
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    private String imageUrl;

    public Data(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
    }
}
