/*
 * One Parcelable holds either an ad banner or a price reply, and all seven fields are written and
 * read whichever role it plays. No setters are declared, so the fields are filled only through the
 * Parcel constructor or by a tool that writes fields directly; the constructor must read exactly
 * the sequence writeToParcel writes.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad banner (id, icon, url) or a price reply: price, other (the boosting price), day (time
 * needed) and limittime (placement time limit).
 */
public class QInfo implements Parcelable {

    private int id;
    private String icon;
    private String url;
    /**
     * Amounts are floats, so a value such as 0.1 is held only approximately; it passes through the
     * Parcel as a float unchanged.
     */
    private float price;
    private float other;
    private String day;
    private String limittime;

    public QInfo() {
    }

    protected QInfo(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        url = in.readString();
        // readFloat pairs with writeFloat; switching either side to double would misalign every
        // read after this point.
        price = in.readFloat();
        other = in.readFloat();
        day = in.readString();
        limittime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeFloat(price);
        dest.writeFloat(other);
        dest.writeString(day);
        dest.writeString(limittime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QInfo> CREATOR = new Creator<QInfo>() {
        @Override
        public QInfo createFromParcel(Parcel in) {
            return new QInfo(in);
        }

        @Override
        public QInfo[] newArray(int size) {
            return new QInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public float getPrice() {
        return price;
    }

    public float getOther() {
        return other;
    }

    public String getDay() {
        return day;
    }

    public String getLimittime() {
        return limittime;
    }
}
