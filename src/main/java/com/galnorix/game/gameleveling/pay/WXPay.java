/*
 * Runs a WeChat Pay app payment in two signed steps. tiOrder builds the sorted order fields, signs
 * them with KEY, wraps them as XML and posts them asynchronously to the unified-order endpoint;
 * the reply is scanned into a map and passed to pay. pay signs a second, fixed set of fields
 * around the returned prepay_id and, on the main thread, either sends the PayReq to WeChat or
 * shows a toast with the failure reason. The outcome of the payment itself arrives later through
 * WXPayEntryActivity.
 */
package com.galnorix.game.gameleveling.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付：先向微信支付统一下单（pay/unifiedorder）取得 prepay_id，再向微信发送签名的 PayReq，
 * 结果由 wxapi.WXPayEntryActivity 回调
 */
public class WXPay {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 商户号与商户 API 密钥 */
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    public static final String KEY = "YOUR_WECHAT_PAY_KEY";
    private static final String UNIFIED_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
    /**
     * Matches one <name>value</name> element, the value either inside CDATA (group 2) or plain
     * text up to the next tag (group 3), and the backreference forces the closing tag to match.
     * The wrapping xml element never matches because its content starts with a tag, so the scan
     * lands on its children: <return_code><![CDATA[SUCCESS]]></return_code> gives
     * return_code=SUCCESS.
     */
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final IWXAPI api;
    /**
     * OkHttp callbacks run on a background thread, so the SDK call and the toast are posted
     * through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public WXPay(Context context) {
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * 统一下单：money 元，orderNum 商户订单号，title 商品描述，backUrl 支付结果通知地址
     */
    public void tiOrder(float money, String orderNum, String title, String backUrl) {
        Map<String, String> order = new TreeMap<>();
        order.put("appid", APP_ID);
        order.put("mch_id", MCH_ID);
        order.put("nonce_str", nonce());
        order.put("body", title);
        order.put("out_trade_no", orderNum);
        // total_fee is in fen: 12.5 yuan gives 1250, and rounding rather than a cast keeps a
        // product such as 1249.9999 from dropping to 1249.
        order.put("total_fee", String.valueOf(Math.round(money * 100)));
        order.put("spbill_create_ip", ip());
        order.put("notify_url", backUrl);
        order.put("trade_type", "APP");
        // Signed before sign is added, and sign skips that key anyway, so the signature covers
        // every other field.
        order.put("sign", sign(order));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : order.entrySet()) {
            // CDATA lets a title containing & or < pass without escaping.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        }
        Request request = new Request.Builder().url(HttpUtils.url(UNIFIED_ORDER))
                .post(RequestBody.create(XML, xml.append("</xml>").toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The single-entry map has no return_code, so pay takes the failure path and shows
                // the network error's message.
                pay(Collections.singletonMap("return_msg", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, String> reply = new TreeMap<>();
                Matcher m = FIELD.matcher(response.body().string());
                while (m.find()) {
                    reply.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
                }
                response.close();
                pay(reply);
            }
        });
    }

    /** 下单成功则向微信发送签名的 PayReq，否则提示原因（微信支付的回复或网络错误） */
    private void pay(final Map<String, String> reply) {
        final PayReq req = new PayReq();
        // Both the call (return_code) and the order (result_code) must succeed before a PayReq is
        // built.
        if ("SUCCESS".equals(reply.get("return_code")) && "SUCCESS".equals(reply.get("result_code"))) {
            req.appId = APP_ID;
            req.partnerId = MCH_ID;
            req.prepayId = reply.get("prepay_id");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonce();
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The client-side signature uses these six lowercase names rather than the PayReq
            // field names, with a fresh nonce and a timestamp in seconds.
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", req.appId);
            signed.put("partnerid", req.partnerId);
            signed.put("prepayid", req.prepayId);
            signed.put("package", req.packageValue);
            signed.put("noncestr", req.nonceStr);
            signed.put("timestamp", req.timeStamp);
            req.sign = sign(signed);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // sign is set only on the success path, so it tells which branch ran.
                if (req.sign != null) {
                    api.sendReq(req);
                } else {
                    // The business error text is preferred; otherwise the call's return_msg is
                    // shown.
                    String why = reply.containsKey("err_code_des") ? reply.get("err_code_des") : reply.get("return_msg");
                    Toast.makeText(context, "微信支付下单失败：" + why, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** 微信支付签名：参数按名排序，非空的拼成 k=v&...，加 &key=密钥，MD5 取大写 */
    private static String sign(Map<String, String> params) {
        StringBuilder s = new StringBuilder();
        // Keys are taken in name order, with empty or null values and sign itself skipped:
        // {appid=a, body=, mch_id=m} gives appid=a&mch_id=m&key=KEY before hashing.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.append("key=").append(KEY).toString().getBytes(StandardCharsets.UTF_8))) {
                // Two uppercase hex digits per byte give a 32-character signature.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 终端 IP：本机第一个非回环 IPv4 地址 */
    private static String ip() {
        try {
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(n.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (IOException e) {
            // no interfaces: loopback below
        }
        // Reached when no interface has a non-loopback IPv4 address or listing them fails.
        return "127.0.0.1";
    }
}
