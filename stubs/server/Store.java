// State of the stub back end (stubs/server): the seed data from seed.json plus everything earlier
// requests stored. Plain public fields so tests can read and set them.
package server;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public final JsonObject seed;
    public final Map<String, String> codes = new HashMap<>();       // phone -> last SMS code
    public final Set<String> tokens = new HashSet<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> openids = new HashMap<>();    // "<type>:<openid>" -> uid
    public final Map<String, String> wxTokens = new HashMap<>();    // WeChat access_token -> openid
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Card> cards = new LinkedHashMap<>();
    public final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    public final Map<String, Recharge> recharges = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> prepays = new LinkedHashMap<>();   // WeChat Pay out_trade_no -> unified order's fields + prepay_id
    public final List<Point> points = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    private int lastId = 1000;

    public Store(JsonObject seed) {
        this.seed = seed;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** type: 1 phone, 2 WeChat, 3 QQ, 4 Weibo. */
    public static class User {
        public int id, type = 1, sex, pid, integral;
        public String phone = "", pass = "", title = "", iconpat = "";
        public double balance;
        public boolean frozen;
        public List<String> signs = new ArrayList<>();   // yyyy-MM-dd
    }

    /** Keys as OrderInfo reads them; state 1 unpaid, 2 paid, 3 taken, 4 boosted, 5 done, 6 in progress. */
    public static class Order {
        public int id, uid, type, typeid, zone, dan, enddanid, num, state = 1, payment, cid;
        public String zonep = "", zonepp = "", startdan = "", enddan = "", thedan = "", inscriptions = "";
        public String price, favorable = "0", numprice = "", order_number = "", time_limit = "";
        public String account, pass, phone, rolename, askfor, role;
        public long time, paytime;
    }

    /** An owned coupon; state 1 unused, 2 used, 3 expired. */
    public static class Coupon {
        public int id, uid, cid, game, type, state = 1;
        public String title;
        public double purpose, usemoney;
        public long start, end;
    }

    public static class Account {
        public int id, uid, type, dan, largeid;
        public String game, large, account, pass, phone, rolename;
    }

    public static class Card {
        public int id, uid, bank_id, state = 1;        // state 2 = default
        public String title, icon, number, name;
        @SerializedName("default") public int isDefault;
    }

    /** type 1 earned, 2 spent. */
    public static class Point {
        public int id, uid, type, integral;
        public String title;
        public long time;
    }

    public static class Upload {
        public int id, uid;
        public String pic, name, file;
    }

    public static class Recharge {
        public String order_number;
        public int uid, pay;
        public double money;
        public boolean paid;
    }

    public static class Withdrawal {
        public int id, uid, bank_id;
        public double money;
        public long time;
    }

    public static class Feedback {
        public int id, uid;
        public String text, phone;
        public int[] icon;
        public long time;
    }
}
