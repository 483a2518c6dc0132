/*
 * Holds one coupon (type, discount, start and end date) and makes it Parcelable so it can travel
 * in an Android Bundle: writeToParcel flattens the four fields, and CREATOR rebuilds them through
 * the protected Parcel constructor in the same order.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class RegisterConpousEntity implements android.os.Parcelable {
    private int type;
    private String discount;
    private String start_date;
    private String end_date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public RegisterConpousEntity() {
    }

    /**
     * Reads an int and then three strings; this order must match writeToParcel exactly, or values
     * land in the wrong fields.
     */
    protected RegisterConpousEntity(android.os.Parcel in) {
        type = in.readInt();
        discount = in.readString();
        start_date = in.readString();
        end_date = in.readString();
    }

    /** HomeActivityConpousDialog hands the coupon list on through its arguments bundle. */
    public static final Creator<RegisterConpousEntity> CREATOR = new Creator<RegisterConpousEntity>() {
        @Override
        public RegisterConpousEntity createFromParcel(android.os.Parcel in) {
            return new RegisterConpousEntity(in);
        }

        @Override
        public RegisterConpousEntity[] newArray(int size) {
            return new RegisterConpousEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means none of the flattened fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(type);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip.
        dest.writeString(discount);
        dest.writeString(start_date);
        dest.writeString(end_date);
    }
}
