package com.galnorix.game.gameleveling.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：向微信发送 PayReq，结果由 wxapi.WXPayEntryActivity 回调
 */
public class WXPay {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final IWXAPI api;

    public WXPay(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * The back end's order reply carries no WeChat prepay data (partner id, prepay id, sign), so the
     * request names the order by its number; money and backUrl stay with the back end's order.
     */
    public void tiOrder(float money, String orderNum, String title, String backUrl) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = orderNum;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.extData = title;
        api.sendReq(req);
    }
}
