package com.evdanix.community.ui.choosepic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked for a post, question or answer: its local path, its url, its name (the writing
 * screens also call it its tag: the label and upload name; "null" for the add-picture slot) and
 * whether it is checked in the picker.
 */
public class Img implements Parcelable {

    private String path;
    private String url;
    private String tag;
    private boolean checked;

    public Img() {
    }

    protected Img(Parcel in) {
        path = in.readString();
        url = in.readString();
        tag = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Img> CREATOR = new Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel in) {
            return new Img(in);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(tag);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return tag;
    }

    public void setName(String name) {
        this.tag = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
