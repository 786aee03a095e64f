/*
 * Runs one WeChat recharge end to end under Robolectric. A signed-up user enters 50 on the
 * recharge screen, checks the WeChat button and pays. The test then checks three things: the
 * recharge record and prepay order in the test server's store, the pay request the app started,
 * and that request's MD5 signature. Finally it feeds two PayResp answers through
 * WXPayEntryActivity, cancel first and then OK, on the same recharge. The cancel must leave the
 * balance at 0 and show the cancel toast. The OK that follows must still mark the recharge paid,
 * credit 50 and show the success toast.
 */
package com.galnorix.game.gameleveling;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnorix.game.gameleveling.activity.ChongPayActivity;
import com.galnorix.game.gameleveling.pay.WXPay;
import com.galnorix.game.gameleveling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import server.Store;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat pay (here: recharge): WXPay places the order with WeChat Pay and sends WeChat the signed request;
 * WXPayEntryActivity hands WeChat's answer to the OnPayBack the paying screen set.
 */
public class WeChatPayTest extends AppTest {

    @Test
    public void payEntryActivityAnswersThePayingScreen() throws Exception {
        Store.User user = signUp("13700137000");
        // com.tencent.mm is WeChat's package name, and the pay intent checked below is addressed
        // to that package's PayEntry class.
        SocialLoginTest.install(context, "com.tencent.mm");
        ChongPayActivity pay = Robolectric.buildActivity(ChongPayActivity.class).setup().get();
        settle();
        ((EditText) pay.findViewById(R.id.et_money)).setText("50");
        ((RadioButton) pay.findViewById(R.id.rb_wei_xin)).setChecked(true);
        pay.findViewById(R.id.bt_pay).performClick();
        settle();
        Store.Recharge recharge = server.store().recharges.values().iterator().next();
        // The recharge is read as the first value in the store's recharges, and its pay field is 2
        // after the WeChat button was checked.
        assertEquals(2, recharge.pay);
        // The order placed with WeChat Pay (50 yuan in fen), then the signed request sent to WeChat's pay entry.
        Intent sent = null;
        // The pay request is not started right after the click, so the test settles up to 40 times
        // until an activity start appears; if none appears, sent stays null and the next line
        // throws.
        for (int i = 0; i < 40 && sent == null; i++) {
            settle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm.PayEntry", sent.getComponent().getClassName());
        Map<String, String> order = server.store().prepays.get(recharge.order_number);
        assertEquals("5000", order.get("total_fee"));
        assertEquals("余额充值", order.get("body"));
        // The request must carry the prepay id the store issued for this order number, and the
        // merchant id as the partner id.
        assertEquals(order.get("prepay_id"), sent.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals(WXPay.MCH_ID, sent.getStringExtra("_wxapi_payreq_partnerid"));
        // The signature is rebuilt the WeChat Pay app way: the fields in alphabetical key order,
        // package fixed at Sign=WXPay, the merchant key appended last as key=, then MD5 over the
        // UTF-8 bytes.
        String plain = String.format("appid=%s&noncestr=%s&package=Sign=WXPay&partnerid=%s&prepayid=%s&timestamp=%s&key=%s", WXPay.APP_ID,
                sent.getStringExtra("_wxapi_payreq_noncestr"), WXPay.MCH_ID, order.get("prepay_id"), sent.getStringExtra("_wxapi_payreq_timestamp"), WXPay.KEY);
        // BigInteger with signum 1 keeps the digest positive, and %032X zero-pads it to 32
        // uppercase hex digits, so a digest starting with a zero byte still matches.
        assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(plain.getBytes(UTF_8)))),
                sent.getStringExtra("_wxapi_payreq_sign"));
        // Placing the order and starting WeChat leave the recharge unpaid.
        assertFalse(recharge.paid);

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Each answer arrives in a freshly built WXPayEntryActivity whose intent carries the
        // PayResp.
        Robolectric.buildActivity(WXPayEntryActivity.class, SocialLoginTest.wxIntent(context, WXPayEntryActivity.class, resp)).setup();
        settle();
        assertEquals("用户取消微信支付", ShadowToast.getTextOfLatestToast());
        // The third argument is the tolerance for comparing the double balance.
        assertEquals(0, user.balance, 0);

        // The same PayResp object is reused, so the error code is the only difference between the
        // two answers.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, SocialLoginTest.wxIntent(context, WXPayEntryActivity.class, resp)).setup();
        settle();
        assertTrue(recharge.paid);
        assertEquals(50, user.balance, 0);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }
}
