/*
 * Wraps a reply string, which may be null, so it can ride in a Parcel: writeToParcel writes the
 * one string and CREATOR reads it back in the same order.
 */
package com.belletra.base.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server reply (JSON text, or null when the request failed) carried in a broadcast.
 */
public class ParcelableJson implements Parcelable {
    public final String json;

    public ParcelableJson(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<ParcelableJson> CREATOR = new Creator<ParcelableJson>() {
        @Override
        public ParcelableJson createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; a null written there comes back as
            // null.
            return new ParcelableJson(in.readString());
        }

        @Override
        public ParcelableJson[] newArray(int size) {
            return new ParcelableJson[size];
        }
    };
}
