/*
 * Receives the WeChat SDK's payment result: onCreate passes the launching intent to the SDK, which
 * calls onResp, and the activity finishes at once without showing anything.
 */
package com.galnorix.game.gameleveling.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.galnorix.game.gameleveling.pay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调：把 PayResp.errCode 交给 setBack 设置的监听
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface OnPayBack {
        void onPayBack(int code);
    }

    /**
     * Static so the paying screen can set it before this activity exists; with none set, results
     * are dropped.
     */
    private static OnPayBack back;

    public static void setBack(OnPayBack onPayBack) {
        back = onPayBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXPay.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored, and errCode is passed on raw, for example 0 for
        // success.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && back != null) {
            back.onPayBack(resp.errCode);
        }
    }
}
