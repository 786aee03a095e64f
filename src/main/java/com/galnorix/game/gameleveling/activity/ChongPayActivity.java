/*
 * Takes an amount and a payment choice, asks the server to create a recharge order, runs the
 * payment through ZfbPay or WXPay by that choice, and tells the server when payment succeeds. All
 * replies share the inherited handler: 60 creates the order, PAY_RESULT_CODE carries the ZfbPay
 * result, and 61 confirms the recharge. The fields pay and orderNum carry the choice and the order
 * number from the click, through the payment, to payBack.
 */
package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.pay.PayResult;
import com.galnorix.game.gameleveling.pay.WXPay;
import com.galnorix.game.gameleveling.pay.ZfbPay;
import com.galnorix.game.gameleveling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额充值：输入金额，支付宝或微信支付，支付成功后通知服务器
 */
public class ChongPayActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.rb_wei_xin)
    RadioButton rbWeiXin;

    /**
     * Kept apart from 60 and 61 so the shared handler can tell the ZfbPay result from server
     * replies.
     */
    private static final int PAY_RESULT_CODE = 1234;
    int pay;
    String orderNum;

    @Override
    public int getContextId() {
        return R.layout.chong_pay_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("充值");
    }

    @OnClick(R.id.bt_pay)
    public void onViewClicked() {
        float money = 0;
        try {
            // Text such as "12.5" parses to 12.5; empty or non-numeric text leaves 0, which the
            // check below rejects.
            money = Float.parseFloat(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            // empty or non-numeric amount
        }
        // 1 unless rbWeiXin is checked; case 60 reads it again to choose the payment path.
        pay = rbWeiXin.isChecked() ? 2 : 1;
        if (money <= 0) {
            showCustomToast("请输入充值金额", R.drawable.logo80);
        } else if (pay == 2 && !checkApkExist(this, "com.tencent.mm")) {
            showToastShort("请安装微信");
        } else {
            RechargeRequest r = new RechargeRequest();
            r.uid = uid;
            r.money = money;
            r.pay = pay;
            HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Member/recharge", gson.toJson(r), 60, token, handler);
            showDialog();
        }
    }

    private void weixinPay(float money, String title, String backUrl) {
        // The progress dialog from the order request ends here; the ZfbPay path keeps it open
        // until its result message arrives.
        removeDialog();
        // The callback is registered before tiOrder starts the payment, so it is in place when
        // WXPayEntryActivity reports back.
        WXPayEntryActivity.setBack(new WXPayEntryActivity.OnPayBack() {
            @Override
            public void onPayBack(int code) {
                if (code == BaseResp.ErrCode.ERR_OK) {
                    payBack();
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    showToastShort("用户取消微信支付");
                } else {
                    showToastShort("微信支付失败");
                }
            }
        });
        new WXPay(this).tiOrder(money, orderNum, title, backUrl);
    }

    /**
     * 支付成功，通知服务器入账
     */
    private void payBack() {
        TradeRequest t = new TradeRequest();
        t.order_number = orderNum;
        HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Member/rechargeback", gson.toJson(t), 61, token, handler);
        showDialog();
    }

    @Override
    public void handler(Message msg) {
        try {
            switch (msg.what) {
                case 60: {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("code") != 200) {
                        removeDialog();
                        showCustomToast(json.optString("msg"), R.drawable.logo80);
                    } else if (pay == 1) {
                        // The two paths read the order number from different keys: "order_number"
                        // for 1 and "orders" for 2.
                        orderNum = json.optString("order_number");
                        ZfbPay.pay(this, json.optString("sign"), handler, PAY_RESULT_CODE);
                    } else {
                        orderNum = json.optString("orders");
                        weixinPay((float) json.optDouble("money"), json.optString("title"), json.optString("url"));
                    }
                    break;
                }
                case PAY_RESULT_CODE: {
                    removeDialog();
                    // For this code obj holds a Map; "9000" goes on to payBack, and "6001" shows
                    // the cancel toast.
                    String status = new PayResult((Map<String, String>) msg.obj).getResultStatus();
                    if (TextUtils.equals(status, "9000")) {
                        payBack();
                    } else if (TextUtils.equals(status, "6001")) {
                        showToastShort("用户取消支付宝支付");
                    } else {
                        showToastShort("支付宝支付失败，请稍后重试！");
                    }
                    break;
                }
                case 61: {
                    // payBack opened a dialog, which is closed here before the result is shown;
                    // only 200 closes the screen.
                    removeDialog();
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("code") == 200) {
                        showCustomToast("充值成功", R.drawable.logo80);
                        finish();
                    } else {
                        showCustomToast(json.optString("msg"), R.drawable.logo80);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class RechargeRequest {
        int uid;
        /**
         * Gson writes these field names as the request keys; money is sent as a JSON number.
         */
        float money;
        int pay;
    }

    private class TradeRequest {
        String order_number;
    }
}
