/*
 * Carries a single boolean flag through an Android Parcel. The flag is written as one byte and
 * read back by the protected constructor, which CREATOR calls.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Missionknowinfo implements Parcelable {
    public boolean isknow;

    public void setIsknow(boolean isknow) {
        this.isknow = isknow;
    }

    public boolean isknow() {
        return isknow;
    }

    public Missionknowinfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0, so the constructor's nonzero test restores the same
        // value.
        dest.writeByte(this.isknow ? (byte) 1 : (byte) 0);
    }

    protected Missionknowinfo(Parcel in) {
        // Reads exactly the one byte that writeToParcel wrote. Any nonzero value becomes true.
        this.isknow = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Missionknowinfo> CREATOR = new Parcelable.Creator<Missionknowinfo>() {
        @Override
        public Missionknowinfo createFromParcel(Parcel source) {
            return new Missionknowinfo(source);
        }

        @Override
        public Missionknowinfo[] newArray(int size) {
            return new Missionknowinfo[size];
        }
    };
}
