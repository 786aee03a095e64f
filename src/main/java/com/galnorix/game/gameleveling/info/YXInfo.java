/*
 * Carries a hero or order entry between screens as a Parcelable, with the nine fields written and
 * read back in one fixed order through writeToParcel, CREATOR and the Parcel constructor. check is
 * the only field with a setter, so it is the one value callers change after creation; every other
 * field comes from a Parcel or keeps its default.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hero or hero group (id, title, icon). check is the picker's own tick, not sent by the server.
 * orderName, start, end, ming and yx describe an order when one is handed to TiOrderActivity.
 */
public class YXInfo implements Parcelable {

    private int id;
    private String title;
    private String icon;
    private boolean check;
    private String orderName;
    private String start;
    private String end;
    private String ming;
    private String yx;

    public YXInfo() {
    }

    /**
     * Reads mirror writeToParcel exactly, and a String written as null comes back as null.
     */
    protected YXInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        check = in.readByte() != 0;
        orderName = in.readString();
        start = in.readString();
        end = in.readString();
        ming = in.readString();
        yx = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(orderName);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(ming);
        dest.writeString(yx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when Android unparcels a YXInfo, so its name and modifiers must stay as they
     * are.
     */
    public static final Creator<YXInfo> CREATOR = new Creator<YXInfo>() {
        @Override
        public YXInfo createFromParcel(Parcel in) {
            return new YXInfo(in);
        }

        @Override
        public YXInfo[] newArray(int size) {
            return new YXInfo[size];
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getMing() {
        return ming;
    }

    public String getYx() {
        return yx;
    }
}
