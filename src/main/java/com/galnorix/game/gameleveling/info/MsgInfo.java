package com.galnorix.game.gameleveling.info;

/**
 * One message of the message centre; time is in unix seconds.
 */
public class MsgInfo {

    private int id;
    private String title;
    private String icon;
    private String describe;
    private long time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescribe() {
        return describe;
    }

    public long getTime() {
        return time;
    }
}
