/*
 * Carries one order's fields as a plain mutable bean with a getter and setter for each; it holds
 * no logic and checks no values. Amounts such as price, favorable and numprice are kept as
 * Strings, while codes and counts such as type, typeid, state, payment, num, zone and dan are
 * ints.
 */
package com.galnorix.game.gameleveling.info;

public class OrderInfo {

    /**
     * Unset String fields read as null, and unset int fields read as 0, which a reader cannot tell
     * apart from a real 0.
     */
    private String thedan;

    public String getInscriptions() {
        return inscriptions;
    }

    public void setInscriptions(String inscriptions) {
        this.inscriptions = inscriptions;
    }

    private String inscriptions;
    public String getThedan() {
        return thedan;
    }

    public void setThedan(String thedan) {
        this.thedan = thedan;
    }


    private int id;
    private String zonepp;
    private String zonep;
    private int type;
    private String startdan;
    private String enddan;
    /**
     * Because the amounts are Strings, any arithmetic on them needs parsing, and that parsing can
     * fail on empty or malformed text.
     */
    private String price;
    private String favorable;
    private int payment;
    private int state;
    private int num;
    private String numprice;
    private int dan;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    /**
     * Declared next to its accessors rather than with the other fields; it behaves the same as
     * they do.
     */
    private int typeid;

    public int getDan() {
        return dan;
    }

    public void setDan(int dan) {
        this.dan = dan;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    private int zone;

    public String getNumprice() {
        return numprice;
    }

    public void setNumprice(String numprice) {
        this.numprice = numprice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartdan() {
        return startdan;
    }

    public void setStartdan(String startdan) {
        this.startdan = startdan;
    }

    public String getEnddan() {
        return enddan;
    }

    public void setEnddan(String enddan) {
        this.enddan = enddan;
    }

    public String getZonepp() {
        return zonepp;
    }

    public void setZonepp(String zonepp) {
        this.zonepp = zonepp;
    }

    public String getZonep() {
        return zonep;
    }

    public void setZonep(String zonep) {
        this.zonep = zonep;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
