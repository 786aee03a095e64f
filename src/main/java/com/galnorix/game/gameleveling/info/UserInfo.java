/*
 * A single shape serves a member and several kinds of list row, and it crosses Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must list the thirteen fields in one
 * order; only sign and signTime have setters, and every other field is read-only.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One member, or one row of a list that shares this shape: service category or task (id, title,
 * icon, url), wallet record (complete_time, price, payment), points record (title, integral,
 * time). sign and signTime are filled from the member reply, not by gson.
 */
public class UserInfo implements Parcelable {

    private int id;
    private String title;
    private String icon;
    private String url;
    private String iconpat;
    private String phone;
    private long complete_time;
    /**
     * price is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    private int payment;
    private int integral;
    private long time;
    private int sign;
    /**
     * Starts as an empty list, so a UserInfo made with the no-argument constructor returns a
     * non-null list until setSignTime replaces it.
     */
    private List<String> signTime = new ArrayList<>();

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
        url = in.readString();
        iconpat = in.readString();
        phone = in.readString();
        // complete_time and time are longs and use readLong; reading either as an int would shift
        // every field that follows.
        complete_time = in.readLong();
        price = in.readString();
        payment = in.readInt();
        integral = in.readInt();
        time = in.readLong();
        sign = in.readInt();
        // createStringArrayList pairs with writeStringList below; a null list written there comes
        // back here as null, replacing the empty default.
        signTime = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(iconpat);
        dest.writeString(phone);
        dest.writeLong(complete_time);
        dest.writeString(price);
        dest.writeInt(payment);
        dest.writeInt(integral);
        dest.writeLong(time);
        dest.writeInt(sign);
        dest.writeStringList(signTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getIconpat() {
        return iconpat;
    }

    public String getPhone() {
        return phone;
    }

    public long getComplete_time() {
        return complete_time;
    }

    public String getPrice() {
        return price;
    }

    public int getPayment() {
        return payment;
    }

    public int getIntegral() {
        return integral;
    }

    public long getTime() {
        return time;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller change this object.
     */
    public List<String> getSignTime() {
        return signTime;
    }

    /**
     * Stores the given list as it is, so the caller and this object share the same list.
     */
    public void setSignTime(List<String> signTime) {
        this.signTime = signTime;
    }
}
