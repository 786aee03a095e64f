/*
 * Holds one order's selections: paired start/end ids and labels, count, amount, type and price
 * codes, and free-text and region values. It is a mutable bean that can travel between Android
 * components through a Parcel. writeToParcel and the Parcel constructor handle the same 21 values
 * in the same order, and CREATOR rebuilds an instance from that stream. No setter validates its
 * input.
 */
package com.galnorix.game.gameleveling.info;

import android.os.Parcel;
import android.os.Parcelable;

public class IDS implements Parcelable {

    /**
     * Fields without initializers start at 0, 0.0f or null when the no-argument constructor is
     * used. Null strings are written and read back as null.
     */
    private int startId3;
    private int endId3;

    private int startId1;
    private int startId2;
    private int endId1;
    private int endId2;

    private int yxlmOrWzry;
    private int danOrLingCode;
    private String startStr;
    private int startId;
    private String endStr;
    private int endId;
    private int peiNum;
    private float money;
    private int type;
    private int priceId;
    private String ask;
    private String yx;
    private int qu;


    /**
     * A Parcel stores no field names, so reads must mirror writeToParcel exactly. If two ints are
     * swapped, their values silently trade places. If a read is missing, every later value shifts.
     * A new field must be added at the same position in both methods.
     */
    protected IDS(Parcel in) {
        startId1 = in.readInt();
        startId2 = in.readInt();
        endId1 = in.readInt();
        endId2 = in.readInt();
        startId3 = in.readInt();
        endId3 = in.readInt();
        yxlmOrWzry = in.readInt();
        danOrLingCode = in.readInt();
        startStr = in.readString();
        startId = in.readInt();
        endStr = in.readString();
        endId = in.readInt();
        peiNum = in.readInt();
        money = in.readFloat();
        type = in.readInt();
        priceId = in.readInt();
        ask = in.readString();
        yx = in.readString();
        qu = in.readInt();
        // quStr and day are declared further down the class but are read last here, matching their
        // place at the end of writeToParcel.
        quStr = in.readString();
        day = in.readString();
    }

    /**
     * flags is not used; every value is a primitive or a String, so the write-return hint has
     * nothing to affect.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startId1);
        dest.writeInt(startId2);
        dest.writeInt(endId1);
        dest.writeInt(endId2);
        dest.writeInt(startId3);
        dest.writeInt(endId3);
        dest.writeInt(yxlmOrWzry);
        dest.writeInt(danOrLingCode);
        dest.writeString(startStr);
        dest.writeInt(startId);
        dest.writeString(endStr);
        dest.writeInt(endId);
        dest.writeInt(peiNum);
        // money goes through writeFloat/readFloat, so it keeps float precision and no more.
        dest.writeFloat(money);
        dest.writeInt(type);
        dest.writeInt(priceId);
        dest.writeString(ask);
        dest.writeString(yx);
        dest.writeInt(qu);
        dest.writeString(quStr);
        dest.writeString(day);
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up a public static field named exactly CREATOR to rebuild
     * instances, so renaming it breaks unparceling.
     */
    public static final Creator<IDS> CREATOR = new Creator<IDS>() {
        @Override
        public IDS createFromParcel(Parcel in) {
            return new IDS(in);
        }

        @Override
        public IDS[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills its slots.
            return new IDS[size];
        }
    };

    public String getQuStr() {
        return quStr;
    }

    public void setQuStr(String quStr) {
        this.quStr = quStr;
    }

    private String quStr;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String day;

    public int getQu() {
        return qu;
    }

    public void setQu(int qu) {
        this.qu = qu;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public int getYxlmOrWzry() {
        return yxlmOrWzry;
    }

    public void setYxlmOrWzry(int yxlmOrWzry) {
        this.yxlmOrWzry = yxlmOrWzry;
    }

    public int getDanOrLingCode() {
        return danOrLingCode;
    }

    public void setDanOrLingCode(int danOrLingCode) {
        this.danOrLingCode = danOrLingCode;
    }

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public String getEndStr() {
        return endStr;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getPeiNum() {
        return peiNum;
    }

    public void setPeiNum(int peiNum) {
        this.peiNum = peiNum;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getStartId3() {
        return startId3;
    }

    public void setStartId3(int startId3) {
        this.startId3 = startId3;
    }

    public int getEndId3() {
        return endId3;
    }

    public void setEndId3(int endId3) {
        this.endId3 = endId3;
    }

    /**
     * Builds an empty instance to be filled through setters before it is parceled.
     */
    public IDS() {

    }

    public int getStartId1() {
        return startId1;
    }

    public void setStartId1(int startId1) {
        this.startId1 = startId1;
    }

    public int getStartId2() {
        return startId2;
    }

    public void setStartId2(int startId2) {
        this.startId2 = startId2;
    }

    public int getEndId1() {
        return endId1;
    }

    public void setEndId1(int endId1) {
        this.endId1 = endId1;
    }

    public int getEndId2() {
        return endId2;
    }

    public void setEndId2(int endId2) {
        this.endId2 = endId2;
    }
}
