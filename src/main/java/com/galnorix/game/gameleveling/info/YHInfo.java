/*
 * Holds one coupon and lets it cross Android component boundaries as a Parcelable: writeToParcel
 * flattens the eight fields in a fixed order, and CREATOR rebuilds a coupon through the Parcel
 * constructor, which reads them back in that same order. Within this class the fields are assigned
 * only by that constructor, since there are no setters.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coupon: worth purpose yuan off an order of at least usemoney, valid from start to end (unix
 * seconds), for game 1 (League) or 3 (Honor of Kings); integral is its price in points.
 */
public class YHInfo implements Parcelable {

    private int id;
    private String title;
    private float purpose;
    private float usemoney;
    private long start;
    private long end;
    private int game;
    private int integral;

    public YHInfo() {
    }

    /**
     * Reads must follow writeToParcel field for field and type for type; adding, removing or
     * reordering a field on one side alone shifts every later read onto the wrong bytes.
     */
    protected YHInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        purpose = in.readFloat();
        usemoney = in.readFloat();
        start = in.readLong();
        end = in.readLong();
        game = in.readInt();
        integral = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeFloat(purpose);
        dest.writeFloat(usemoney);
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeInt(game);
        dest.writeInt(integral);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<YHInfo> CREATOR = new Creator<YHInfo>() {
        @Override
        public YHInfo createFromParcel(Parcel in) {
            return new YHInfo(in);
        }

        @Override
        public YHInfo[] newArray(int size) {
            return new YHInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPurpose() {
        return purpose;
    }

    public float getUsemoney() {
        return usemoney;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getGame() {
        return game;
    }

    public int getIntegral() {
        return integral;
    }
}
