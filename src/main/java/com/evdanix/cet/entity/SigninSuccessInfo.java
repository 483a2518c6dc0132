/*
 * Holds a sign-in result: two counts, a time value and a list of SigninOtherPeopleInfo entries.
 * Parcel support covers only myNum, allNum and curTime, in that order. allLog is not written, so
 * an instance rebuilt through CREATOR has a null allLog. The only declared constructor takes a
 * Parcel, so there is no no-argument constructor.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SigninSuccessInfo  implements Parcelable {
    private int myNum;
    private int allNum;
    private long curTime;
    private List<SigninOtherPeopleInfo> allLog;

    /**
     * Reads int, int, long, matching writeToParcel's order. allLog is left null here.
     */
    protected SigninSuccessInfo(Parcel in) {
        myNum = in.readInt();
        allNum = in.readInt();
        curTime = in.readLong();
    }

    /**
     * Writes only the three scalar fields. Adding a field means adding a matching read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(myNum);
        dest.writeInt(allNum);
        dest.writeLong(curTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMyNum() {
        return myNum;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public List<SigninOtherPeopleInfo> getAllLog() {
        return allLog;
    }

    public void setAllLog(List<SigninOtherPeopleInfo> allLog) {
        this.allLog = allLog;
    }

    @Override
    public String toString() {
        // allLog prints through List's toString, which lists each element, or as "null" when
        // unset.
        return "SigninSuccessInfo{" +
                "myNum=" + myNum +
                ", allNum=" + allNum +
                ", curTime=" + curTime +
                ", allLog=" + allLog +
                '}';
    }

    /**
     * Rebuilds instances through the Parcel constructor, so the result carries only the three
     * scalar fields.
     */
    public static final Creator<SigninSuccessInfo> CREATOR = new Creator<SigninSuccessInfo>() {
        @Override
        public SigninSuccessInfo createFromParcel(Parcel in) {
            return new SigninSuccessInfo(in);
        }

        @Override
        public SigninSuccessInfo[] newArray(int size) {
            return new SigninSuccessInfo[size];
        }
    };
}
