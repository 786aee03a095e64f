package com.galnorix.game.gameleveling.info;

import java.util.List;

/**
 * A first-level entry of a zone or tier list. Zones list their servers under lower, tiers their
 * sub-tiers under xia; a sub-tier may list a third level under pxia.
 */
public class DInfo {

    private int id;
    private String title;
    private List<X> lower;
    private List<X> xia;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<X> getLower() {
        return lower;
    }

    public List<X> getXia() {
        return xia;
    }

    public static class X {
        private int id;
        private String title;
        private List<X> pxia;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<X> getPxia() {
            return pxia;
        }
    }
}
