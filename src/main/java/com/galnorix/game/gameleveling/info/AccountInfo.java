/*
 * Carries a saved game account between Android components by writing its nine fields into a Parcel
 * and reading them back. The constructor and writeToParcel must keep the same field order and the
 * same type in each slot, because a Parcel has no field names and is read strictly in sequence.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved game account: game is the game's name, type its code (1 League, 3 Honor of Kings),
 * large the zone's name and largeid its id, rolename the role's name.
 */
public class AccountInfo implements Parcelable {

    private int id;
    private String account;
    private String pass;
    private String phone;
    private String large;
    private String game;
    private int type;
    private int largeid;
    private String rolename;

    public AccountInfo() {
    }

    /**
     * A new field must be inserted at the same position in both this constructor and
     * writeToParcel; a mismatch shifts every later read, for example an int being read where a
     * String was written.
     */
    protected AccountInfo(Parcel in) {
        id = in.readInt();
        account = in.readString();
        pass = in.readString();
        phone = in.readString();
        large = in.readString();
        game = in.readString();
        type = in.readInt();
        largeid = in.readInt();
        rolename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip.
        dest.writeString(account);
        dest.writeString(pass);
        dest.writeString(phone);
        dest.writeString(large);
        dest.writeString(game);
        dest.writeInt(type);
        dest.writeInt(largeid);
        dest.writeString(rolename);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPass() {
        return pass;
    }

    public String getPhone() {
        return phone;
    }

    public String getLarge() {
        return large;
    }

    public String getGame() {
        return game;
    }

    public int getType() {
        return type;
    }

    public int getLargeid() {
        return largeid;
    }

    public String getRolename() {
        return rolename;
    }
}
