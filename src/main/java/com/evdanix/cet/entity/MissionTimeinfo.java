/*
 * Carries a time value and two boolean flags through an Android Parcel. writeToParcel writes the
 * long and then two bytes. The protected Parcel constructor reads them back in that same order,
 * and CREATOR uses it to rebuild instances. The fields are public, so callers can set them
 * directly or through the setters.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MissionTimeinfo implements Parcelable {
    public long donetiom;
    public boolean isdoneRight;
    public boolean isknow;

    public void setIsknow(boolean isknow) {
        this.isknow = isknow;
    }

    public boolean isknow() {
        return isknow;
    }

    public MissionTimeinfo() {

    }

    public long getDonetiom() {
        return donetiom;
    }

    public boolean isdoneRight() {
        return isdoneRight;
    }

    public void setDonetiom(long donetiom) {
        this.donetiom = donetiom;
    }

    public void setIsdoneRight(boolean isdoneRight) {
        this.isdoneRight = isdoneRight;
    }


    /**
     * Leaves isknow out, so log text does not show that flag.
     */
    @Override
    public String toString() {
        return "MissionTimeinfo{" +
                "donetiom=" + donetiom +
                ", isdoneRight=" + isdoneRight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (donetiom, isdoneRight, isknow) is the contract with the Parcel constructor.
     * Changing one side without the other shifts every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.donetiom);
        // Each boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isdoneRight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isknow ? (byte) 1 : (byte) 0);
    }

    protected MissionTimeinfo(Parcel in) {
        this.donetiom = in.readLong();
        // Any nonzero byte reads back as true.
        this.isdoneRight = in.readByte() != 0;
        this.isknow = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MissionTimeinfo> CREATOR = new Parcelable.Creator<MissionTimeinfo>() {
        @Override
        public MissionTimeinfo createFromParcel(Parcel source) {
            return new MissionTimeinfo(source);
        }

        @Override
        public MissionTimeinfo[] newArray(int size) {
            return new MissionTimeinfo[size];
        }
    };
}
