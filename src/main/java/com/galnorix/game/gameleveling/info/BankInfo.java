package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card (id, title and icon of its bank, number, state 2 = the default card) or a bank kind
 * (id, title, icon). id stays a String: it goes back to the server as bank_id unchanged.
 */
public class BankInfo implements Parcelable {

    private String id;
    private String title;
    private String icon;
    private String number;
    private int state;

    public BankInfo() {
    }

    protected BankInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        icon = in.readString();
        number = in.readString();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(number);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }
}
